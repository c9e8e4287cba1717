/*
 * Shows a news topic: a header with a large image and a grid of section names, above a
 * pull-to-refresh list of the topic's news. onCreate reads the topic id and fills marklist with
 * one blank entry. It then binds the views around an empty NewsTopic and requests the topic. Each
 * response replaces newsTopic, builds a new NewsTopicAdapter, refills marklist with the section
 * names and ends the refresh. Tapping a section name scrolls the list to the row the adapter maps
 * to that section. Tapping a news row opens its detail page.
 */
package com.velvelia.app2.views.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.base.widget.AutoScrollListView;
import com.gy.framework.base.widget.PullToRefreshAutoListView;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.util.GsonUtils;
import com.gy.framework.util.ShareUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.adapter.news.NewsTopicAdapter;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.news.NewsEntity;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.news.NewsTopic;
import com.velvelia.app2.model.response.news.NewsTopicSection;
import com.velvelia.app2.views.ActionbarBaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicListActivity extends ActionbarBaseActivity {
	
	private NetworkImageView topic_bigpic;
	private PullToRefreshAutoListView section_list;
	
	private View headerview;
	
	private ImageView menu_share;
	
	private GridView topic_Gridview;
	/**
	 * Backs the section grid. SimpleAdapter copies each map's "ItemText" value into the topic_mark
	 * view, and refreshTopicList clears and refills this same list so the existing adapter picks
	 * up the new names.
	 */
	private ArrayList<HashMap<String,Object>> marklist = new ArrayList<HashMap<String,Object>>();
	private SimpleAdapter gridviewAdapter;
	
	
	private int topicId;
	
	private AutoScrollListView mlistview ;
	private NewsTopicAdapter  mNewsTopicAdapter;
	
	/**
	 * Starts as an empty object so the first adapter and the share button have something to use
	 * before the response arrives.
	 */
	private NewsTopic newsTopic = new NewsTopic();
	
	public static String TAG = TopicListActivity.class.getSimpleName();
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The topic id comes in the extra named "newsId", the same key other screens use for a
		// news id.
		topicId = getIntent().getIntExtra("newsId", 0);
		// marklist must be filled before initView, because the grid adapter is built from it
		// there.
		initData();
		
		initView();
		refreshTopicList();
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_news_topic;
	}
	
	@Override
	protected void bindData(Object object) {
		
	}
	
	@Override
	protected void onErrorData(String error) {
		
	}
	
	private void initData(){
		// The loop runs once and adds a single blank entry.
		for (int i=0;i<1;i++)
		{
			HashMap<String,Object> hm = new HashMap<String,Object>();
			hm.put("ItemText", "");
			marklist.add(hm);
		}
	}
	
	private void initView(){
		section_list  = (PullToRefreshAutoListView)findViewById(R.id.section_list);
		headerview = LayoutInflater.from(this).inflate(R.layout.news_topic_header, null);
		topic_bigpic      = (NetworkImageView)headerview.findViewById(R.id.topic_bigpic);
		topic_Gridview    = (GridView)headerview.findViewById(R.id.topic_GridView);
		gridviewAdapter = new SimpleAdapter(this,marklist,
                R.layout.news_topic_mark,
                new String[] { "ItemText" },
                new int[] {R.id.topic_mark});
		
		topic_Gridview.setAdapter(gridviewAdapter);
		// The grid stays hidden until the first response fills it with section names.
		topic_Gridview.setVisibility(View.GONE);
		
		
		menu_share = (ImageView)findViewById(R.id.menu_share);
		menu_share.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				
				if(newsTopic != null){
					ShareUtils.share(TopicListActivity.this, 
							newsTopic.getTitle(), 
							newsTopic.getBrief(), 
							newsTopic.getImageUrl(),
							URLConfig.getShareTopicUrl(newsTopic.getTopicID()));
				}
				
			}
			
		});
		
		
		// tapping a section mark scrolls the list to that section
		topic_Gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
		     // The mapping holds, for each section index, the list row where that section starts.
		     ArrayList<Integer> markmapping = mNewsTopicAdapter.getMark_mapping();
		     int size = markmapping.size();
		     if(position < size ){
		        final int scrollIndex = markmapping.get(position);
		        
		        // post runs the scroll on a later pass of the UI thread, after the current click
		        // handling ends.
		        mlistview.post(new Runnable() {
					@Override
					public void run() {
						mlistview.smoothScrollToPositionFromTop(scrollIndex, 0);
					}
		        });
		     }else{
		    	 mlistview.smoothScrollToPositionFromTop(2, 0);
		     }
			}
		});
		
		
		PullToRefreshBase.OnRefreshListener<AutoScrollListView> listener = new PullToRefreshBase.OnRefreshListener<AutoScrollListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<AutoScrollListView> refreshView) {
				 // Only a pull from the top reloads the topic.
				 if(refreshView.isHeaderShown()){
					 refreshTopicList();
				 } 
			}
		};
		
		section_list.setOnRefreshListener(listener);
		mlistview = section_list.getRefreshableView();
		// addHeaderView comes before setAdapter, because older Android versions of ListView allow
		// headers only before an adapter is set.
		mlistview.addHeaderView(headerview);
		
		mNewsTopicAdapter =  new NewsTopicAdapter(this,newsTopic);
		mlistview.setAdapter(mNewsTopicAdapter);
		
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// parent.getAdapter() is the header-aware wrapper, so the position already counts
				// the header row, whose item is null. It and rows marked -1 do not open a detail page.
				NewsEntity entity = (NewsEntity) parent.getAdapter().getItem(position);
				if(entity != null && entity.getMark() != -1){
					Bundle bundle = new Bundle();
		        	bundle.putInt("newsId", entity.getNewsId());
		        	
		        	
		        	gotoActivity(NewsDetailActivity.class, bundle);
				}
				
			}
		});
		
	}
	
	private void refreshTopicList(){
		
		String url = URLConfig.getNewsTopicUrl(topicId);
		sendGetRequest(url,new BaseResponseListener<String>(this) {
			@Override
			protected void processData(String data) {
			
				Type type = new TypeToken<BaseResponseModel<NewsTopic>>() {}.getType();
				BaseResponseModel<NewsTopic> response = GsonUtils.fromJson(data, type);
			
				// The reply's topic replaces the placeholder, so the share button and the adapter
				// built next both use the loaded data.
				newsTopic = response.getData();
				
				topic_bigpic.setImageUrl(newsTopic.getImageUrl(), ImageCacheManager.getInstance().getImageLoader());
				
				// A new adapter is built because the one from initView holds the old NewsTopic
				// object.
				mNewsTopicAdapter =  new NewsTopicAdapter(TopicListActivity.this,newsTopic);
				mlistview.setAdapter(mNewsTopicAdapter);
				mNewsTopicAdapter.notifyDataSetChanged();
				
				
				topic_Gridview.setVisibility(View.VISIBLE);
				
				List<NewsTopicSection> sections = newsTopic.getSectionList();
				
				// The grid's single blank entry is dropped here; each section now adds one entry,
				// in the order getSectionList returns.
				marklist.clear();
				for (NewsTopicSection newsTopicSection : sections) {
					HashMap<String,Object> hm = new HashMap<String,Object>();
					hm.put("ItemText", newsTopicSection.getSectionName());
					marklist.add(hm);
				}
				
				gridviewAdapter.notifyDataSetChanged();
				
				// Stops the pull-to-refresh animation; this also runs after the first load from
				// onCreate, when no pull started it.
				section_list.onRefreshComplete();
				
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			onBackPressed(); 
			break ;
		}
		return super.onOptionsItemSelected(item);
	}

}
