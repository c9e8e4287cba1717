/*
 * Fetches one page of articles of a given type and hands the result to the caller's Handler as a
 * Message. Params are articleTypeId, page and pageSize, in that order. When the reply has a
 * non-blank count, each element of the articles array is mapped onto an Article. The message then
 * carries LOADING_SUCCESS in what, the total page count in arg1 and the list in obj. A blank count
 * sends LOADING_FAIL instead.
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
import com.dorroren.lookamoyapp.entity.Article;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetArticleListAsyncTask extends BaseAsyncTask {
	private Activity mActivity;
	/**
	 * Receives the success or failure message built in onPostExecute.
	 */
	private Handler mHandler;
	
	public GetArticleListAsyncTask(Activity activity, Handler handler) {
		super(activity);
		
		mActivity = activity;
		mHandler = handler;
	}
	
	@Override
	protected String doInBackground(String... params) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("articleTypeId", params[0]);
		paramsMap.put("page", params[1]);
		paramsMap.put("pageSize", params[2]);
		
		return HttpUtils.getByHttpURLConnection(Constants.BASE_SERVER_URL + "educationCms/articleList", paramsMap);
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
				
				// A missing count key, a missing articles array or an unparsable totalPage throws
				// into the catch. The catch only prints the trace, so the handler then gets no
				// message at all.
				if (StringUtils.isNotBlank(jsonObject.getString("count"))) {
					JSONArray articlesArray = jsonObject.getJSONArray("articles");
					List<Article> articleItemList = new ArrayList<Article>();
					
					// An empty articles array still yields a success message, carrying an empty
					// list.
					for (int i = 0; i < articlesArray.length(); i++) {
						JSONObject articleTmp = articlesArray.getJSONObject(i);
						Article article = JsonUtils.fromJson(articleTmp.toString(), Article.class);
						articleItemList.add(article);
					}
					
					// Read through getString, so totalPage given as 3 or as "3" both give arg1 =
					// 3. A non-numeric value throws NumberFormatException.
					int totalPage = Integer.parseInt(jsonObject.getString("totalPage"));
					
					Message msg = new Message();
					msg.what = Constants.LOADING_SUCCESS;						// 读取数据成功
					msg.arg1 = totalPage;				// 总页数
					msg.obj = articleItemList;			// 数据内容
					
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = Constants.LOADING_FAIL;
					
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
