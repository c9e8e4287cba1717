/*
 * Shows a searchable list of NumPhone entries. A query runs once on creation with the search box's
 * current text, and again on every text change. Each query is a NumPhoneQueryAsyncTask run through
 * ConnectUtils, which reports back to the handler field. On LOADING_SUCCESS the handler replaces
 * the adapter's contents with the returned list; on LOADING_FAIL it shows a short toast. Back and
 * cancel both use BackOnClickListener.
 */
package com.dorroren.lookamoyapp.numphone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.ConnectUtils;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.entity.NumPhone;
import com.dorroren.lookamoyapp.widget.SearchBarEditText;
import com.dorroren.lookamoyapp.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchPhoneActivity extends BaseActivity {

	private ImageView backBtn;
	private XListView numPhoneListView;
	private SearchBarEditText searchEditText;
	private TextView cancelBtn;
	private NormalPhoneListAdapter numPhoneListAdapter;
	private List<NumPhone> recordList = new ArrayList<NumPhone>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_phone);
		getExtras();
		// initView must run before initEvents and the first query, since both use the views it
		// looks up.
		initView();
		initEvents();
		// The handler field is already set here because field initializers run before onCreate.
		ConnectUtils.execute(new NumPhoneQueryAsyncTask(this, handler),
				searchEditText.getText().toString());
	}

	private void getExtras() {

	}

	private void initView() {
		backBtn = (ImageView) findViewById(R.id.iv_back);
		searchEditText = (SearchBarEditText) findViewById(R.id.search_edit_text);
		cancelBtn = (TextView) findViewById(R.id.cancel_btn);
		numPhoneListView = (XListView) findViewById(R.id.num_phone_list_view);
		// Pull-to-load and pull-to-refresh are both off, so results come only from typing.
		numPhoneListView.setPullLoadEnable(false);
		numPhoneListView.setPullRefreshEnable(false);
		numPhoneListAdapter = new NormalPhoneListAdapter(this);
		// recordList is still the empty list from its initializer, so the adapter starts empty.
		for (int i = 0; i < recordList.size(); i++) {
			numPhoneListAdapter.addNumPhoneItem(recordList.get(i));
		}
		numPhoneListView.setAdapter(numPhoneListAdapter);
	}

	private void initEvents() {
		backBtn.setOnClickListener(new BackOnClickListener(this));
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every keystroke starts a separate query with the full current text; an emptied
				// box sends an empty string.
				ConnectUtils.execute(new NumPhoneQueryAsyncTask(
						SearchPhoneActivity.this, handler), s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		cancelBtn.setOnClickListener(new BackOnClickListener(this));
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == Constants.LOADING_SUCCESS) {
				// msg.obj must be a List<NumPhone>; the cast is unchecked, so another list type
				// fails only when its elements are read in the loop.
				recordList = (List<NumPhone>) msg.obj;
				// Old rows are cleared before the new ones are added, so each success fully
				// replaces the results, and an empty list empties the view.
				numPhoneListAdapter.clearNumPhoneItem();
				for (NumPhone numPhone : recordList) {
					numPhoneListAdapter.addNumPhoneItem(numPhone);
				}
				numPhoneListAdapter.notifyDataSetChanged();
			} else if (msg.what == Constants.LOADING_FAIL) {
				Toast.makeText(SearchPhoneActivity.this, "出错！！！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
}
