/*
 * Gathers the page URL, title, text and picture from the intent extras. An ArticleInfo extra
 * overrides the URL, title and picture, building the URL from the article id. That URL is shown in
 * a WebView, along with a share button and a list of related article titles. Article links clicked
 * inside the page and taps on related titles both go through openArticle, which fetches the
 * article on a GetArticleDetailAsyncTask when a network is present. getExtras must run before
 * initView, because the views read the fields it sets.
 */
package com.dorroren.lookamoyapp.education;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.ConnectUtils;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.education.task.GetArticleDetailAsyncTask;
import com.dorroren.lookamoyapp.entity.Article;
import com.gy.framework.util.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One article's page, with its related articles below when given. Opened from a news tab
 * ("ArticleUrl", "NewsTitle", "NewsContent", "NewsPic") or after loading an article
 * ("ArticleInfo", "RelateArticleList").
 */
public class InterviewActivity extends BaseActivity {

	/**
	 * Set by getExtras and read by the title bar and the share button; newsContent stays as the
	 * extra gave it even when ArticleInfo overrides the rest.
	 */
	private String articleUrl, newsTitle, newsContent, newsPic;
	private List<Article> relateArticleList = new ArrayList<Article>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edu_activity_interview);
		getExtras();
		initView();
	}

	@SuppressWarnings("unchecked")
	private void getExtras() {
		Bundle bundle = getIntent().getExtras();
		articleUrl = bundle.getString("ArticleUrl");
		newsTitle = bundle.getString("NewsTitle");
		newsContent = bundle.getString("NewsContent");
		newsPic = bundle.getString("NewsPic");
		Article article = (Article) bundle.getSerializable("ArticleInfo");
		if (article != null) {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("articleId", article.getArticleId());
			// The page URL is rebuilt from the article id on the article/detail path, so any
			// ArticleUrl extra is ignored in this case.
			articleUrl = HttpUtils.buildReqUrl(Constants.BASE_WEB_URL + "article/detail", paramsMap);
			newsTitle = article.getTitle();
			newsPic = article.getImgUrl();
		}
		// Without this extra the field keeps its empty list, so the related-article section is
		// hidden.
		if (bundle.getSerializable("RelateArticleList") != null) {
			relateArticleList = (List<Article>) bundle.getSerializable("RelateArticleList");
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new BackOnClickListener(this));
		((TextView) findViewById(R.id.header_title)).setText(newsTitle);
		findViewById(R.id.menu_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtils.share(InterviewActivity.this, newsTitle, newsContent, newsPic, articleUrl);
			}
		});

		WebView webView = (WebView) findViewById(R.id.interview_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 页内的文章链接: 取该文章及其相关文章, 打开新页
				String articleId = Uri.parse(url).getQueryParameter("articleId");
				// A link needs both the path and the articleId query to open as an article; any
				// other link loads in this same WebView, and returning true keeps the system from
				// handling it.
				if (url.contains("article/detail") && articleId != null) {
					openArticle(articleId);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		webView.loadUrl(articleUrl);

		List<String> titles = new ArrayList<String>();
		for (Article article : relateArticleList) {
			titles.add(article.getTitle());
		}
		ListView relateListView = (ListView) findViewById(R.id.relate_article_list);
		relateListView.setAdapter(new ArrayAdapter<String>(this, R.layout.edu_relate_article_item, titles));
		relateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openArticle(relateArticleList.get(position).getArticleId());
			}
		});
		// The related block shows only when at least one title exists.
		findViewById(R.id.relate_article_layout).setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
	}

	private void openArticle(String articleId) {
		ConnectUtils.execute(new GetArticleDetailAsyncTask(this), articleId);
	}
}
