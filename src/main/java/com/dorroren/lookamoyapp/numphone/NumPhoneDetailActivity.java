/*
 * Shows the detail screen for one number. onCreate reads the NumPhone passed under the "TelInfo"
 * extra, finds the call and web-address rows and then wires their clicks, in that order. The call
 * row opens a confirmation dialog whose two buttons only close it, and the web-address row is made
 * visible.
 */
package com.dorroren.lookamoyapp.numphone;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.entity.NumPhone;

/**
 * 查询号码详情
 * 
 */
public class NumPhoneDetailActivity extends BaseActivity {
	
	private LinearLayout phoneNumBtn;
	private LinearLayout phoneWebAddrBtn;
	
	private NumPhone numPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_num_phone_detail);
		
		getExtras();
		initView();
		initEvents();
	}
	
	private void getExtras(){
		// getSerializableExtra returns null when the extra is missing, and the cast then leaves
		// numPhone null.
		numPhone = (NumPhone) this.getIntent().getSerializableExtra("TelInfo");
	}
	
	private void initView(){
		phoneNumBtn = (LinearLayout) findViewById(R.id.phone_num_btn);
		phoneWebAddrBtn = (LinearLayout) findViewById(R.id.phone_web_addr_btn);
		// Made visible in code, whatever visibility the layout gives it.
		phoneWebAddrBtn.setVisibility(View.VISIBLE);
	}
	
	private void initEvents(){
		phoneNumBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(NumPhoneDetailActivity.this);
                builder.setTitle("拨打电话");
                builder.setMessage("确认拨打联系电话1?");
                builder.setCancelable(true);
                // Both buttons have null listeners, so either one only dismisses the dialog.
                builder.setPositiveButton("确定", null);
                builder.setNegativeButton("取消", null);
                builder.show();
			}
		});
		phoneWebAddrBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
}
