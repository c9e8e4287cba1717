/*
 * Binds a list of NewsInfo items to rows of a picture-news list, where each row layout holds three
 * alternative containers for one, three or six pictures. getView inflates that layout for a new
 * row, caches its child views in a ViewHolder stored as the view's tag, and on a recycled row
 * reads the holder back instead of searching again. The item's picture mode then picks which
 * container is visible, and only that container's images, count label and title are filled. Images
 * load through NetworkImageView with the shared loader from ImageCacheManager.
 */
package com.velvelia.app2.adapter.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gy.framework.base.cache.ImageCacheManager;
import com.velvelia.app2.R;
import com.velvelia.app2.model.response.news.NewsInfo;

import java.util.List;

public class NewsPictureAdapter extends BaseAdapter 
{
    Activity activity;
    
    /**
     * Kept by reference, so getCount and getItem read whatever the list holds at call time; a null
     * list counts as empty.
     */
    List<NewsInfo>  newsList;
    
    /**
     * Created once from the activity in the constructor and reused for every row inflation.
     */
    LayoutInflater inflater = null;
    
    public NewsPictureAdapter( Activity activity, List<NewsInfo> newsList )
    {
        this.activity = activity;
        this.newsList = newsList;
        
        inflater = LayoutInflater.from( activity );
    }
    
    @Override
    public int getCount()
    {
        return newsList == null ? 0: newsList.size();
    }

