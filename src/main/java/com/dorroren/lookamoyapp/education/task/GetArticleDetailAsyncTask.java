/*
 * Loads one article's detail, then chains a second task that fetches related articles.
 * doInBackground sends params[0] as articleId. When the reply has a non-blank articleId,
 * onPostExecute maps it onto an Article and starts GetRelateArticleListAsyncTask with that Article
 * and its id. The next screen is therefore opened by the second task, not by this one.
 */
package com.dorroren.lookamoyapp.education.task;

import android.app.Activity;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BaseAsyncTask;
import com.dorroren.lookamoyapp.common.ConnectUtils;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.common.JsonUtils;
import com.dorroren.lookamoyapp.common.StringUtils;
import com.dorroren.lookamoyapp.entity.Article;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetArticleDetailAsyncTask extends BaseAsyncTask{
	private Activity mActivity;
	/**
	 * Passed as the second param of the related-article task, which sends it as its num value.
	 */
	private static final String RELATE_PAGE_SIZE = "4";
	
	public GetArticleDetailAsyncTask(Activity activity) {
		super(activity);
		
		mActivity = activity;
	}
	
	@Override
	protected String doInBackground(String... params) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("articleId", params[0]);
		
		return HttpUtils.getByHttpURLConnection(Constants.BASE_WEB_URL + "article/detail", paramsMap);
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
				
				// getString throws when articleId is absent, so that case lands in the catch and
				// shows no toast. A present but blank id shows the error toast.
				if (StringUtils.isNotBlank(jsonObject.getString("articleId"))) {
					Article articleInfo = JsonUtils.fromJson(jsonObject.toString(), Article.class);
					
					// The Article goes to the constructor and its id goes in as a param, so the
					// second task can forward the whole detail along with its related list.
					ConnectUtils.execute(new GetRelateArticleListAsyncTask(mActivity, articleInfo), articleInfo.getArticleId(), RELATE_PAGE_SIZE);
					
				} else {
					Toast.makeText(mActivity, "出错！！！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
