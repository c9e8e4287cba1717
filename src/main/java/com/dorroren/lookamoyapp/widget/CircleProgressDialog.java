/*
 * Builds a dialog that uses the circle progress style and layout, centered in its window.
 * createDialog stores the new instance in a static field. setTitile and setMessage ignore their
 * argument and return whatever createDialog stored last.
 */
package com.dorroren.lookamoyapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.dorroren.lookamoyapp.R;

public class CircleProgressDialog extends Dialog {
    private static CircleProgressDialog circleProgressDialog = null;
    private Context context = null;

    public CircleProgressDialog(Context context){
        super(context);
        this.context = context;
    }
    public CircleProgressDialog(Context context, int theme) {
        super(context, theme);
    }
    public static CircleProgressDialog createDialog(Context context){
        circleProgressDialog = new CircleProgressDialog(context,R.style.CircleProgressDialog);
        circleProgressDialog.setContentView(R.layout.dialog_circle_progress);
        // Changing the window's attributes in place centers the dialog before it is shown.
        circleProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return circleProgressDialog;
    }
    public CircleProgressDialog setTitile(String strTitle){
        return circleProgressDialog;
    }

    public CircleProgressDialog setMessage(String strMessage){
        return circleProgressDialog;
    }
}
