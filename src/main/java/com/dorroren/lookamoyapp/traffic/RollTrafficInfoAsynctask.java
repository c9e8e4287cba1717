/*
 * Fetches the rolling traffic summary from the server on a background thread, then on the UI
 * thread parses the JSON reply into a list of condition strings and a list of RoadInfo objects.
 * Both lists go to the caller's Handler as one message with what 0, inside a map. A blank reply
 * sends nothing, while a status other than 1 or a JSON parse failure shows a long toast instead of
 * sending a message.
 */
package com.dorroren.lookamoyapp.traffic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BaseAsyncTask;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.common.JsonUtils;
import com.dorroren.lookamoyapp.common.StringUtils;
import com.dorroren.lookamoyapp.entity.RoadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RollTrafficInfoAsynctask extends BaseAsyncTask {
	
	/**
	 * Receives the parsed result, which the activity reads back by the map keys "roadCondition"
	 * and "roadInfos".
	 */
	private Handler mHandler;
	private Activity mActivity;

	public RollTrafficInfoAsynctask(Activity activity, Handler handler) {
		super(activity);
		mActivity = activity;
		mHandler = handler;
	}

	@Override
	protected String doInBackground(String... params) {
		// Any params passed to execute() are ignored, so every run asks for the same endpoint.
		return HttpUtils.getByHttpURLConnection(Constants.BASE_SERVER_URL+"traffic/roll_info", null);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Guards the JSONObject constructor, which would throw on an empty string.
		if (StringUtils.isNotBlank(result)) {
			if (null != progressDialog) {
				progressDialog.dismiss();
			}

			try {
				Message msg = new Message();
				JSONObject jsonObject = new JSONObject(result);
				// 切换状态判断
				if (jsonObject.getInt("responseStatus") == 1) {
					if(StringUtils.isNotBlank(jsonObject.toString())) {
						// Both arrays are required, and a missing key throws JSONException, which
						// leads to the toast and no message.
						JSONArray roadConditionArray = jsonObject.getJSONArray("roadCondition");
						JSONArray roadInfoArray = jsonObject.getJSONArray("roadInfos");
						
						ArrayList<String> roadConditions = new ArrayList<String>();
						String roadConditionRealtime = "";
						List<RoadInfo> roadInfos = new ArrayList<RoadInfo>();
						
						for (int i = 0; i < roadInfoArray.length(); i++) {
							RoadInfo roadInfo = JsonUtils.fromJson(roadInfoArray.get(i).toString(), RoadInfo.class);
							roadInfos.add(roadInfo);
						}
						
						// The realtime line is added first so it sits at index 0: realtime "A" and
						// roadCondition ["B","C"] give ["A","B","C"].
						roadConditionRealtime = jsonObject.getString("roadConditionRealtime");
						roadConditions.add(roadConditionRealtime);
						
						for (int i = 0; i < roadConditionArray.length(); i++) {
							roadConditions.add(roadConditionArray.getString(i));
						}
						
						Map<String, Object> paramsMap = new HashMap<String, Object>();
						paramsMap.put("roadCondition", roadConditions); // 路况
						paramsMap.put("roadInfos", roadInfos); // 路况数据
						
						msg.what = 0; // 成功
						msg.obj = paramsMap;
						mHandler.sendMessage(msg);
					}
				} else {
					Toast.makeText(mActivity, "获取最新路况失败！", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(mActivity, "获取最新路况失败！", Toast.LENGTH_LONG).show();
			}
		}
	}

}
