/*
 * Gives the app's fragments shared helpers for sending Volley string requests and for routing a
 * tapped Banner to the screen its link type names. Each request helper builds a StringRequest with
 * a fixed header set and an error listener that shows a toast. It marks the request cacheable and
 * hands it to the queue held by XMApplication, so results arrive later on the listener passed in.
 * bannerforwardtoPage copies a banner's id and URL into a Bundle and picks a target activity from
 * its type. The live-video branch first calls sendCntvRequest, parses the reply into CntvLiveInfo,
 * and only then starts the player through handleNavigation.
 */
package com.velvelia.app2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.firefly.sample.cast.refplayer.browser.VideoProvider;
import com.firefly.sample.castcompanionlibrary.utils.Utils;
import com.gy.framework.base.ui.BaseFragment;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.tv.CntvLiveInfo;
import com.velvelia.app2.views.find.VotedetailActivity;
import com.velvelia.app2.views.find.WebviewActivity;
import com.velvelia.app2.views.news.LiveDetailActivity;
import com.velvelia.app2.views.news.NewsDetailActivity;
import com.velvelia.app2.views.news.PictureDetaiActivity;
import com.velvelia.app2.views.news.TopicListActivity;
import com.velvelia.app2.views.tv.TvLiveVideoActivity;
import com.velvelia.app2.views.tv.TvVodVideoActivity;

import java.util.HashMap;
import java.util.Map;

import org.smartcoder.view.autoscrollviewpager.Banner;

import tv.matchstick.fling.MediaInfo;

public class XMBaseFragment extends BaseFragment {

    public final static String TAG = "XMBaseFragment";

    /**
     * Casts the host activity's Application, so it only works while the fragment is attached;
     * getActivity() returns null otherwise.
     */
    protected XMApplication getXMApplication() {
        return (XMApplication)getActivity().getApplication();
    }

