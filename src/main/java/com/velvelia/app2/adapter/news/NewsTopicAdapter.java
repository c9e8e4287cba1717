/*
 * Flattens a NewsTopic into one list of NewsEntity rows, with section header rows marked -1 and
 * news rows marked 1. When the topic has sections, buildData emits each section's header followed
 * by the news whose section id matches, and records one number per section in mark_mapping.
 * getView inflates a fresh title view for header rows and reuses ViewHolder-tagged views for news
 * rows, relying on the null tag of header views to keep them from being recycled as news rows.
 */
package com.velvelia.app2.adapter.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gy.framework.base.cache.ImageCacheManager;
import com.velvelia.app2.R;
import com.velvelia.app2.model.news.NewsEntity;
import com.velvelia.app2.model.response.news.NewsTopic;
import com.velvelia.app2.model.response.news.NewsTopicDetail;
import com.velvelia.app2.model.response.news.NewsTopicSection;

import java.util.ArrayList;
import java.util.List;

public class NewsTopicAdapter extends BaseAdapter 
{

    Activity activity;
       
    ArrayList<NewsEntity>  newsList = new ArrayList<NewsEntity>();
    
    LayoutInflater inflater = null;

    /**
     * One entry per section, appended in section order by buildData and read through
     * getMark_mapping.
     */
    private ArrayList<Integer> mark_mapping = new ArrayList<Integer>();
    
    public NewsTopicAdapter( Activity activity, NewsTopic newsTopic )
    {
        this.activity = activity;
        inflater = LayoutInflater.from( activity );
        
        this.buildData( newsTopic );
        
        return;
    }
    
    public void buildData( NewsTopic newsTopic )
    {
        List<NewsTopicDetail>  topicList = newsTopic.getNewsList();
        List<NewsTopicSection> sectionList = newsTopic.getSectionList();
        
        // Clearing first lets a later call rebuild the rows from another topic instead of
        // appending to the old ones.
        newsList.clear();
        
        // 没有分段的情况，直接把所有新闻加入列表
        if(sectionList == null || sectionList.size() == 0 ){
        	// With no sections every detail becomes a news row, in the order the topic lists them.
        	for( NewsTopicDetail detail: topicList ){
            	NewsEntity temp = new NewsEntity();
            	temp.setMark(1);
            	temp.setNewsId( detail.getNewsID()); 
            	temp.setTitle(detail.getTitle());
                temp.setPicOne(detail.getImageUrl());
                temp.setNewsCategory(detail.getNewsType());
                
                newsList.add( temp );
            }
        }else{
        	int index = 1;
            int totalSection = sectionList.size();
            // 按照段落进行处理
            for( NewsTopicSection section: sectionList )
            {
                // 把段落的标题数据添加到列表
                NewsEntity header = new NewsEntity();
                header.setMark( -1 );
                // The 1-based section number, a slash, the section count and the name with no
                // separator, e.g. the second of three sections named "Sports" gives "2/3Sports".
                header.setTitle( index + "/" + totalSection + section.getSectionName() );
                
                newsList.add( header );
                
                index++;
                
                // 标记每一个分段起始位置
                mark_mapping.add(newsList.size()+1);
                
                int curSectionId = section.getSectionID();
                // 对属于这个段落的新闻把记录添加进来
                for( NewsTopicDetail detail: topicList )
                {
                    if( curSectionId == detail.getTopicSectionID() )
                    {
                        NewsEntity temp = new NewsEntity();
                        temp.setMark( 1 );
                        temp.setNewsId(detail.getNewsID());
                        temp.setTitle(detail.getTitle());
                        temp.setNewsCategory(detail.getNewsType());
                        temp.setPicOne(detail.getImageUrl());
                        
                        newsList.add( temp );
                    }
                }
            }
        }
    }
    
    @Override
    public int getCount()
    {
        return newsList == null ? 0: newsList.size();
    }

    @Override
    public NewsEntity getItem( int position )
    {
        return newsList == null || newsList.size() == 0 ? null : newsList.get( position );
    }
    

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView,  ViewGroup parent )
    {
        View view = convertView;
        
        NewsEntity news = getItem( position );
        int mark = news.getMark();
        // Header rows always inflate a new title view and ignore convertView; the null tag marks
        // the view so the news branch below will not reuse it.
        if( mark == -1 )
        {
            view = inflater.inflate( R.layout.news_section_title, null );
            
            TextView titleView = (TextView)view.findViewById( R.id.section_title );
            titleView.setText( news.getTitle() );
            
            view.setTag( null );
        }
        else
        {
            ViewHolder mHolder = null;
            
            // A null tag means either no recycled view or a header view, and both need a new news
            // row.
            if( view == null || view.getTag() == null )
            {
                view = inflater.inflate( R.layout.item_news_topic, null );
                
                mHolder = new ViewHolder();
                mHolder.item_text_title = (TextView) view.findViewById( R.id.item_text_title );
                mHolder.item_text_video = (ImageView) view.findViewById( R.id.item_text_video );
               mHolder.item_text_pic = (NetworkImageView) view.findViewById( R.id.item_text_pic );
                
                view.setTag( mHolder );
            }

            mHolder = (ViewHolder) view.getTag();
            mHolder.item_text_title.setText( news.getTitle() );
            
            // Rows from buildData carry mark 1 and take the else path; the category check below
            // then decides the final visibility of the video indicator.
            if( mark == 0 )
            {
                mHolder.item_text_video.setVisibility( View.GONE );
            }
            else
            {
                mHolder.item_text_video.setVisibility( View.VISIBLE );
               mHolder.item_text_pic.setImageUrl(news.getPicOne(), ImageCacheManager.getInstance().getImageLoader());
            }
            
            // Category "V" shows the video indicator and any other category hides it; in both
            // cases the picture is loaded from getPicOne.
            if( "V".equals( news.getNewsCategory() ) )
            {
                mHolder.item_text_video.setVisibility( View.VISIBLE );
               mHolder.item_text_pic.setImageUrl(news.getPicOne(), ImageCacheManager.getInstance().getImageLoader());
            }
            else
            {
                mHolder.item_text_video.setVisibility( View.GONE );
               mHolder.item_text_pic.setImageUrl(news.getPicOne(), ImageCacheManager.getInstance().getImageLoader());
            }
        }

        return view;
    }
    
    static class ViewHolder 
    {
       NetworkImageView item_text_pic;
        TextView  item_text_title; 
        ImageView item_text_video;
    }

    public ArrayList<Integer> getMark_mapping()
    {
        return mark_mapping;
    }

    public void setMark_mapping( ArrayList<Integer> mark_mapping )
    {
        // Replaces the list reference, so later buildData calls append their section entries to
        // the list passed in here.
        this.mark_mapping = mark_mapping;
    }

}
