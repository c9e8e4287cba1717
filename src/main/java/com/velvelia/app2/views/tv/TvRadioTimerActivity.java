/*
 * Shows eight radio timer rows as a single-choice list, where the only state is which of the eight
 * status images is visible. onCreate runs initView to look up every row, status image and the back
 * icon and to mark row eight as chosen. It then runs bindEvents, which gives each row a click
 * listener that shows that row's own status image and hides the other seven. No field records the
 * choice and nothing here saves it, so a newly created screen starts again on row eight. The back
 * icon calls onBackPressed, and the two data callbacks do nothing.
 */
package com.velvelia.app2.views.tv;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvelia.app2.R;
import com.velvelia.app2.views.ActionbarBaseActivity;

/**
 * 广播电台 定时设置
 * 
 */
public class TvRadioTimerActivity extends ActionbarBaseActivity {

	/**
	 * Clickable rows, one per timer choice; row n pairs with status image n below, and every click
	 * listener relies on that pairing.
	 */
	private RelativeLayout item_radio_timer1;
	private RelativeLayout item_radio_timer2;
	private RelativeLayout item_radio_timer3;
	private RelativeLayout item_radio_timer4;
	private RelativeLayout item_radio_timer5;
	private RelativeLayout item_radio_timer6;
	private RelativeLayout item_radio_timer7;
	private RelativeLayout item_radio_timer8;

	/**
	 * Marker images; exactly one is VISIBLE after initView or after any row click, and that one
	 * marks the chosen row.
	 */
	private ImageView item_radio_timer1_status;
	private ImageView item_radio_timer2_status;
	private ImageView item_radio_timer3_status;
	private ImageView item_radio_timer4_status;
	private ImageView item_radio_timer5_status;
	private ImageView item_radio_timer6_status;
	private ImageView item_radio_timer7_status;
	private ImageView item_radio_timer8_status;


