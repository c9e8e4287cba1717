/*
 * Shows one road picture full screen in a zoomable GestureImageView and lets the user share it.
 * onCreate reads the URL, title, site number, site name and description from the launching
 * intent's extras, using the keys RoadStatusAdapter writes. It then looks up views and wires the
 * buttons. The image is not loaded directly: initView posts IMAGE_LOAD to the handler with a 500
 * ms delay, and the handler then passes imageUrl to ImageLoader.
 */
package com.dorroren.lookamoyapp.traffic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.gy.framework.util.ShareUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.polites.android.GestureImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 路况图片详细界面
 * 
 * @Package com.dorroren.lookamoyapp.traffic
 */
public class RoadPicDetailActivity extends BaseActivity {
	private ImageView backBtn;
	private ImageView shareBtn;
	private GestureImageView gestureImageView;
	private String imageUrl;
	private String imageTitle;
	private String imageName;
	private String imageNo;
	private String imageContent;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Bitmap mBitmap;
	/**
	 * Message code used only between initView and the handler.
	 */
	private static final int IMAGE_LOAD = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_detail);
		initData();
		initView();
		initEvent();
	}

	private void initData() {
		// The activity must be started with extras; without them getExtras returns null and the
		// next line throws.
		Bundle bundle = getIntent().getExtras();
		imageUrl = bundle.getString("ImgUrl");
		imageTitle = bundle.getString("ImgTitle");
		imageNo = bundle.getString("ImgNo");
		imageName = bundle.getString("ImgName");
		imageContent = bundle.getString("ImgContent");
	}

	private void initView() {
		backBtn = (ImageView) findViewById(R.id.iv_back);
		shareBtn = (ImageView) findViewById(R.id.menu_share);
		gestureImageView = (GestureImageView) findViewById(R.id.main_img);
		handler.sendEmptyMessageDelayed(IMAGE_LOAD, 500);
	}

	private void initEvent() {
		backBtn.setOnClickListener(new BackOnClickListener(this));

		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("siteName", imageName);
				paramsMap.put("siteNo",imageNo);
				paramsMap.put("pictureUrl",imageUrl);
				// The share link is BASE_URL plus kanxm/traffic/picture, with siteName, siteNo and
				// pictureUrl passed to buildReqUrl so the link names the same site and picture.
				String shareUrl = HttpUtils.buildReqUrl(Constants.BASE_URL
						+ "kanxm/traffic/picture", paramsMap);

				// Title, description and image URL come from the intent extras read in initData.
				ShareUtils.share(RoadPicDetailActivity.this, imageTitle,
						imageContent, imageUrl, shareUrl);
			}
		});
	}

	// 加载图片
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == IMAGE_LOAD)
				imageLoader.displayImage(imageUrl, gestureImageView, null, null);
			super.handleMessage(msg);
		}
	};
}
