/*
 * Measures a ListView tall enough to show every row.
 */
package com.dorroren.lookamoyapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/*
 *  显示全部行的ListView, 可放在ScrollView或弹出框中
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit; AT_MOST with this bound lets every row count toward the height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