    @Override
    public NewsInfo getItem( int position )
    {
        // Returns null for a null or empty list; otherwise a position outside 0 to size-1 makes
        // List.get throw IndexOutOfBoundsException.
        return newsList == null || newsList.size() == 0 ? null : newsList.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        // The row position doubles as the id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        View view = convertView;
        
        ViewHolder mHolder = null;
        
        // Without a recycled row the layout is inflated and every child view is looked up once, so
        // later bindings of this row skip findViewById.
        if( view == null )
        {
            view = inflater.inflate( R.layout.news_picture_item, null );
            
            mHolder = new ViewHolder();

            // 单图的显示容器
            mHolder.single_container = (RelativeLayout) view.findViewById( R.id.single_container );
            mHolder.one_mode = (NetworkImageView) view.findViewById( R.id.one_mode );
            mHolder.news_image_num_single = (TextView) view.findViewById( R.id.news_image_num_single );
            mHolder.news_image_title_single = (TextView) view.findViewById( R.id.news_image_title_single );

            // 新闻列表的三图项显示
            mHolder.three_container = (RelativeLayout) view.findViewById( R.id.threepicture_container );
            mHolder.three_item_image_0 = (NetworkImageView) view.findViewById( R.id.threeitem_image_0 );
            mHolder.three_item_image_1 = (NetworkImageView) view.findViewById( R.id.threeitem_image_1 );
            mHolder.three_item_image_2 = (NetworkImageView) view.findViewById( R.id.threeitem_image_2 );
            mHolder.three_news_image_num = (TextView) view.findViewById( R.id.news_image_num_three );
            mHolder.three_news_image_title = (TextView) view.findViewById( R.id.news_image_title_three );

            // 多图的显示容器
            mHolder.mulipicture_container = (RelativeLayout) view.findViewById( R.id.mulipicture_container );

            mHolder.two_mode1 = (LinearLayout) view.findViewById( R.id.two_mode1 );
            mHolder.two_mode2 = (LinearLayout) view.findViewById( R.id.two_mode2 );
            mHolder.two_mode3 = (LinearLayout) view.findViewById( R.id.two_mode3 );
            mHolder.item_image_0 = (NetworkImageView) view.findViewById( R.id.item_image_0 );
            mHolder.item_image_1 = (NetworkImageView) view.findViewById( R.id.item_image_1 );
            mHolder.item_image_2 = (NetworkImageView) view.findViewById( R.id.item_image_2 );
            mHolder.item_image_3 = (NetworkImageView) view.findViewById( R.id.item_image_3 );
            mHolder.item_image_4 = (NetworkImageView) view.findViewById( R.id.item_image_4 );
            mHolder.item_image_5 = (NetworkImageView) view.findViewById( R.id.item_image_5 );
            mHolder.news_image_num_multi = (TextView) view.findViewById( R.id.news_image_num_multi );
            mHolder.news_image_title_multi = (TextView) view.findViewById( R.id.news_image_title_multi );
            
            view.setTag( mHolder );
        }
        else
        {
            // A reused holder still shows the previous item's visibility and content until the
            // switch below overwrites them.
            mHolder = (ViewHolder) view.getTag();
        }
        
        NewsInfo news = getItem( position );

        // 根据图片模式，确定是单图、三图、多图
        switch( news.getPictureMode() )
        {
            case  1:   // 单图
                
                mHolder.single_container.setVisibility( View.VISIBLE );
                mHolder.three_container.setVisibility( View.GONE );
                mHolder.mulipicture_container.setVisibility( View.GONE );
                
                // Single mode takes its one image from getImageUrl rather than getPictureUrl(0).
                mHolder.one_mode.setImageUrl( news.getImageUrl(), ImageCacheManager.getInstance().getImageLoader() );
                // The label is the picture count followed by 图, e.g. a count of 5 gives "5图".
                mHolder.news_image_num_single.setText( news.getPictureCount() + "图" );
                mHolder.news_image_title_single.setText( news.getTitle() );
                
                break;
                
            case  3:    // 三图
                mHolder.single_container.setVisibility( View.GONE );
                mHolder.three_container.setVisibility( View.VISIBLE );
                mHolder.mulipicture_container.setVisibility( View.GONE );

                // Indices 0 to 2 are requested whatever getPictureCount reports, so the loaded
                // images and the count label come from separate fields.
                mHolder.three_item_image_0.setImageUrl( news.getPictureUrl( 0 ), ImageCacheManager.getInstance().getImageLoader() );
                mHolder.three_item_image_1.setImageUrl( news.getPictureUrl( 1 ), ImageCacheManager.getInstance().getImageLoader() );
                mHolder.three_item_image_2.setImageUrl( news.getPictureUrl( 2 ), ImageCacheManager.getInstance().getImageLoader() );
                
                mHolder.three_news_image_num.setText( news.getPictureCount() + "图" );
                mHolder.three_news_image_title.setText( news.getTitle() );

                break;
                
            case  6:   // 多图
                mHolder.single_container.setVisibility( View.GONE );
                mHolder.three_container.setVisibility( View.GONE );
                mHolder.mulipicture_container.setVisibility( View.VISIBLE );
                
                // Six mode fills all six slots from indices 0 to 5, again independent of the count
                // label.
                mHolder.item_image_0.setImageUrl( news.getPictureUrl( 0 ), ImageCacheManager.getInstance().getImageLoader() );
                mHolder.item_image_1.setImageUrl( news.getPictureUrl( 1 ), ImageCacheManager.getInstance().getImageLoader() );
                mHolder.item_image_2.setImageUrl( news.getPictureUrl( 2 ), ImageCacheManager.getInstance().getImageLoader() );
                mHolder.item_image_3.setImageUrl( news.getPictureUrl( 3 ), ImageCacheManager.getInstance().getImageLoader() );
                mHolder.item_image_4.setImageUrl( news.getPictureUrl( 4 ), ImageCacheManager.getInstance().getImageLoader() );
                mHolder.item_image_5.setImageUrl( news.getPictureUrl( 5 ), ImageCacheManager.getInstance().getImageLoader() );
                
                mHolder.news_image_num_multi.setText( news.getPictureCount() + "图" );
                mHolder.news_image_title_multi.setText( news.getTitle() );
                
                break;
        }
        
        return view;
    }
    
    /**
     * Child views of one inflated row, grouped by the container they belong to; one instance is
     * created per inflated row and kept in its tag.
     */
    static class ViewHolder 
    {
        // 单图的显示容器
        RelativeLayout  single_container;
        NetworkImageView one_mode;
        TextView  news_image_num_single;
        TextView  news_image_title_single;
        

        // 三图的显示容器
        RelativeLayout three_container;
        NetworkImageView three_item_image_0;
        NetworkImageView three_item_image_1;
        NetworkImageView three_item_image_2;
        TextView  three_news_image_num;
        TextView  three_news_image_title;

        // 多图的显示容器
        RelativeLayout mulipicture_container;
        LinearLayout two_mode1;
        LinearLayout two_mode2;
        LinearLayout two_mode3;

        NetworkImageView item_image_0;
        NetworkImageView item_image_1;
        NetworkImageView item_image_2;
        NetworkImageView item_image_3;
        NetworkImageView item_image_4;
        NetworkImageView item_image_5;
        TextView  news_image_num_multi;
        TextView  news_image_title_multi;
    }

}
