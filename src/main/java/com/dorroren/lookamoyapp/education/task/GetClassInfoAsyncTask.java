/*
 * Fetches the full information of one lesson for a user and opens ClassDetailActivity with it.
 * Params are the lesson id, then the user id. When the reply carries a non-blank lessionId, the
 * whole JSON object is mapped onto a LessonInfo. That LessonInfo is put in the Intent under the
 * key "LessonInfo", and the detail screen is started from the stored Activity.
 */
package com.dorroren.lookamoyapp.education.task;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BaseAsyncTask;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.common.JsonUtils;
import com.dorroren.lookamoyapp.common.StringUtils;
import com.dorroren.lookamoyapp.education.ClassDetailActivity;
import com.dorroren.lookamoyapp.entity.LessonInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetClassInfoAsyncTask extends BaseAsyncTask {
	private Activity mActivity;
	
	public GetClassInfoAsyncTask(Activity activity) {
		super(activity);
		
		mActivity = activity;
	}
	
	@Override
	protected String doInBackground(String... params) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("lessionId", params[0]);
		paramsMap.put("userId", params[1]);
		
		return HttpUtils.getByHttpURLConnection(Constants.BASE_SERVER_URL + "education/lessionTotalV2", paramsMap);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		if (StringUtils.isNotBlank(result)) {
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				
				JSONObject jsonObject = new JSONObject(result);
				
				// An absent lessionId throws and ends in the catch with no toast. A present but
				// blank one shows the error toast.
				if (StringUtils.isNotBlank(jsonObject.getString("lessionId"))) {
					LessonInfo lessonInfo = JsonUtils.fromJson(jsonObject.toString(), LessonInfo.class);
					
					Intent intent = new Intent();
					// The receiving screen must read the extra under this exact key. Passing an
					// object here requires LessonInfo to be Serializable or Parcelable.
					intent.putExtra("LessonInfo", lessonInfo);
					intent.setClass(mActivity,  ClassDetailActivity.class);
					mActivity.startActivity(intent);
				} else {
					Toast.makeText(mActivity, "出错！！！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
