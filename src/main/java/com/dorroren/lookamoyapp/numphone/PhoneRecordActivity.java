/*
 * Shows the dial record. onCreate loads every stored TelRecord and feeds them one by one into a
 * PhoneRecordListAdapter, on a list view with pull-to-load and pull-to-refresh turned off, and
 * then wires the back arrow. onRestart repeats those three steps, so the screen shows the stored
 * records as they are when it comes back to the front.
 */
package com.dorroren.lookamoyapp.numphone;

import android.os.Bundle;
import android.widget.ImageView;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.entity.TelRecord;
import com.dorroren.lookamoyapp.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨号记录
 * 
 */
public class PhoneRecordActivity extends BaseActivity {
	
	private ImageView backBtn;
	
	private XListView numPhoneListView;
	
	private PhoneRecordListAdapter phoneRecordListAdapter;
	private List<TelRecord> recordList = new ArrayList<TelRecord>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_record);
		
		getExtras();
		initView();
		initEvents();
	}

	private void getExtras(){
		// Reads local storage through TelRecord.getAll(), replacing recordList instead of adding
		// to it.
		recordList = TelRecord.getAll();
	}
	
	private void initView(){
		backBtn = (ImageView) findViewById(R.id.iv_back);
		
		numPhoneListView = (XListView) findViewById(R.id.phone_record_list_view);
		numPhoneListView.setPullLoadEnable(false);
		numPhoneListView.setPullRefreshEnable(false);
		
		// A new adapter is built on every call, so the repeat from onRestart doesn't double the
		// rows.
		phoneRecordListAdapter = new PhoneRecordListAdapter(this);
		for (int i = 0; i < recordList.size(); i++) {
			phoneRecordListAdapter.addPhoneRecordItem(recordList.get(i));
		}
		numPhoneListView.setAdapter(phoneRecordListAdapter);
	}
	
	private void initEvents(){
		backBtn.setOnClickListener(new BackOnClickListener(this));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reading again before rebuilding makes records stored while another screen was on top
		// show up in the list.
		getExtras();
		
		initView();
		initEvents();
	}
}
