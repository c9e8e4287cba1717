/*
 * Replacement for ViewPagerIndicator's PageIndicator (the library is served by no registry in the
 * form the code calls): a view that follows the current page of a ViewPager. setViewPager adds the
 * indicator to the pager's page listeners, so several indicators can follow one pager;
 * setOnPageChangeListener gives a listener that the indicator passes each page event on to.
 */
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager view);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
