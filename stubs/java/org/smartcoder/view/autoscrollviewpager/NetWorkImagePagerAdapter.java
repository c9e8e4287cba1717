/*
 * Replacement for org.smartcoder's NetWorkImagePagerAdapter (the developer's widget library, not
 * in the repo), written like the app's NewsBannerAdapter: one full-size network image per Banner,
 * grey until it loads; a tap calls onTapBanner. With the infinite loop on (and more than one
 * banner) the pages repeat endlessly.
 */
package org.smartcoder.view.autoscrollviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.gy.framework.base.cache.ImageCacheManager;

import java.util.List;

import org.smartcoder.utils.ListUtils;

public abstract class NetWorkImagePagerAdapter extends RecyclingPagerAdapter {

	private Context context;
	private List<Banner> bannerList;
	private int size;
	private ImageLoader imageLoader;
	private boolean isInfiniteLoop;

	public NetWorkImagePagerAdapter(Context context, List<Banner> bannerList) {
		this.context = context;
		this.bannerList = bannerList;
		this.size = ListUtils.getSize(bannerList);
		imageLoader = ImageCacheManager.getInstance().getImageLoader();
		isInfiniteLoop = false;
	}

	@Override
	public int getCount() {
		return size <= 1 ? size : (isInfiniteLoop ? Integer.MAX_VALUE : size);
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		NetworkImageView imageView;
		if (view == null) {
			imageView = new NetworkImageView(context);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundColor(0xFFCCCCCC);
		} else {
			imageView = (NetworkImageView) view;
		}
		final Banner banner = bannerList.get(isInfiniteLoop ? position % size : position);
		imageView.setImageUrl(banner.getImageUrl(), imageLoader);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onTapBanner(banner);
			}
		});
		return imageView;
	}

	/** Returns this, so it can be chained after the constructor. */
	public NetWorkImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	public abstract void onTapBanner(Banner banner);
}
