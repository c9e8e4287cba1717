/*
 * Runs a paged lesson search with filters and reports the page to a Handler. Eight params are read
 * by position. Keyword, page and pageSize fill one map, and the course, grade, school, lesson type
 * and tag ids fill a second. The two maps go to postAndGetByHttpURLConnectionWithJson as its get
 * and post maps. The reply is turned into CourseItem objects and sent with LOADING_SUCCESS,
 * totalPage in arg1 and the list in obj.
 */
package com.dorroren.lookamoyapp.education.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dorroren.lookamoyapp.BaseAsyncTask;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.common.JsonUtils;
import com.dorroren.lookamoyapp.common.StringUtils;
import com.dorroren.lookamoyapp.entity.CourseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchClassListAsyncTask extends BaseAsyncTask {
	private Activity mActivity;
	private Handler mHandler;
	
	public SearchClassListAsyncTask(Activity activity, Handler handler) {
		super(activity);
		
		mActivity = activity;
		mHandler = handler;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// Callers must pass at least eight params in this order. Fewer throws
		// ArrayIndexOutOfBoundsException on the background thread.
		Map<String, Object> getParamsMap = new HashMap<String, Object>();
		getParamsMap.put("keyWord", params[0]);
		getParamsMap.put("page", params[1]);
		getParamsMap.put("pageSize", params[2]);
		
		Map<String, Object> postParamsMap = new HashMap<String, Object>();
		postParamsMap.put("courseId", params[3]);
		postParamsMap.put("gradeId", params[4]);
		postParamsMap.put("schoolId", params[5]);
		postParamsMap.put("lessionTypeId", params[6]);
		postParamsMap.put("tagId", params[7]);
		
		return HttpUtils.postAndGetByHttpURLConnectionWithJson(Constants.BASE_SERVER_URL + "education/lessionList", getParamsMap, postParamsMap);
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
				
				// An absent count throws into the catch, which also reports LOADING_FAIL. The
				// handler thus hears of a malformed reply as well as of a blank count.
				if (StringUtils.isNotBlank(jsonObject.getString("count"))) {
					JSONArray lessonsArray = jsonObject.getJSONArray("lessions");
					List<CourseItem> courseItemList = new ArrayList<CourseItem>();
					
					for (int i = 0; i < lessonsArray.length(); i++) {
						JSONObject lessonTmp = lessonsArray.getJSONObject(i);
						CourseItem courseItem = JsonUtils.fromJson(lessonTmp.toString(), CourseItem.class);
						courseItemList.add(courseItem);
					}
					
					// Read via getString, so totalPage given as 5 or as "5" both give arg1 = 5.
					int totalPage = Integer.parseInt(jsonObject.getString("totalPage"));
					
					Message msg = new Message();
					msg.what = Constants.LOADING_SUCCESS;						// 读取数据成功
					msg.arg1 = totalPage;				// 总页数
					msg.obj = courseItemList;			// 数据内容
					
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = Constants.LOADING_FAIL;
					
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Sends a failure even when the reply is not JSON at all. A blank reply skips the
				// whole block, so in that case the handler gets no message.
				mHandler.sendEmptyMessage(Constants.LOADING_FAIL);
			}
		}
	}
}
