/*
 * Holds a growing list of Article items and fills one row per item with the article's picture and
 * title, reusing a recycled row view when one is given. Callers append articles one at a time and
 * then refresh the list view; clearing refreshes it at once.
 */
package com.dorroren.lookamoyapp.education;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.entity.Article;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Article rows of one DynamicFragment tab: picture and title.
 */
public class DynamicListAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private List<Article> articleList = new ArrayList<Article>();
	private LayoutInflater inflater;

	public DynamicListAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return articleList.size();
	}

	@Override
	public Object getItem(int position) {
		return articleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an article across a clear.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, but both view lookups run again on every call because no holder
			// is cached.
			convertView = inflater.inflate(R.layout.edu_dynamic_list_item, parent, false);
		}
		Article article = articleList.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.article_pic);
		TextView title = (TextView) convertView.findViewById(R.id.article_title);
		imageLoader.displayImage(article.getImgUrl(), image, BaseActivity.options, null);
		title.setText(article.getTitle());
		return convertView;
	}

	/**
	 * Adding does not notify, so after a batch of adds the caller must call notifyDataSetChanged
	 * once.
	 */
	public void addArticleInfo(Article article) {
		articleList.add(article);
	}

	/**
	 * Empties the list and tells the list view at once, as the rows are gone before the reply.
	 */
	public void clearArticleList() {
		articleList.clear();
		notifyDataSetChanged();
	}
}