	private ImageView iv_back;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// initView must run before bindEvents, because bindEvents calls setOnClickListener on the
		// fields that initView fills; in the other order every field is still null and the first
		// call throws NullPointerException.
		initView();
		bindEvents();
	}
	// 初始化布局
	private void initView() {

		// These lookups only find views if super.onCreate has already put the screen's layout in
		// place, since this class never calls setContentView itself; a missing id gives null here,
		// and the failure only shows later when the field is used.
		item_radio_timer1 = (RelativeLayout) findViewById(R.id.item_radio_timer1);
		item_radio_timer2 = (RelativeLayout) findViewById(R.id.item_radio_timer2);
		item_radio_timer3 = (RelativeLayout) findViewById(R.id.item_radio_timer3);
		item_radio_timer4 = (RelativeLayout) findViewById(R.id.item_radio_timer4);
		item_radio_timer5 = (RelativeLayout) findViewById(R.id.item_radio_timer5);
		item_radio_timer6 = (RelativeLayout) findViewById(R.id.item_radio_timer6);
		item_radio_timer7 = (RelativeLayout) findViewById(R.id.item_radio_timer7);
		item_radio_timer8 = (RelativeLayout) findViewById(R.id.item_radio_timer8);


		item_radio_timer1_status = (ImageView) findViewById(R.id.item_radio_timer1_status);
		item_radio_timer2_status = (ImageView) findViewById(R.id.item_radio_timer2_status);
		item_radio_timer3_status = (ImageView) findViewById(R.id.item_radio_timer3_status);
		item_radio_timer4_status = (ImageView) findViewById(R.id.item_radio_timer4_status);
		item_radio_timer5_status = (ImageView) findViewById(R.id.item_radio_timer5_status);
		item_radio_timer6_status = (ImageView) findViewById(R.id.item_radio_timer6_status);
		item_radio_timer7_status = (ImageView) findViewById(R.id.item_radio_timer7_status);
		item_radio_timer8_status = (ImageView) findViewById(R.id.item_radio_timer8_status);


		iv_back=(ImageView) findViewById(R.id.iv_back);

		/**
		 * 定时的状态
		 */
		item_radio_timer1_status.setVisibility(View.GONE);
		item_radio_timer2_status.setVisibility(View.GONE);
		item_radio_timer3_status.setVisibility(View.GONE);
		item_radio_timer4_status.setVisibility(View.GONE);
		item_radio_timer5_status.setVisibility(View.GONE);
		item_radio_timer6_status.setVisibility(View.GONE);
		item_radio_timer7_status.setVisibility(View.GONE);
		// Row eight is chosen when the screen opens: the lines above hide statuses one to seven
		// and only this one is shown.
		item_radio_timer8_status.setVisibility(View.VISIBLE);
	}

	/**
	 * 事件处理
	 */
	private void bindEvents() {
		// Each of the eight listeners writes all eight status images, not just the previous
		// choice, so the one-visible rule holds whatever was shown before and no previous
		// selection has to be tracked.
		item_radio_timer1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, from the opening state with row eight marked, a tap on row one
				// makes status one VISIBLE and sets statuses two to eight to GONE, so only row one
				// stays marked.
				item_radio_timer1_status.setVisibility(View.VISIBLE);
				item_radio_timer2_status.setVisibility(View.GONE);
				item_radio_timer3_status.setVisibility(View.GONE);
				item_radio_timer4_status.setVisibility(View.GONE);
				item_radio_timer5_status.setVisibility(View.GONE);
				item_radio_timer6_status.setVisibility(View.GONE);
				item_radio_timer7_status.setVisibility(View.GONE);
				item_radio_timer8_status.setVisibility(View.GONE);
			}
		});
		// Same pattern for row two: its own status becomes VISIBLE and the seven others GONE;
		// tapping the row that is already chosen leaves the screen unchanged.
		item_radio_timer2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item_radio_timer1_status.setVisibility(View.GONE);
				item_radio_timer2_status.setVisibility(View.VISIBLE);
				item_radio_timer3_status.setVisibility(View.GONE);
				item_radio_timer4_status.setVisibility(View.GONE);
				item_radio_timer5_status.setVisibility(View.GONE);
				item_radio_timer6_status.setVisibility(View.GONE);
				item_radio_timer7_status.setVisibility(View.GONE);
				item_radio_timer8_status.setVisibility(View.GONE);
			}
		});
		item_radio_timer3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item_radio_timer1_status.setVisibility(View.GONE);
				item_radio_timer2_status.setVisibility(View.GONE);
				item_radio_timer3_status.setVisibility(View.VISIBLE);
				item_radio_timer4_status.setVisibility(View.GONE);
				item_radio_timer5_status.setVisibility(View.GONE);
				item_radio_timer6_status.setVisibility(View.GONE);
				item_radio_timer7_status.setVisibility(View.GONE);
				item_radio_timer8_status.setVisibility(View.GONE);
			}
		});
		item_radio_timer4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item_radio_timer1_status.setVisibility(View.GONE);
				item_radio_timer2_status.setVisibility(View.GONE);
				item_radio_timer3_status.setVisibility(View.GONE);
				item_radio_timer4_status.setVisibility(View.VISIBLE);
				item_radio_timer5_status.setVisibility(View.GONE);
				item_radio_timer6_status.setVisibility(View.GONE);
				item_radio_timer7_status.setVisibility(View.GONE);
				item_radio_timer8_status.setVisibility(View.GONE);
			}
		});
		item_radio_timer5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item_radio_timer1_status.setVisibility(View.GONE);
				item_radio_timer2_status.setVisibility(View.GONE);
				item_radio_timer3_status.setVisibility(View.GONE);
				item_radio_timer4_status.setVisibility(View.GONE);
				item_radio_timer5_status.setVisibility(View.VISIBLE);
				item_radio_timer6_status.setVisibility(View.GONE);
				item_radio_timer7_status.setVisibility(View.GONE);
				item_radio_timer8_status.setVisibility(View.GONE);
			}
		});
		item_radio_timer6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item_radio_timer1_status.setVisibility(View.GONE);
				item_radio_timer2_status.setVisibility(View.GONE);
				item_radio_timer3_status.setVisibility(View.GONE);
				item_radio_timer4_status.setVisibility(View.GONE);
				item_radio_timer5_status.setVisibility(View.GONE);
				item_radio_timer6_status.setVisibility(View.VISIBLE);
				item_radio_timer7_status.setVisibility(View.GONE);
				item_radio_timer8_status.setVisibility(View.GONE);
			}
		});
		item_radio_timer7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item_radio_timer1_status.setVisibility(View.GONE);
				item_radio_timer2_status.setVisibility(View.GONE);
				item_radio_timer3_status.setVisibility(View.GONE);
				item_radio_timer4_status.setVisibility(View.GONE);
				item_radio_timer5_status.setVisibility(View.GONE);
				item_radio_timer6_status.setVisibility(View.GONE);
				item_radio_timer7_status.setVisibility(View.VISIBLE);
				item_radio_timer8_status.setVisibility(View.GONE);
			}
		});
		// Tapping row eight brings back the opening state set in initView.
		item_radio_timer8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item_radio_timer1_status.setVisibility(View.GONE);
				item_radio_timer2_status.setVisibility(View.GONE);
				item_radio_timer3_status.setVisibility(View.GONE);
				item_radio_timer4_status.setVisibility(View.GONE);
				item_radio_timer5_status.setVisibility(View.GONE);
				item_radio_timer6_status.setVisibility(View.GONE);
				item_radio_timer7_status.setVisibility(View.GONE);
				item_radio_timer8_status.setVisibility(View.VISIBLE);
			}
		});
		// The back icon behaves like the system back key by calling onBackPressed.
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Layout for this screen; it has to contain every id looked up in initView, or that lookup
	 * yields null.
	 */
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_tv_radio_timer;
	}

	/**
	 * No response handling: this screen loads no data and works from its layout alone.
	 */
	@Override
	protected void bindData(Object response) {

	}

	/**
	 * Errors are ignored too.
	 */
	@Override
	protected void onErrorData(String error) {

	}
}
