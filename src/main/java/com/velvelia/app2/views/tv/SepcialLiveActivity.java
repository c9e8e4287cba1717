/*
 * Shows one live TV channel and plays it on demand. initView binds the views and the inherited
 * player fields, then initData reads the TvLive from the launch intent, shows its channel name and
 * poster, and installs the play-button handler. A tap sends a GET to the channel's video URL. The
 * JSON reply is parsed into CntvLiveInfo, and its hls2 address becomes mUrl before the inherited
 * reStart() is called.
 */
package com.velvelia.app2.views.tv;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.util.GsonUtils;
import com.gy.framework.util.ToastUtil;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.model.response.tv.CntvLiveInfo;
import com.velvelia.app2.model.tv.TvLive;
import com.velvelia.app2.views.news.BaseVideoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills the protected fields of BaseVideoActivity (isLive, fullvideo, rootview, simple_video_play,
 * simple_video_pic, mUrl) that the inherited player logic reads.
 */
public class SepcialLiveActivity extends BaseVideoActivity {

    /**
     * Only ever loaded with an empty HTML string in initData.
     */
    private WebView news_info_content;
    private TextView sepcial_live_title, sepcial_live_info;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sepcial_live_detail;
    }

    @Override
    protected void initView() {
        // Sets the live flag owned by BaseVideoActivity before the player is initialised below.
        this.isLive = true;
        this.fullvideo = findViewById(R.id.fullvideo);// 全屏区域
        this.rootview = findViewById(R.id.news_rootview);

        // These three views are looked up under rootview, while the play button and poster below
        // are looked up on the whole activity.
        this.sepcial_live_title = (TextView) rootview.findViewById(R.id
                .sepcial_live_title);
        this.sepcial_live_info = (TextView) rootview.findViewById(R.id
                .sepcial_live_info);
        this.news_info_content = (WebView) rootview.findViewById(R.id
                .news_info_content);

        this.simple_video_play = (ImageView) this.findViewById(R.id
                .simple_video_play);
        this.simple_video_pic = (NetworkImageView) this.findViewById(R.id
                .simple_video_pic);

        // The play button is the only way to start playback, because its click triggers the stream
        // lookup.
        this.simple_video_play.setVisibility(View.VISIBLE);

        // Initialize the player before initData, because initData installs the click handler that
        // looks the stream up (sendCntvRequest) and plays it.
        initSimpleVideoView(this.rootview);// 初始化播放器
        initData();
    }

    private void initData() {
        Intent intent = this.getIntent();
        // The intent must carry extras with a "TvLive" parcelable. If there are no extras,
        // getExtras() returns null and this line throws. If the key is missing, tvLive is null and
        // getChannelName() throws on the next line.
        final TvLive tvLive = intent.getExtras().getParcelable
                ("TvLive");
        this.sepcial_live_title.setText(tvLive.getChannelName());
        // The info text and the web content are cleared to empty values rather than filled from
        // tvLive.
        this.sepcial_live_info.setText("");
        this.news_info_content.loadDataWithBaseURL(null, "", "text/html",
                "utf-8", null);
        // The poster comes from the channel's image URL through the shared ImageCacheManager
        // loader.
        simple_video_pic.setImageUrl(tvLive.getImageUrl(),
                ImageCacheManager.getInstance().getImageLoader());

        // tvLive is final so the anonymous listener can capture it. Every tap issues a fresh
        // request, so repeated taps re-resolve the stream each time.
        simple_video_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The channel's video URL is a lookup address: its reply names the stream.
                sendCntvRequest(tvLive);
            }
        });

    }

    /**
     * Runs asynchronously through Volley, and the response callback runs on the main thread.
     * Playback only starts if the reply contains an hls_url object.
     */
    private void sendCntvRequest(TvLive tvLive) {
        String url = tvLive.getVideoUrl();
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // A reply that is not valid JSON for CntvLiveInfo, or that lacks hls_url,
                        // falls through to the invalid_video_url toast.
                        final CntvLiveInfo cntvLiveInfo = GsonUtils.fromJson
                                (response, CntvLiveInfo.class);
                        if (cntvLiveInfo != null && cntvLiveInfo.getHls_url()
                                != null) {
                            String realVideoUrl = cntvLiveInfo.getHls_url()
                                    .getHls2();
                            // mUrl must be assigned before reStart(), because the inherited player
                            // reads it to choose what to play.
                            mUrl = realVideoUrl;
                            reStart();
                        } else {
                            ToastUtil.show(getString(R.string
                                    .invalid_video_url));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            // Both headers ask for a JSON exchange, matching the GsonUtils parsing in the response
            // listener.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String,
                        String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Lets Volley answer a repeated lookup from its response cache, as the cache headers of
        // the response allow.
        strReq.setShouldCache(true);
        XMApplication.getInstance()
                .addToRequestQueue(strReq);
    }

    /**
     * Returns an empty title to the base class.
     */
    @Override
    protected String getVideoTitle() {
        return "";
    }

}
