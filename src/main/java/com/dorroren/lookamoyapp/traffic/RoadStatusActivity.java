/*
 * Shows live road status for one site: a banner chosen by site number, the site name, a grid of
 * road pictures and the time of the last load. The order in onCreate matters. initData reads
 * siteNo and siteName from the intent, initView uses siteNo to pick the banner, and initEvent
 * builds the handler before starting the first CrossTrafficInfoAsynctask. Each load, whether the
 * first one or one from the refresh button, ends in the handler, which rebuilds the grid adapter
 * from the returned list.
 */
package com.dorroren.lookamoyapp.traffic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.entity.RoadImgInfo;
import com.dorroren.lookamoyapp.entity.RoadStatusInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 路况信息界面
 * 
 * @Package com.dorroren.lookamoyapp.traffic
 */
@SuppressLint("NewApi")
public class RoadStatusActivity extends BaseActivity {

	private Handler mHandler;
	private ImageView backBtn, bannerImageView;
	private TextView tvName, tvDate, tvShootTime;
	private String siteNo, siteName;
	private GridView gridviewRoadStatus;
	private List<RoadImgInfo> crossInfos;
	private RoadStatusInfo roadStatusInfo;
	private RelativeLayout btnRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_road_status);
		initData();
		initView();
		initEvent();
	}

	private void initView() {
		backBtn = (ImageView) findViewById(R.id.iv_back);
		bannerImageView = (ImageView) findViewById(R.id.banner_img);
		gridviewRoadStatus = (GridView) findViewById(R.id.gridView_roadStatus);
		tvName = (TextView) findViewById(R.id.tv_adress);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvShootTime = (TextView) findViewById(R.id.tv_shootTime);
		btnRefresh = (RelativeLayout) findViewById(R.id.btn_refresh);
		// Each known site number maps to its own banner drawable; any other number leaves the
		// banner background unset.
		if (siteNo.equals("B001")) {
			bannerImageView
					.setBackgroundResource(R.drawable.banner_haicangdaqiao);
		} else if (siteNo.equals("B002")) {
			bannerImageView
					.setBackgroundResource(R.drawable.banner_xiamendaqiao);
		} else if (siteNo.equals("B003")) {
			bannerImageView
					.setBackgroundResource(R.drawable.banner_jimeidaqiao);
		} else if (siteNo.equals("B004")) {
			bannerImageView
					.setBackgroundResource(R.drawable.banner_xinglindaqiao);
		} else if (siteNo.equals("B005")) {
			bannerImageView
					.setBackgroundResource(R.drawable.banner_xiangansuidao);
		} else if (siteNo.equals("H001")) {
			bannerImageView
					.setBackgroundResource(R.drawable.banner_xinglingaosu);
		}
	}

	private void initEvent() {
		backBtn.setOnClickListener(new BackOnClickListener(this));
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// 0 is the what value CrossTrafficInfoAsynctask sends for a parsed response; other
				// codes are ignored.
				if (msg.what == 0) {
					roadStatusInfo = (RoadStatusInfo) msg.obj;
					crossInfos = roadStatusInfo.getCrossInfos();
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
					// The shown date and time come from the device clock when the response
					// arrives, not from the server; the single space in the pattern splits the
					// formatted text into a date part and a time part.
					String[] dateAndTime = dateFormat.format(new Date()).split(" ");
					tvDate.setText(dateAndTime[0]);
					tvShootTime.setText(dateAndTime[1]);
					// A new adapter is set on every response, so a refresh fully replaces the
					// grid.
					gridviewRoadStatus.setAdapter(new RoadStatusAdapter(
							RoadStatusActivity.this, crossInfos, siteNo,
							siteName));
				}
			};
		};
		// The handler must exist before this call, because the task keeps the reference it is
		// given.
		new CrossTrafficInfoAsynctask(this, mHandler).execute(siteNo, siteName);
		tvName.setText(siteName);

		// 刷新按钮
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts a new task for the same site.
				new CrossTrafficInfoAsynctask(RoadStatusActivity.this, mHandler)
						.execute(siteNo, siteName);
			}
		});
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// The two-argument getString returns the default when the key is missing or mapped to
		// null, so siteNo and siteName are never null; a missing extras bundle still throws.
		siteNo = bundle.getString("siteNo", "B001");
		siteName = bundle.getString("siteName", "海沧大桥");

	}

}
