/*
 * Binds NewsEventDetail entries to rows of a live-event timeline, each showing a formatted time,
 * text content and an optional picture. getView reuses rows through a ViewHolder tag. It decides
 * per row whether the timeline strip uses the first-row or later-row background and whether the
 * picture shows. Pictures load through the shared ImageLoader from ImageCacheManager.
 */
package com.velvelia.app2.adapter.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.util.DateUtil;
import com.velvelia.app2.R;
import com.velvelia.app2.model.response.news.NewsEventDetail;

import java.util.Date;
import java.util.List;

public class LiveMessageAdapter extends BaseAdapter {

    LayoutInflater inflater = null;

    Activity activity;
    List<NewsEventDetail> newsList;
    public LiveMessageAdapter(Activity activity, List<NewsEventDetail> newslist) {
        this.activity = activity;
        this.newsList = newslist;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return newsList == null? 0 : newsList.size();
    }

    @Override
    public NewsEventDetail getItem(int position) {
        // Returns null only for a null or empty list; getView uses this result without a null
        // check.
        return newsList == null || newsList.size() == 0 ? null : newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.news_livedetail_item, null);
            mHolder = new ViewHolder();
            mHolder.timeline = convertView.findViewById(R.id.timeline);
            mHolder.live_time = (TextView)convertView.findViewById(R.id.live_time);
            mHolder.live_content = (TextView)convertView.findViewById(R.id.live_content);
            mHolder.live_picture = (NetworkImageView)convertView.findViewById(R.id.live_picture);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }
        NewsEventDetail newsEventDetail = getItem(position);

        // Only position 0 gets vote_running_line and all later rows get vote_end_line. Both
        // branches set a background because a recycled row may carry the other one.
        if(position==0){
            mHolder.timeline.setBackgroundResource(R.drawable.vote_running_line);
        }else{
            mHolder.timeline.setBackgroundResource(R.drawable.vote_end_line);
        }

        // A null or empty URL hides the picture. Otherwise it is set back to VISIBLE, since a
        // recycled row may have been hidden by an earlier item.
        if(newsEventDetail.getImageUrl() == null || "".equals(newsEventDetail.getImageUrl())){
            mHolder.live_picture.setVisibility(View.GONE);
        }else{
            mHolder.live_picture.setVisibility(View.VISIBLE);
            mHolder.live_picture.setImageUrl(newsEventDetail.getImageUrl(), ImageCacheManager.getInstance().getImageLoader());
        }


        Date createDate = newsEventDetail.getCreateTime();
        // DateUtil.formatTime turns the event's creation date into the row's time text.
        mHolder.live_time.setText(DateUtil.formatTime(createDate));
        mHolder.live_content.setText(newsEventDetail.getContent());

        return convertView;
    }

    static class ViewHolder{
        View timeline;
        TextView live_time;
        TextView live_content;
        NetworkImageView live_picture;


        View live_video;
        NetworkImageView simple_video_pic;


    }


    private PopupWindow popupWindow;
}
