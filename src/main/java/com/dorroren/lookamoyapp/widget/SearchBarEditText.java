/*
 * Edit text fixed to a single line, with the keyboard action set to search, both applied when the
 * view is built from a layout.
 */
package com.dorroren.lookamoyapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/*
 *  搜索框: 单行, 键盘显示"搜索"键
 */
public class SearchBarEditText extends EditText {

    public SearchBarEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
