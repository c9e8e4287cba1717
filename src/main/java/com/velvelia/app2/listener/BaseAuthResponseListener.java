/*
 * Handles a Volley string response by parsing it into BaseResponseModel only to read its status.
 * Status 0 passes the raw text on to the subclass's processData, 999 clears the user session and
 * opens the login screen, and any other status shows the server's message as a toast. onFinish
 * runs after whichever branch was taken.
 */
package com.velvelia.app2.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.gy.framework.base.ui.BaseActivity;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.utils.UserSession;
import com.velvelia.app2.views.user.LoginActivity;

/**
 * <p>一般登陆后返回的结果有些需要验证返回的Status是否合法，此抽象类就是为此准备
 */
public abstract class BaseAuthResponseListener implements Response.Listener<String> {

	protected BaseActivity baseActivity;
	protected Context context;

	public BaseAuthResponseListener(Context context) {
		this.context = context;
		try {
		    // A context that is not a BaseActivity makes this cast throw, which leaves
		    // baseActivity null so that handleUnauthorized uses a plain Intent instead.
		    baseActivity = (BaseActivity) context;
		} catch (Exception e) {
		    baseActivity = null;
		}
	}

	protected void onFinish() {
	}

	protected void handleUnauthorized() {
		UserSession.remove();
		if (baseActivity != null) {
			baseActivity.gotoActivity(LoginActivity.class);
		} else {
			// NEW_TASK lets a context that is not an activity start the login screen.
			context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
	
	@Override
	public void onResponse(String response) {
		Log.d("BaseAuthResponseListener","Response: " + response);		
		BaseResponseModel model = GsonUtils.fromJson(response,BaseResponseModel.class);
        if(model.getStatus() == 0){
            processData(response);
        }else if(999 == model.getStatus()){
			handleUnauthorized();
		} else{
            Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
        }    
		onFinish();
	}
	
	protected abstract void processData(String response);
}
