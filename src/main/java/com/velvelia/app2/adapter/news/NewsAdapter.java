/*
 * Binds NewsInfo items to news_list_item rows, and each row holds a live block, a three-image
 * picture block and a text block. getView picks the blocks from the item's news type. "P" shows
 * the picture block with picture URLs 0 to 2. "A", "V" and "S" show the text block with a
 * thumbnail; only "V" adds the video icon and only "S" adds the mark. showPop separately displays
 * a popup window at given coordinates and wires a close button to dismiss it.
 */
package com.velvelia.app2.adapter.news;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gy.framework.base.cache.ImageCacheManager;
import com.velvelia.app2.R;
import com.velvelia.app2.model.response.news.NewsInfo;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    LayoutInflater inflater = null;

    Activity activity;
    List<NewsInfo> newsList;
    public NewsAdapter(Activity activity, List<NewsInfo> newslist) {
        this.activity = activity;
        this.newsList = newslist;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return newsList == null? 0 : newsList.size();
    }

    @Override
    public NewsInfo getItem(int position) {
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
            convertView = inflater.inflate(R.layout.news_list_item, null);
            mHolder = new ViewHolder();
            mHolder.item_layout = (LinearLayout)convertView.findViewById(R.id.item_layout);
            mHolder.item_live = (LinearLayout)convertView.findViewById(R.id.item_live);
            mHolder.item_live_title = (TextView)convertView.findViewById(R.id.item_live_title);
            mHolder.item_live_subtitle = (TextView)convertView.findViewById(R.id.item_live_subtitle);
            mHolder.item_live_time = (TextView)convertView.findViewById(R.id.item_live_time);
            mHolder.divided_line = convertView.findViewById(R.id.divided_line);
            mHolder.item_pic = (LinearLayout) convertView.findViewById(R.id.item_pic);
            mHolder.item_pic_title = (TextView) convertView.findViewById(R.id.pic_title);
            mHolder.item_image_0 = (NetworkImageView) convertView.findViewById(R.id.item_image_0);
            mHolder.item_image_1 = (NetworkImageView) convertView.findViewById(R.id.item_image_1);
            mHolder.item_image_2 = (NetworkImageView) convertView.findViewById(R.id.item_image_2);
            mHolder.item_text = (RelativeLayout)convertView.findViewById(R.id.item_text);
            mHolder.item_text_pic = (NetworkImageView) convertView.findViewById(R.id.item_text_pic);
            mHolder.item_text_video = (ImageView) convertView.findViewById(R.id.item_text_video);
            mHolder.item_text_title = (TextView) convertView.findViewById(R.id.item_text_title);
            mHolder.item_text_mark = (TextView) convertView.findViewById(R.id.item_text_mark);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }
        // getView is called only for positions below getCount, so the list is non-empty here.
        NewsInfo news = getItem(position);
        // The type is compared constant-first, so a null type matches no branch instead of
        // throwing. Any type other than P, A, V or S changes no visibility, and a recycled row
        // keeps what its previous item set.
        if ("P".equals(news.getNewsType())){  //图集

            // Both branches hide the live block and show the divider, and each shows exactly one
            // of the picture and text blocks.
            mHolder.item_live.setVisibility(View.GONE);
            mHolder.divided_line.setVisibility(View.VISIBLE);
            mHolder.item_pic.setVisibility(View.VISIBLE);
            mHolder.item_text.setVisibility(View.GONE);

            mHolder.item_pic_title.setText(news.getTitle());
            // All three image slots are reassigned on every bind so a recycled row never keeps an
            // earlier item's pictures.
            mHolder.item_image_0.setImageUrl(news.getPictureUrl(0), ImageCacheManager.getInstance().getImageLoader());
            mHolder.item_image_1.setImageUrl(news.getPictureUrl(1), ImageCacheManager.getInstance().getImageLoader());
            mHolder.item_image_2.setImageUrl(news.getPictureUrl(2), ImageCacheManager.getInstance().getImageLoader());

        } else if ("A".equals(news.getNewsType())
                || "V".equals(news.getNewsType())
                || "S".equals(news.getNewsType())){  //文章

            mHolder.item_live.setVisibility(View.GONE);
            mHolder.divided_line.setVisibility(View.VISIBLE);
            mHolder.item_pic.setVisibility(View.GONE);
            mHolder.item_text.setVisibility(View.VISIBLE);

            mHolder.item_text_title.setText(news.getTitle());
            mHolder.item_text_pic.setImageUrl(news.getImageUrl(), ImageCacheManager.getInstance().getImageLoader());

            // Both the video icon and the mark are set in both directions because the text block
            // is reused across A, V and S items.
            if("V".equals(news.getNewsType())){
                mHolder.item_text_video.setVisibility(View.VISIBLE);
            }else{
                mHolder.item_text_video.setVisibility(View.GONE);
            }
            if("S".equals(news.getNewsType())){
                mHolder.item_text_mark.setVisibility(View.VISIBLE);
            }else{
                mHolder.item_text_mark.setVisibility(View.GONE);
            }
        }

        return convertView;
    }


    public void showPop(View parent, int x,int y,int postion){
        // With NO_GRAVITY, x and y are used as a plain offset in the parent's window.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,x , y);
        // The popup is already showing when these flags change, and a shown PopupWindow applies
        // them only after update() is called.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();

        popupWindow.isShowing();
        // The close listener is set again on every call and only dismisses the popup.
        btn_pop_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });

    }

    private PopupWindow popupWindow;
    private ImageView btn_pop_close;


    /**
     * The fields fall into three groups that match the layout's live, picture and text blocks,
     * plus the divider.
     */
    static class ViewHolder{
        LinearLayout item_layout;

        LinearLayout item_live;
        TextView item_live_title;
        TextView item_live_subtitle;
        TextView item_live_time;
        View divided_line;

        LinearLayout item_pic;
        TextView item_pic_title;
        NetworkImageView  item_image_0;
        NetworkImageView  item_image_1;
        NetworkImageView  item_image_2;

        RelativeLayout item_text;
        NetworkImageView  item_text_pic;
        ImageView item_text_video;
        TextView item_text_title;
        TextView item_text_mark;


    }
}
