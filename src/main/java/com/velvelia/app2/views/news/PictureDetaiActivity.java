/*
 * Shows a news item's pictures as a swipeable gallery with a caption panel, and lets the user
 * share the item or save the picture on screen. onCreate reads the news id, binds the views, then
 * requests the news detail. Its response fills newsDetail and pictureList and builds the pager
 * adapter. The page listener keeps cur_position, both "n/total" counters and the caption in step
 * with the pager, and the download button uses cur_position to pick the picture. A receiver,
 * registered only between onResume and onPause, shows a toast when the most recently queued
 * download completes.
 */
package com.velvelia.app2.views.news;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.gy.framework.util.GsonUtils;
import com.gy.framework.util.ShareUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.adapter.news.GalleryPagerAdapter;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.news.NewsDetail;
import com.velvelia.app2.model.response.news.PictureInfo;
import com.velvelia.app2.views.ActionbarBaseActivity;

import java.lang.reflect.Type;
import java.util.List;

public class PictureDetaiActivity extends ActionbarBaseActivity  {
	
	/**
	 * Read from the "newsId" intent extra, 0 if absent, and used only to build the detail request
	 * URL.
	 */
	private int newsId;

	protected void bindData(Object object) {
		
	}

	protected void onErrorData(String error) {
		
		
	}

	private ViewPager picViewPager;
	private ImageView imageHolder; 
	
	private RelativeLayout picture_detail_toolbar; 
	private LinearLayout pic_discrib;
	
	/**
	 * Shown alone when a tap hides the caption panel and toolbar; it has its own page counter,
	 * picture_mode_count, so the position stays visible in that mode.
	 */
	private RelativeLayout simple_mode;
	private ImageView download_pic;
	private TextView pic_info_title;
	private TextView pic_info_content;
	
	
	
	private TextView pager_count;
	private TextView picture_mode_count;
	public static String TAG = PictureDetaiActivity.class.getSimpleName();
	
    /**
     * Null until the detail response arrives; the download button and the page listener read it.
     */
    private List<PictureInfo> pictureList;
	
	private GalleryPagerAdapter netimageadapter;
	
	private ImageView menu_share;
	private NewsDetail newsDetail;
	
