/*
 * A PopupWindow subclass with no members of its own, so it behaves as a plain PopupWindow.
 */
package com.velvelia.app2.component.share;

import android.widget.PopupWindow;

public class SharePopupWindow  extends PopupWindow {

}
