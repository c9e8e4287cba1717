/*
 * Fetches the articles related to one article and opens InterviewActivity with both the related
 * list and the article itself. The article detail task starts it with the article id and the
 * number of items wanted. The Article given to the constructor is kept in mArticle and forwarded
 * in the Intent. Each element of the articleAbout array is mapped onto an Article before the
 * screen starts.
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
import com.dorroren.lookamoyapp.education.InterviewActivity;
import com.dorroren.lookamoyapp.entity.Article;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRelateArticleListAsyncTask extends BaseAsyncTask {
	private Activity mActivity;
	/**
	 * Not used for the request. It travels unchanged to the next screen under "ArticleInfo".
	 */
	private Article mArticle;
	
	public GetRelateArticleListAsyncTask(Activity activity, Article article) {
		super(activity);
		
		mActivity = activity;
		mArticle = article;
	}
	
	@Override
	protected String doInBackground(String... params) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("articleId", params[0]);
		paramsMap.put("num", params[1]);
		
		return HttpUtils.getByHttpURLConnection(Constants.BASE_SERVER_URL + "educationCms/articleAbout", paramsMap);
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
				
				// A non-blank count gates the mapping. An empty articleAbout array still opens the
				// screen, with an empty list.
				if (StringUtils.isNotBlank(jsonObject.getString("count"))) {
					JSONArray articlesArray = jsonObject.getJSONArray("articleAbout");
					List<Article> articleItemList = new ArrayList<Article>();
					
					for (int i = 0; i < articlesArray.length(); i++) {
						JSONObject articleTmp = articlesArray.getJSONObject(i);
						Article article = JsonUtils.fromJson(articleTmp.toString(), Article.class);
						articleItemList.add(article);
					}
					
					Intent intent = new Intent();
					// The cast selects the Serializable overload of putExtra. ArrayList is
					// Serializable, so the list can travel as long as each Article also is.
					intent.putExtra("RelateArticleList", (Serializable) articleItemList);
					intent.putExtra("ArticleInfo", mArticle);
					intent.setClass(mActivity,  InterviewActivity.class);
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
