/*
 * Builds the discovery tab: an auto-scrolling banner pager with a dot indicator, above a grid of
 * the user's subscribed channels. Banners are shown first from a JSON copy kept in shared
 * preferences under banner_data, then refreshed from the server. A successful reply rebinds the
 * pager and overwrites that copy. Grid items either open an activity or run a Runnable;
 * ChannelActivity is started for a result, and on return the channel list is rebuilt and the grid
 * refreshed. Banner taps are handed to bannerforwardtoPage in XMBaseFragment.
 */
package com.velvelia.app2.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.util.GsonUtils;
import com.gy.framework.util.SharedPreferencesHelper;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.adapter.HomeGradviewAdapter;
import com.velvelia.app2.config.Constant;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.db.ChannelHelper;
import com.velvelia.app2.db.table.Channel;
import com.velvelia.app2.fragment.XMBaseFragment;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.views.ChannelActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.smartcoder.view.autoscrollviewpager.AutoScrollViewPager;
import org.smartcoder.view.autoscrollviewpager.Banner;
import org.smartcoder.view.autoscrollviewpager.NetWorkImagePagerAdapter;

public class FindFragment extends XMBaseFragment {
    
    public static final String TAG = "FindFragment";
    /**
     * Request code used when starting ChannelActivity for a result.
     */
    public final static int CHANNELREQUEST = 1;
    public final static int CHANNELRESULT = 10;
    private AutoScrollViewPager mBannerViewPager;
    private CirclePageIndicator mBannerInicator;
    private GridView mainGridView;
    private HomeGradviewAdapter mHomeGradviewAdapter;
    /**
     * Backs the grid adapter directly. addSubcribeitem refills this same list object, so the
     * adapter's reference stays valid.
     */
    private ArrayList<Channel> userChannelList = new ArrayList<>();
    /**
     * Banner list last read from preferences, kept after it is bound.
     */
    private List<Banner> cachedata;

    NetWorkImagePagerAdapter netimageadapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the startAutoScroll call in onCreateView, ending the scrolling once the view
        // is torn down.
        mBannerViewPager.stopAutoScroll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.home_fragment_find, container,
                false);
        mBannerViewPager = (AutoScrollViewPager) view.findViewById(R.id.advviewPager);
        // Advances every 3000 ms, and swipe and auto-scroll animations are stretched by factors of
        // 3 and 10 respectively.
        mBannerViewPager.setInterval(3000);
        mBannerViewPager.startAutoScroll();
        mBannerViewPager.setSwipeScrollDurationFactor(3);
        mBannerViewPager.setAutoScrollDurationFactor(10);

        mBannerInicator = (CirclePageIndicator) view.findViewById(R.id.advindicator);
        mainGridView = (GridView) view.findViewById(R.id.mainGridView);

        // Must run before the adapter is created so the grid starts with the full list.
        addSubcribeitem();

        mHomeGradviewAdapter = new HomeGradviewAdapter(XMApplication.getInstance(), userChannelList);
        mainGridView.setAdapter(mHomeGradviewAdapter);
        mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("gridview click=====", userChannelList.get(position).name);
                // Each channel carries an activity class or a Runnable, filled in by
                // Constant.getChannelitem. The class wins when both are set, and an item with
                // neither does nothing on click.
                Class<?> act = userChannelList.get(position).mactivity;
                Runnable runnable = userChannelList.get(position).runnable;
                if (act != null) {
                    // The channel editor is started for a result so that onActivityResult can
                    // reload the subscriptions when it closes.
                    if (act == ChannelActivity.class) {
                        Intent intent_channel = new Intent(getActivity(),ChannelActivity.class);
                        startActivityForResult(intent_channel, CHANNELREQUEST);
                        getActivity().overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);
                    } else {
                        gotoActivity(act);
                    }
                } else if (runnable != null) {
                    runnable.run();
                }
            }
        });

        // Called last, so the pager and indicator fields are already assigned when bindBannerData
        // uses them.
        initBannerData();

        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Rebuilds the list from the database whatever the request or result code, then tells the
        // adapter the shared list changed.
        addSubcribeitem();
        mHomeGradviewAdapter.notifyDataSetChanged();
    }

    private void addSubcribeitem(){
        // Clearing first keeps repeated calls from duplicating entries.
        userChannelList.clear();
        userChannelList.addAll((ArrayList<Channel>) ChannelHelper.getUserChannel());
        // Appends one fixed channel after the user's own channels, so it always occupies the last
        // grid cell.
        userChannelList.add(new Channel(15,"",9,1));
        for (Channel item :
                userChannelList) {
            // Lets Constant set each item's target (activity or runnable) before the grid shows
            // it.
            Constant.getChannelitem(item);
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mFragmentInteractionListener != null) {
            mFragmentInteractionListener.onFragmentInteraction(uri);
        }
    }
    protected void initBannerData(){
        // The cached copy, if any, is bound right away so the pager is not empty while the network
        // request runs.
        final String bannerdata = SharedPreferencesHelper.getStringValue(XMApplication.getInstance(), "banner_data");
        if(!TextUtils.isEmpty(bannerdata)){
            Type type = new TypeToken<List<Banner>>(){}.getType();
            cachedata = GsonUtils.fromJson(bannerdata,type);
            bindBannerData(cachedata);
        }

        sendGsonRequest();
    }
    private void bindBannerData(List<Banner> data){
        // A null or empty list keeps whatever adapter the pager already has, as does a fragment
        // no longer attached (the answer still goes to the cache).
        if (data!=null&&data.size()>0&&getActivity()!=null){
            netimageadapter = new NetWorkImagePagerAdapter(getActivity(),data){
                @Override
                public void onTapBanner(Banner banner){
                    bannerforwardtoPage(banner);
                }
            };
            // setRealcount gives the indicator the actual number of banners, separately from the
            // looping adapter.
            netimageadapter.setInfiniteLoop(true);
            mBannerViewPager.setAdapter(netimageadapter);
            mBannerInicator.setRealcount(data.size());
            mBannerInicator.setViewPager(mBannerViewPager);
        }
    }

    protected  void sendGsonRequest(){
        // GETs the banner URL built with argument 6. On status 0 it binds the list and writes it
        // back as JSON under banner_data; any other status or a network error leaves the current
        // banners as they are.
        StringRequest strReq = new StringRequest(
                URLConfig.getBannerUrl(6),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Type type = new TypeToken<BaseResponseModel<List<Banner>>>(){}.getType();
                        BaseResponseModel<List<Banner>> data = GsonUtils.fromJson(response,type);
                        if (data.getStatus()==0) {
                            bindBannerData(data.getData());
                            SharedPreferencesHelper.setString(XMApplication.getInstance(), "banner_data", GsonUtils.toJson(data.getData()));
                        }

                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        strReq.setShouldCache(true);
        XMApplication.getInstance().addToRequestQueue(strReq);
    }

}
