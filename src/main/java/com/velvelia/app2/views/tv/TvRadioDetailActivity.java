/*
 * Detail screen for one radio channel. onCreate reads "radioId" and "radioName" from the intent,
 * then calls initView, initData and bindEvents in that order, because each later step uses the
 * views bound in initView. initData shows the name as the title and fills the other labels with
 * fixed text. bindEvents makes the hotline, programme and timer buttons open their activities with
 * empty bundles, makes pause and share show short toasts, and makes the back icon finish the
 * screen.
 */
package com.velvelia.app2.views.tv;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gy.framework.base.app.FragmentAdapter;
import com.velvelia.app2.R;
import com.velvelia.app2.views.ActionbarBaseActivity;

import java.util.ArrayList;

public class TvRadioDetailActivity extends ActionbarBaseActivity {

    private ImageView tv_radio_pause;
    private ImageView tv_radio_program, tv_radio_share, tv_radio_timer;
    private ImageView iv_back;
    private TextView tv_radio_detail_title;
    private TextView tv_radio_time_start, tv_radio_time_end;
    private TextView tv_radio_hotline, tv_radio_channel, tv_radio_channel_fm;
    private TextView tv_radio_section_name, tv_radio_section_anchor;
    private ProgressBar tv_radio_progressBar;
    /**
     * Both come from the launch intent. Only radioName is displayed, as the title.
     */
    private String radioId, radioName;

    ArrayList<FragmentAdapter.FragmentItem> fragmentItems = new ArrayList<FragmentAdapter.FragmentItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() returns null when the intent has no extras, and the next line then throws.
        Bundle bundle = getIntent().getExtras();
        radioId = bundle.getString("radioId");
        radioName = bundle.getString("radioName");
        initView();
        initData();
        bindEvents();
    }

    private void initView() {
        tv_radio_detail_title = (TextView) findViewById(R.id.tv_radio_detail_title);
        tv_radio_pause = (ImageView) findViewById(R.id.tv_radio_pause);
        tv_radio_channel = (TextView) findViewById(R.id.tv_radio_channel);
        tv_radio_channel_fm = (TextView) findViewById(R.id.tv_radio_channel_fm);
        tv_radio_section_name = (TextView) findViewById(R.id.tv_radio_section_name);
        tv_radio_section_anchor = (TextView) findViewById(R.id.tv_radio_section_anchor);
        tv_radio_hotline = (TextView) findViewById(R.id.tv_radio_hotline);
        tv_radio_time_start = (TextView) findViewById(R.id.tv_radio_time_start);
        tv_radio_time_end = (TextView) findViewById(R.id.tv_radio_time_end);
        tv_radio_progressBar = (ProgressBar) findViewById(R.id.tv_radio_progressBar);
        tv_radio_program = (ImageView) findViewById(R.id.tv_radio_program);
        tv_radio_share = (ImageView) findViewById(R.id.tv_radio_share);
        tv_radio_timer = (ImageView) findViewById(R.id.tv_radio_timer);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    /**
     * Only the title depends on the intent. The channel number, band, segment, presenter and time
     * range are fixed literals.
     */
    private void initData() {
        tv_radio_detail_title.setText(radioName);
        tv_radio_channel.setText("107");
        tv_radio_channel_fm.setText("FM");
        tv_radio_section_name.setText("听众传电");
        tv_radio_section_anchor.setText("主播 张三");
        tv_radio_time_start.setText("09:00");
        tv_radio_time_end.setText("10:30");
    }

    private void bindEvents() {

        // Shows only a toast; playback is not touched.
        tv_radio_pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(TvRadioDetailActivity.this, "点击暂停",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Opens the hotline list with an empty bundle, so the next screen gets no channel data.
        tv_radio_hotline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                gotoActivity(TvRadioHotlineActivity.class, bundle);
            }
        });

        // Opens the programme guide with an empty bundle.
        tv_radio_program.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                gotoActivity(TvRadioProgramActivity.class, bundle);
            }
        });

        // Shows only a toast.
        tv_radio_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(TvRadioDetailActivity.this, "点击分享",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Opens the alarm-reservation screen with an empty bundle.
        tv_radio_timer.setOnClickListener(new View.OnClickListener() {

            @Override
            // 预约闹钟
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                gotoActivity(TvRadioTimerActivity.class, bundle);
            }
        });

        // Goes back through the same path as the action bar home item below.
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tv_radio_detail;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Required by ActionbarBaseActivity. This screen does no work with responses or errors.
     */
    @Override
    protected void bindData(Object response) {

    }

    @Override
    protected void onErrorData(String error) {

    }

}