	/**
	 * Zero-based index of the selected page, written by onPageSelected.
	 */
	private int cur_position = 0;
	/**
	 * Number of pictures, set in bindBannerData; it stays 0 until a non-empty list arrives.
	 */
	private int total;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		newsId = getIntent().getIntExtra("newsId", 0);
		// initView runs first because the response callback started by initData writes into the
		// views it binds.
		initView();
		initData();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_picture_detail;
	}
	
		
	private void initData(){
		getNewsDetail();
	}
	
	private void initView(){
		picViewPager = (ViewPager)findViewById(R.id.picViewPager);
		imageHolder = (ImageView)findViewById(R.id.imageHolder);
		
		picture_detail_toolbar = (RelativeLayout)findViewById(R.id.picture_detail_toolbar);
		pic_discrib = (LinearLayout)findViewById(R.id.pic_discrib);
		
		simple_mode = (RelativeLayout)findViewById(R.id.simple_mode);
		download_pic     = (ImageView)findViewById(R.id.download_pic);
		
		pic_info_title   = (TextView)findViewById(R.id.pic_info_title);
		pic_info_content = (TextView)findViewById(R.id.pic_info_content);
	
		
		pager_count      = (TextView)findViewById(R.id.pager_count);
		picture_mode_count = (TextView)findViewById(R.id.picture_mode_count);
		
		
		// Starts in normal mode, with the caption and toolbar shown and the simple-mode bar
		// hidden.
		pic_discrib.setVisibility(View.VISIBLE);
		picture_detail_toolbar.setVisibility(View.VISIBLE);
		simple_mode.setVisibility(View.GONE);
		
		menu_share = (ImageView)findViewById(R.id.menu_share);
		menu_share.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// newsDetail is null until the detail response arrives, so a tap before then does
				// nothing.
				if(newsDetail != null){
					ShareUtils.share(PictureDetaiActivity.this, 
							newsDetail.getTitle(), 
							newsDetail.getBrief(), 
							newsDetail.getRealImageUrl(),
							URLConfig.getShareArticleUrl(newsDetail.getArticleID()));
				}
			}
			
		});
		
		download_pic.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// cur_position starts at 0, the page shown first, and onPageSelected keeps it in
				// step with the pager. The list comes from the detail response; before it comes, or
				// when it has no pictures, there is nothing to download.
				PictureInfo picture = pictureList == null || pictureList.size() == 0 ? null : pictureList.get(cur_position);
				if(picture != null){
					download(picture.getOriginalUrl());
				}
			}
		});
	}
	
	
	/**
	 * Queues the picture for the system DownloadManager. The file goes to the public Download
	 * directory, and its MIME type is guessed from the URL's extension.
	 */
	private void download(String url){
		DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		Uri resource = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(resource);
		MimeTypeMap mime = MimeTypeMap.getSingleton(); 
		// If the extension maps to no known type, getMimeTypeFromExtension returns null and the
		// request is left without a type.
		String mimeString = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
		request.setMimeType(mimeString);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		// The saved file name is the text after the last slash, so a URL ending in /photos/a.jpg
		// is saved as a.jpg.
		int index = url.lastIndexOf("/");
		String fname = url.substring(index + 1);
		request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, fname);
		
		// Each new download replaces this id, so only the latest download gets the completion
		// toast.
		myDownloadReference = downloadManager.enqueue(request);
	}
	
	 // id of the last enqueued download, matched against completed downloads
	 private long myDownloadReference= 19328;
	
	 private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
	        public void onReceive(Context context, Intent intent) {
	            // -1 when the broadcast carries no id, which differs from any id returned by
	            // enqueue.
	            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
	            if (myDownloadReference == referenceId) {
	            	Toast.makeText(PictureDetaiActivity.this, "图片下载完成！", Toast.LENGTH_SHORT).show();
	            }
	        }
	    };
	 
	@Override
	public void onResume(){
	    super.onResume();
	    IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
	    // Paired with the unregister in onPause; a download that finishes while the screen is
	    // paused shows no toast.
	    registerReceiver(downloadReceiver, filter);
	}
	
	@Override
	public void onPause(){
	    super.onPause();
	    unregisterReceiver(downloadReceiver);
	}
	
	
	
	/**
	 * Uses the caption panel's visibility as the mode flag and flips all three views together, so
	 * exactly one of the two modes is on screen.
	 */
	private void toggleHideTextinfo(){
		if(pic_discrib.isShown()){
			pic_discrib.setVisibility(View.GONE);
			picture_detail_toolbar.setVisibility(View.GONE);
			simple_mode.setVisibility(View.VISIBLE);
		}else{
			pic_discrib.setVisibility(View.VISIBLE);
			picture_detail_toolbar.setVisibility(View.VISIBLE);
			simple_mode.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * A null or empty list leaves the pager without an adapter and the counters untouched. With 5
	 * pictures both counters start at "1/5" and the caption shows picture 0; a tap on a picture
	 * calls onTapBanner, which switches modes.
	 */
	private void bindBannerData(List<PictureInfo> data){
		if(data != null && data.size() > 0){
			netimageadapter = new GalleryPagerAdapter(PictureDetaiActivity.this,data){
				@Override
				public void onTapBanner() {
					toggleHideTextinfo();
				}
			};
			picViewPager.setAdapter(netimageadapter);
			picViewPager.setOnPageChangeListener(pageListener);
			
			
			 total = data.size();
			if(total > 0){
				pager_count.setText("1/"+total);
				picture_mode_count.setText("1/"+total);
				pic_info_title.setText(data.get(0).getTitle());
				pic_info_content.setText(data.get(0).getBrief());
			}
		}
	}
	
	
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener(){

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			cur_position = position;
			// The counters are one-based, so position 2 of 5 pictures shows "3/5".
			int pageNumber = position+1;
			
			// A page past the last picture hides all three panels and leaves the counters and
			// caption as they were.
			if(pageNumber > total){
				pic_discrib.setVisibility(View.GONE);
				picture_detail_toolbar.setVisibility(View.GONE);
				simple_mode.setVisibility(View.GONE);
				return;
			}	
			
			pager_count.setText(pageNumber+"/"+total);
			picture_mode_count.setText(pageNumber+"/"+total);
			
			PictureInfo pictureInfo = pictureList.get(position);
			if(pictureInfo != null){
				pic_info_title.setText(pictureInfo.getTitle());
				pic_info_content.setText(pictureInfo.getBrief());
			}
			
		}
		
	};
	
	
	private void getNewsDetail(){
			String url = URLConfig.getNewsDetailUrl(newsId);
			sendGetRequest(url,new BaseResponseListener<String>(this) {
				@Override
				protected void processData(String data) {
					// The TypeToken keeps the generic type, so Gson builds a NewsDetail inside the
					// response wrapper instead of a plain map.
					Type type = new TypeToken<BaseResponseModel<NewsDetail>>() {}.getType();
					BaseResponseModel<NewsDetail> response = GsonUtils.fromJson(data, type);
					newsDetail = response.getData();
					pictureList = response.getData().getPictures();
					// The placeholder image is hidden once data arrives, even if the picture list
					// turns out to be empty.
					imageHolder.setVisibility(View.GONE);
					bindBannerData(pictureList);
				}
			});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything shows an options menu with no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		// The action-bar home arrow acts like the back key.
		case android.R.id.home:
			onBackPressed(); 
			break ;
		}
		return super.onOptionsItemSelected(item);
	}

}
