/*
 * Shows the number-lookup home screen. onCreate starts a background fetch of phone categories, and
 * the views and click handlers are wired only when that fetch reports back through the handler
 * field. On success the handler replaces telCategoryList with the fetched list and builds the
 * category grid from it; on failure it shows a toast and leaves the views unbound. A grid tap
 * starts a fetch for that category's numbers, and the header buttons open the search, dial record
 * and saved-numbers screens.
 */
package com.dorroren.lookamoyapp.numphone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.ConnectUtils;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.IntentUtils;
import com.dorroren.lookamoyapp.entity.TelCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 号码查询
 * 
 */
@SuppressWarnings("unchecked")
public class NumPhoneActivity extends BaseActivity {

	private ImageView backBtn;
	private ImageView numPhoneSearchBarBtn;
	private LinearLayout phoneRecordItem;
	private LinearLayout myCollectItem;
	private GridView numPhoneMenuGridView;
	private NumPhoneMenuAdapter numPhoneMenuAdapter;
	
	/**
	 * Starts empty and is replaced, not filled, by the handler. The grid adapter gets the list
	 * reference at construction, and the item-click listener reads this field at click time.
	 */
	private List<TelCategory> telCategoryList = new ArrayList<TelCategory>();
	
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_num_phone);
		this.initImageLoader(getApplicationContext());
		
		// Nothing else is wired here, so until the fetch succeeds the on-screen back arrow and the
		// other buttons do nothing.
		loadCategories();
	}
	
	private void loadCategories(){
		// The task gets the handler field, not mHandler, and an empty string as its only
		// parameter.
		ConnectUtils.execute(new GetTelCategoryAsyncTask(this, handler), "");
	}
	
	/**
	 * Has to run after telCategoryList holds the fetched list, because the adapter keeps the
	 * reference it is given here.
	 */
	private void initView(){
		backBtn = (ImageView) findViewById(R.id.iv_back);
		numPhoneSearchBarBtn = (ImageView) findViewById(R.id.search_bar_btn);
		phoneRecordItem = (LinearLayout) findViewById(R.id.phone_record_item);
		myCollectItem = (LinearLayout) findViewById(R.id.my_collect_item);
		numPhoneMenuGridView = (GridView) findViewById(R.id.num_phone_items);
		
		numPhoneMenuAdapter = new NumPhoneMenuAdapter(this, telCategoryList);
		numPhoneMenuGridView.setAdapter(numPhoneMenuAdapter);
	}
	
	private void initEvents(){
		backBtn.setOnClickListener(new BackOnClickListener(this));
		numPhoneSearchBarBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtils.startActivity(NumPhoneActivity.this, SearchPhoneActivity.class, null);
			}
		});
		phoneRecordItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtils.startActivity(NumPhoneActivity.this, PhoneRecordActivity.class, null);
			}
		});
		myCollectItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtils.startActivity(NumPhoneActivity.this, MyCollectActivity.class, null);
			}
		});
		numPhoneMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked category's name becomes the title handed to the task and its id the
				// query parameter; position indexes the same list the adapter was built from.
				String title = telCategoryList.get(position).getName();
                ConnectUtils.execute(new GetTelListAsyncTask(NumPhoneActivity.this, title), telCategoryList.get(position).getId());
			}
		});
	}
	
	/**
	 * Field initializers run at construction, so handler already exists when onCreate calls
	 * loadCategories.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == Constants.LOADING_SUCCESS) {
				// Unchecked cast of msg.obj to the category list. Each success message runs
				// initView and initEvents again, which builds a new adapter over the new list.
				telCategoryList = (List<TelCategory>) msg.obj;
				initView();
				initEvents();
			}else if(msg.what == Constants.LOADING_FAIL){
				Toast.makeText(NumPhoneActivity.this, "出错！！！", Toast.LENGTH_SHORT).show();
			}
		};
	};
}
