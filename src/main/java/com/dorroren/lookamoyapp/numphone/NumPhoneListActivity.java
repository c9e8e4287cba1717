/*
 * Lists the numbers of one category. onCreate reads the number list and header title from the
 * intent and every saved collection from local storage, then marks each number as collected or not
 * before adding it to a NumPhoneListAdapter. getExtras must run before initView, because initView
 * reads telList, telCollectList and headerTitleVal.
 */
package com.dorroren.lookamoyapp.numphone;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.entity.NumPhone;
import com.dorroren.lookamoyapp.entity.TelCollection;
import com.dorroren.lookamoyapp.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 号码列表
 * 
 */
public class NumPhoneListActivity extends BaseActivity {

	private ImageView backBtn;
	private TextView headerTitleTv;
	
	private XListView numPhoneListView;
	
	private String headerTitleVal;

	private NumPhoneListAdapter numPhoneListAdapter;
	private List<NumPhone> telList = new ArrayList<NumPhone>();
	private List<TelCollection> telCollectList = new ArrayList<TelCollection>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_num_phone_list);
		
		getExtras();
		initView();
		initEvents();
	}
	
	@SuppressWarnings("unchecked")
	private void getExtras(){
		// Cast from the "TelList" extra, so the sender has to put a serializable list of NumPhone
		// there.
		telList = (List<NumPhone>) this.getIntent().getSerializableExtra("TelList");
		telCollectList = TelCollection.getAll();
		headerTitleVal = this.getIntent().getExtras().getString("headTitle");
	}
	
	private void initView(){
		backBtn = (ImageView) findViewById(R.id.iv_back);
		headerTitleTv = (TextView) findViewById(R.id.header_title);
		headerTitleTv.setText(headerTitleVal);
		
		numPhoneListView = (XListView) findViewById(R.id.num_phone_list_view);
		numPhoneListView.setPullLoadEnable(false);
		numPhoneListView.setPullRefreshEnable(false);
		
		numPhoneListAdapter = new NumPhoneListAdapter(this);
		// Each number is matched against the saved collections by telId. The inner loop writes
		// false for each entry that doesn't match and stops at the first match with true, so the
		// last write wins: with collections [A, B] and a number whose id is B, the flag goes false
		// and then true. With no saved collections the inner loop never runs, and the flag keeps
		// the value the deserialized object carried.
		for (int i = 0; i < telList.size(); i++) {
			for(TelCollection collection : telCollectList){
				if (collection.getTelId().equals(telList.get(i).getId())) {
					telList.get(i).setCollected(true);
					break;
				} else {
					telList.get(i).setCollected(false);
				}
			}
			numPhoneListAdapter.addNumPhoneItem(telList.get(i));
		}
		// The adapter is attached only after every item is added, so it needs no change
		// notification.
		numPhoneListView.setAdapter(numPhoneListAdapter);
	}
	
	private void initEvents(){
		backBtn.setOnClickListener(new BackOnClickListener(this));
	}
}
