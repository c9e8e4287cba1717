/*
 * Callback reporting a page switch by its position, plus a Bundle of extras.
 */
package com.velvelia.app2.listener;

import android.os.Bundle;

public interface OnPageChangeListener {
	void onPageChange(int position, Bundle extras);
}
