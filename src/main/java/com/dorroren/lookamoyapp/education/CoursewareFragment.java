/*
 * Shows one lesson: its name, comment, flower, collect and read counts and a JavaScript-enabled
 * web page for its courseware. Values are read back from the arguments in onCreateView, then the
 * views are bound and the button listeners attached, in that order. The flower button allows one
 * send per lesson per calendar day, decided by looking up a locally saved SentFlowerRecord keyed
 * by lesson id and a date string. A send runs SendFlowerAsyncTask, whose result reaches the
 * Handler, which saves the record and updates the count. The collect button toggles through
 * CollectLessionAsyncTask.
 */
package com.dorroren.lookamoyapp.education;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BaseFragment;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.ConnectUtils;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.education.task.CollectLessionAsyncTask;
import com.dorroren.lookamoyapp.education.task.SendFlowerAsyncTask;
import com.dorroren.lookamoyapp.entity.CourseInfo;
import com.dorroren.lookamoyapp.entity.SentFlowerRecord;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows one lesson's courseware page with flower, collect and read counters. All lesson values
 * arrive through the constructor, which keeps them in the fragment's arguments.
 */
@SuppressLint({ "ValidFragment" })
@SuppressWarnings("deprecation")
public class CoursewareFragment extends BaseFragment {
	
	private LinearLayout flowerBtn, collectBtn;
	private TextView flowerNumTv, collectedNumTv, readNumTv, lessionNameTv, lessionCommentTv;
	private WebView lessionContentWebView;
	private final String LAST_TIME_SENT_FLOWER = "MAP_LAST_TIME_SENT_FLOWER";
	
	private CourseInfo courseInfo = new CourseInfo();
	private String lessionName, flowerNum, collectedNum, readNum, lessionId;
	private String spDate, spLessionId;
	private String isCollected = "";
	// Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	// that constructs the fragment.
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == Constants.LOADING_SUCCESS) {
				// The record is saved before the attachment check, so a successful send is
				// remembered for today even if the fragment has already left its activity.
				SentFlowerRecord record = new SentFlowerRecord();
				record.lessionId = lessionId;
				record.sentTime = getDateStr();
				record.save();
				if (getActivity() == null) {
					return;
				}
				// The shown count is the argument value plus one, e.g. "12" becomes "13"; a
				// non-numeric flowerNum would make parseInt throw.
				flowerNumTv.setText(String.valueOf(Integer.parseInt(flowerNum) + 1));
				flowerBtn.setSelected(true);
				Toast.makeText(getActivity(), "献花成功", Toast.LENGTH_SHORT).show();
			} else if (msg.what == Constants.LOADING_FAIL && getActivity() != null) {
				Toast.makeText(getActivity(), "献花失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	// The framework recreates fragments through this constructor and restores the saved arguments.
	public CoursewareFragment(){
	}
	
	// Storing values in the arguments bundle rather than fields lets them survive that recreation.
	public CoursewareFragment(CourseInfo courseInfo, String lessionId, String lessionName, String flowerNum, String collectedNum, String readNum, String isCollected){
		Bundle args = new Bundle();
		args.putSerializable("courseInfo", courseInfo);
		args.putString("lessionId", lessionId);
		args.putString("lessionName", lessionName);
		args.putString("flowerNum", flowerNum);
		args.putString("collectedNum", collectedNum);
		args.putString("readNum", readNum);
		args.putString("isCollected", isCollected);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Fields are loaded here so initView can bind them right after.
		this.courseInfo = (CourseInfo) getArguments().getSerializable("courseInfo");
		this.lessionId = getArguments().getString("lessionId");
		this.lessionName = getArguments().getString("lessionName");
		this.flowerNum = getArguments().getString("flowerNum");
		this.collectedNum = getArguments().getString("collectedNum");
		this.readNum = getArguments().getString("readNum");
		this.isCollected = getArguments().getString("isCollected");
		View contextView = inflater.inflate(R.layout.fragment_courseware, container, false);
		
		// initView must run before initEvents, which attaches listeners to the views it looks up.
		initData();
		initView(contextView);
		initEvents();
		
		return contextView;
	}
	
	private void initData() {
		SharedPreferences share = getActivity().getSharedPreferences(LAST_TIME_SENT_FLOWER, 0);
		spDate = share.getString("sent_date", "");
		spLessionId = share.getString("lession_id", "");
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void initView(View view) {
		flowerBtn = (LinearLayout)view.findViewById(R.id.flower_btn);
		collectBtn = (LinearLayout)view.findViewById(R.id.collect_btn);
		flowerNumTv = (TextView)view.findViewById(R.id.flower_num);
		collectedNumTv = (TextView)view.findViewById(R.id.collected_num);
		readNumTv = (TextView)view.findViewById(R.id.read_num);
		lessionNameTv = (TextView)view.findViewById(R.id.lession_name);
		lessionCommentTv = (TextView)view.findViewById(R.id.lession_comment);
		lessionContentWebView = (WebView)view.findViewById(R.id.lession_content_web);
		
		flowerNumTv.setText(flowerNum);
		collectedNumTv.setText(collectedNum);
		readNumTv.setText(readNum);
		lessionNameTv.setText(lessionName);
		lessionCommentTv.setText(courseInfo.getComment());
		
		lessionContentWebView.getSettings().setJavaScriptEnabled(true);
		// The courseware page is addressed only by lessionId appended to BASE_URL.
		lessionContentWebView.loadUrl(Constants.BASE_URL + "education/lession/courseWare/page?lessionId=" + lessionId);
	
		// The button starts highlighted if a record for this lesson and today's date already
		// exists.
		if (isSentToday(lessionId) ) {
			flowerBtn.setSelected(true);
		} else {
			flowerBtn.setSelected(false);
		}
		// Only the string "1" counts as collected; any other value, including null, leaves the
		// button unselected.
		collectBtn.setSelected("1".equals(isCollected));
	}
	
	private void initEvents() {
		flowerBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checked again at click time, since the record or the day may have changed since
				// the view was built.
				if (!isSentToday(lessionId)) {
					ConnectUtils.execute(new SendFlowerAsyncTask(getActivity(), mHandler), lessionId);			
				} else {
					Toast.makeText(getActivity(), "今天已献过花,请明天再试", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		collectBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 已收藏的再点为取消收藏
				if (collectBtn.isSelected()) {
					// Sends "0" when the button is currently selected and "1" otherwise.
					ConnectUtils.execute(new CollectLessionAsyncTask(getActivity()), lessionId, Constants.userId, "0");
				} else {
					ConnectUtils.execute(new CollectLessionAsyncTask(getActivity()), lessionId, Constants.userId, "1");
				}
				// The highlight flips at once, without waiting for the task's result.
				collectBtn.setSelected(!collectBtn.isSelected());
			}
		});
	}

	private boolean isSentToday(String lessionId) {
		// A match needs both the lesson id and today's date string, so a send on another day or
		// for another lesson does not count.
		return SentFlowerRecord.isItemExist(lessionId, getDateStr());
	}
	
	private String getDateStr() {
		Date date = new Date(System.currentTimeMillis());
	    Calendar calendar = Calendar.getInstance();
	    if (date == null) {
	    
	    } else {
	        calendar.setTime(date);
	    }
	    // Calendar.MONTH is zero-based, so the fifth of March yields the year, then "3-5-",
	    // unpadded and ending in a dash; saved records must use this same format to match.
	    return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + "-";
	}
}
