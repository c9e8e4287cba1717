/*
 * Contract for any object that can supply its Android View through getView.
 */
package com.velvelia.app2.media.widget;

import android.view.View;

public interface PluginView {

	View getView();

}
