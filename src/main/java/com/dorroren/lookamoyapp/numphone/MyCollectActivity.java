/*
 * Screen listing the phone numbers the user has collected. onCreate first loads every stored
 * TelCollection, then builds a non-refreshing XListView whose adapter is filled with those
 * records, and finally wires the back button. The list is read once at creation and is not
 * reloaded while the screen stays open.
 */
package com.dorroren.lookamoyapp.numphone;

import android.os.Bundle;
import android.widget.ImageView;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.entity.TelCollection;
import com.dorroren.lookamoyapp.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

	private ImageView backBtn;
	private XListView numPhoneListView;
	private MyCollectListAdapter myCollectListAdapter;

	/**
	 * Starts empty and is replaced in getExtras; initView depends on that replacement having
	 * happened first.
	 */
	private List<TelCollection> recordList = new ArrayList<TelCollection>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);

		getExtras();
		initView();
		initEvents();
	}

	/**
	 * 获取跳转参数
	 */
	@SuppressWarnings("unchecked")
	private void getExtras() {
		// Replaces the initial empty list with whatever TelCollection.getAll returns.
		recordList = TelCollection.getAll();
	}

	/**
	 * 初始化视图
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		// 返回按钮
		backBtn = (ImageView) findViewById(R.id.iv_back);

		// 列表区域
		numPhoneListView = (XListView) findViewById(R.id.my_collect_list_view);
		// Both pull gestures are turned off, since the list is filled once here and never
		// reloaded.
		numPhoneListView.setPullLoadEnable(false);
		numPhoneListView.setPullRefreshEnable(false);
		myCollectListAdapter = new MyCollectListAdapter(this);
		// Items are copied into the adapter before setAdapter runs, so the first layout already
		// shows them without a notifyDataSetChanged call.
		for(int i = 0; i < recordList.size(); i++) {
			myCollectListAdapter.addTelCollectionItem(recordList.get(i));
		}
		numPhoneListView.setAdapter(myCollectListAdapter);
	}

	/**
	 * 初始化事件处理
	 */
	private void initEvents() {
		backBtn.setOnClickListener(new BackOnClickListener(this));
	}
}
