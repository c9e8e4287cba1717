/*
 * Screen for writing a correction report. onCreate inflates the activity_error_correction layout,
 * binds the title text, the content input and the submit button, and then attaches a click
 * listener to the button.
 */
package com.dorroren.lookamoyapp.numphone;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;

public class ErrorCorrectionActivity extends BaseActivity {

	// 头部
	private TextView errorTitleTv;
	private EditText errorContentEt;
	// 提交
	private TextView errorBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_correction);

		// The order matters: initEvents uses errorBtn, which initView assigns, so swapping the two
		// calls would make initEvents throw a NullPointerException.
		getExtras();
		initView();
		initEvents();
	}

	/**
	 * 获取跳转参数
	 */
	private void getExtras() {

	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		errorTitleTv = (TextView) findViewById(R.id.error_title);
		errorContentEt = (EditText) findViewById(R.id.error_content);
		errorBtn = (TextView) findViewById(R.id.error_btn);
	}

	/**
	 * 初始化事件处理
	 */
	private void initEvents() {
		errorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}
}
