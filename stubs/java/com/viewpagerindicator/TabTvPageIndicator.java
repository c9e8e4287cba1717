/*
 * Replacement for the TabTvPageIndicator of the app's copy of ViewPagerIndicator (the radio
 * programme screen's day tabs): the same tab row as TabPageIndicator.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

public class TabTvPageIndicator extends TabPageIndicator {

	public TabTvPageIndicator(Context context) {
		super(context);
	}

	public TabTvPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
