/*
 * Generic variant of the status check. Status 0 and 999 both reach processData, any other status
 * shows the message as a toast, and there is no onFinish hook.
 */
package com.velvelia.app2.listener;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.gy.framework.base.ui.BaseActivity;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.model.response.BaseResponseModel;

/**
 * <p>一般登陆后返回的结果有些需要验证返回的Status是否合法，此抽象类就是为此准备
 */
public abstract class BaseResponseListener<T> implements Response.Listener<T> {
	
	protected BaseActivity baseActivity;
	protected Context context; 

	public BaseResponseListener(final Context context) {
		this.context = context;
		try {
		    baseActivity = (BaseActivity) context;
		} catch (Exception e) {
		    baseActivity = null;
		}
	}

	@Override
	public void onResponse(T response) {
		
		Log.d("BaseResponseListener","Response: " + response);
		
		// The status is read from response.toString(), so this works only when T's string form is
		// the JSON body.
		BaseResponseModel model = GsonUtils.fromJson(response.toString(),BaseResponseModel.class);
        if(model.getStatus() == 0 || 999 == model.getStatus()){
			processData(response);
		} else{
            Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
        }  
	}
	
	protected abstract void processData(T response);
}
