/*
 * Feeds a banner pager with NewsBanner images, each shown as a full-size NetworkImageView loaded
 * through the shared ImageLoader from ImageCacheManager. When infinite looping is on, getCount
 * reports Integer.MAX_VALUE and getPosition wraps each pager position back onto the list. A
 * one-item list always reports a count of 1. setInfiniteLoop returns the adapter so it can be
 * chained after construction. A tap on a page passes that page's banner to the abstract
 * onTapBanner.
 */
package com.velvelia.app2.adapter.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.gy.framework.base.cache.ImageCacheManager;
import com.velvelia.app2.R;
import com.velvelia.app2.model.response.news.NewsBanner;

import java.util.List;

import org.smartcoder.utils.ListUtils;
import org.smartcoder.view.autoscrollviewpager.RecyclingPagerAdapter;

public abstract class NewsBannerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<NewsBanner> imageUrlList;
    private ImageLoader imageLoader;
    private boolean isInfiniteLoop;
    public NewsBannerAdapter(Context context, List<NewsBanner> imageUrlList) {
        this.context = context;

        this.imageUrlList = imageUrlList;
        imageLoader = ImageCacheManager.getInstance().getImageLoader();
        // Looping stays off until setInfiniteLoop(true) is called.
        isInfiniteLoop = false;
    }



    @Override
    public int getCount() {
        int count = ListUtils.getSize(imageUrlList);
        // With 1 item the count is 1 whether or not looping is on. With 3 items it is
        // Integer.MAX_VALUE when looping and 3 otherwise.
        return count == 1 ? 1 : (isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(
                imageUrlList));
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // Wraps a pager position onto the list. For example, size 3 and position 7 give index 1.
        // Like getCount, it re-reads the list's size, so a list filled later is wrapped by its size.
        return isInfiniteLoop ? position % ListUtils.getSize(imageUrlList) : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            holder.imageView = new NetworkImageView(context);
            view = holder.imageView;
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Default, error image and grey backdrop are reapplied on every bind, so a recycled page
        // shows default_bg while its new image loads or if loading fails.
        holder.imageView.setDefaultImageResId(R.drawable.default_bg);
        holder.imageView.setErrorImageResId(R.drawable.default_bg);
        holder.imageView.setBackgroundColor(0xffcccccc);
        // Any exception from the lookup or binding is caught, and the page is returned with only
        // its default image and backdrop.
        try {
            final NewsBanner banner = imageUrlList.get(getPosition(position));

            holder.imageView.setImageUrl(banner.getImageUrl(), imageLoader);
            // The listener captures this page's banner, so a tap reports the banner bound at that
            // moment.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewsBannerAdapter.this.onTapBanner(banner);
                }
            });
            // FIT_XY stretches the image to fill the page in both directions, so its aspect ratio
            // is not kept.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        } catch (Exception e) {
        }

        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained, for example new adapter(...).setInfiniteLoop(true).
     */
    public NewsBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public abstract void onTapBanner(NewsBanner banner);

    private static class ViewHolder {
        NetworkImageView imageView;
    }

}