    /**
     * Sends a GET with JSON Accept and Content-Type headers, and the caller's listener receives
     * the raw body string. On error it shows a toast and logs the message under TAG.
     */
    protected void sendGetRequest(String url, BaseResponseListener<String> responseListener) {
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT).show();
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Adding request to volley request queue
        strReq.setShouldCache(true);
        XMApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Works like the GET helper but uses POST with a form-encoded Content-Type and sends no body
     * parameters.
     */
    protected void sendPostRequest(String url, BaseResponseListener<String> responseListener) {
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT).show();
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // Adding request to volley request queue
        strReq.setShouldCache(true);
        XMApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Used by the live-banner flow. It takes a plain Volley listener rather than a
     * BaseResponseListener, and on error it only shows the toast without logging.
     */
    protected void sendCntvRequest(String url, final Response.Listener<String> responseListener){
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Adding request to volley request queue
        strReq.setShouldCache(true);
        XMApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * POST overload that sends the given map as form fields; Volley builds the body from
     * getParams() using the Content-Type returned by getHeaders().
     */
    protected void sendPostRequest(String url, final Map<String, String> params, BaseResponseListener<String> responseListener) {
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT).show();
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the caller's own map object rather than a copy.
                return params;
            }
        };

        // Adding request to volley request queue
        strReq.setShouldCache(true);
        XMApplication.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Dispatches on banner.getLinkType(): "L" (any case) opens the web view with the link URL and
     * iscms=false, "S" the topic list, "P" picture news, and "T" (any case) vote detail. "LV"
     * fetches a live stream first, "DV" opens on-demand video with VSID and brief, "E" opens live
     * detail, and anything else, including a null type, opens news detail. For example, type "l"
     * with id "42" gives newsId=42, the url and iscms=false, then WebviewActivity. S, P and E are
     * matched case-sensitively.
     */
    public void bannerforwardtoPage(Banner banner){
        String type = banner.getLinkType();
        String id = banner.getInternalID();
        String linkUrl = banner.getLinkUrl();
        Bundle bundle = new Bundle();
        // newsId goes into the bundle for every branch whenever an internal id is present.
        // Integer.valueOf throws NumberFormatException for a non-numeric id, so navigation stops
        // before any branch runs.
        if (!TextUtils.isEmpty(id)){
            bundle.putInt("newsId", Integer.valueOf(id));
        }
        // The literal is the receiver of every comparison, so a null type never throws here and
        // falls through to the news branch.
        if ("L".equalsIgnoreCase(type)){//link
            bundle.putString("url", linkUrl);
            bundle.putString("url", banner.getLinkUrl());
            bundle.putBoolean("iscms", false);
            gotoActivity(WebviewActivity.class, bundle);
        }else if ("S".equals(type)){
            //专题
            gotoActivity(TopicListActivity.class, bundle);
        }else if ("P".equals(type)){
            //图片新闻
            gotoActivity(PictureDetaiActivity.class, bundle);
        }else if ("T".equalsIgnoreCase(type)){//vote
            // The vote screen gets the id as a string under voteId, next to the int newsId added
            // above.
            bundle.putString("voteId", id);
            gotoActivity(VotedetailActivity.class, bundle);
        }else if ("LV".equalsIgnoreCase(type)){//全程直播
            gotoLivePage(banner);
        }else if ("DV".equalsIgnoreCase(type)){//点播视频
            gotoVodPage(banner.getVSID(),banner.getBrief());
        }else if ("E".equals(type)){
            // Unlike newsId, eventId is parsed without an emptiness check, so an empty or null id
            // throws NumberFormatException at this point.
            bundle.putInt("eventId",Integer.valueOf(id));
            gotoActivity(LiveDetailActivity.class, bundle);
        }else{//normal
            gotoActivity(NewsDetailActivity.class, bundle);
        }
    }
    /**
     * The banner's video URL returns a JSON description rather than the stream itself. The
     * playable URL is read from its hls_url.hls2 field once the reply arrives.
     */
    private void gotoLivePage(final Banner tvLive){
        sendCntvRequest(tvLive.getVideoUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the fragment has detached. Returning early keeps a
                // null activity out of the toast and intent code below.
                if (getActivity() == null) {
                    return;
                }
                CntvLiveInfo cntvLiveInfo = GsonUtils.fromJson(response, CntvLiveInfo.class);
                // A null parse result, or one without hls_url, shows the invalid-URL toast instead
                // of opening the player.
                if (cntvLiveInfo != null && cntvLiveInfo.getHls_url() != null) {
                    String realVideoUrl = cntvLiveInfo.getHls_url().getHls2();
                    String imageUrl = tvLive.getImageUrl();
                    MediaInfo info = VideoProvider.buildMediaInfo(tvLive.getTitle(), "子标题", "",
                            realVideoUrl, imageUrl, imageUrl, 2);
                    String channelId = tvLive.getChannelID();
                    handleNavigation(info, true, channelId);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.invalid_video_url), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Opens the on-demand player directly, passing the banner's VSID as vmid and its brief as
     * desc; no network call happens here.
     */
    private void gotoVodPage(String vmid, String desc){
        Intent intent = new Intent(getActivity(), TvVodVideoActivity.class);
        intent.putExtra("vmid", vmid);
        intent.putExtra("desc", desc);
        getActivity().startActivity(intent);
    }

    /**
     * Starts the live player with the MediaInfo converted by Utils.fromMediaInfo into an extra,
     * along with the autostart flag and the channel id.
     */
    private void handleNavigation(MediaInfo info, boolean autoStart, String channelId) {
        Intent intent = new Intent(getActivity(), TvLiveVideoActivity.class);
        intent.putExtra("media", Utils.fromMediaInfo(info));
        intent.putExtra("shouldStart", autoStart);
        intent.putExtra("channelId", channelId);
        getActivity().startActivity(intent);
    }
}
