/*
 * Pages through a list of PictureInfo as full-screen-width NetworkImageViews, one image per page.
 * Each page loads its picture's big URL through the shared ImageLoader from ImageCacheManager. A
 * tap on any page calls the abstract onTapBanner, which subclasses implement. The page count is
 * fixed when the adapter is built.
 */
package com.velvelia.app2.adapter.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.util.DensityUtil;
import com.velvelia.app2.R;
import com.velvelia.app2.model.response.news.PictureInfo;

import java.util.List;

import org.smartcoder.utils.ListUtils;
import org.smartcoder.view.autoscrollviewpager.RecyclingPagerAdapter;

public abstract class GalleryPagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<PictureInfo> imageUrlList;
    private int size;
    private ImageLoader imageLoader;
    public GalleryPagerAdapter(Context context, List<PictureInfo> imageUrlList) {
        this.context = context;

        this.imageUrlList = imageUrlList;
        // The count is captured once here, so items added to or removed from the list later do not
        // change getCount.
        this.size = ListUtils.getSize(imageUrlList);
        imageLoader = ImageCacheManager.getInstance().getImageLoader();
    }



    @Override
    public int getCount() {
        return size;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A recycled view that has no tag is also rebuilt from scratch rather than cast.
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();
            holder.imageView = new NetworkImageView(context);
            holder.imageView.setDefaultImageResId(R.drawable.picture_detail_default);
            // The width equals the window width from DensityUtil.getWindowWH()[0]. With
            // adjustViewBounds the height then follows the image's aspect ratio, capped at the
            // window size.
            holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.getWindowWH()[0], ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.imageView.setAdjustViewBounds(true); //自动调整图片宽高
            holder.imageView.setMaxWidth(DensityUtil.getWindowWH()[0]);
            holder.imageView.setMaxHeight(DensityUtil.getWindowWH()[1]);
            view = holder.imageView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final PictureInfo pictureInfo = imageUrlList.get(position);
        holder.imageView.setImageUrl(pictureInfo.getBigUrl(), imageLoader);
        // The listener is set again on each bind and passes no position, so every page triggers
        // the same callback.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryPagerAdapter.this.onTapBanner();
            }
        });


        return view;
    }

    public abstract void onTapBanner();

    private static class ViewHolder {
        NetworkImageView imageView;
    }

}
