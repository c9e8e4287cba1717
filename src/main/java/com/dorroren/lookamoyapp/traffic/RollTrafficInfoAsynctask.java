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
	
	private Handler mHandler;
	private Activity mActivity;

	public RollTrafficInfoAsynctask(Activity activity, Handler handler) {
		super(activity);
		mActivity = activity;
		mHandler = handler;
	}

	@Override
	protected String doInBackground(String... params) {
		String post = HttpUtils.getByHttpURLConnection(Constants.BASE_SERVER_URL+"traffic/roll_info", null);
		return post;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (StringUtils.isNotBlank(result)) {
			if (null != progressDialog) {
				progressDialog.dismiss();
			}

			try {
				Message msg = new Message();
				JSONObject jObject = new JSONObject(result);
				// 切换状态判断
				if (jObject.getInt("responseStatus") == 1) {
					if(StringUtils.isNotBlank(jObject.toString())) {
						JSONArray jArray = jObject.getJSONArray("roadCondition");
						JSONArray jsonArray = jObject.getJSONArray("roadInfos");
						
						ArrayList<String> arrStr = new ArrayList<String>();
						String roadConditionRealtime = "";
						String str;
						List<RoadInfo> roadInfos = new ArrayList<RoadInfo>();
						
						for (int i = 0; i < jsonArray.length(); i++) {
							RoadInfo roadInfo = JsonUtils.fromJson(jsonArray.get(i).toString(), RoadInfo.class);
							roadInfos.add(roadInfo);
						}
						
						roadConditionRealtime = jObject.getString("roadConditionRealtime");
						arrStr.add(roadConditionRealtime);
						
						for (int i = 0; i < jArray.length(); i++) {
							str = jArray.getString(i);
							arrStr.add(str);
						}
						
						Map<String, Object> paramsMap = new HashMap<String, Object>();
						paramsMap.put("roadCondition", arrStr); // 路况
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
