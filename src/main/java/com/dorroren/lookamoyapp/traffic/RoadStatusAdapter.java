/*
 * Feeds the road status grid. Each cell shows one RoadImgInfo's picture and description, labelled
 * with the site name, site number and its one-based position. The list passed in is kept as is and
 * read by getCount, getItem and getView. Tapping a picture opens RoadPicDetailActivity with the
 * picture's URL, title, site number, site name and description in a bundle whose keys that
 * activity reads.
 */
package com.dorroren.lookamoyapp.traffic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.IntentUtils;
import com.dorroren.lookamoyapp.entity.RoadImgInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RoadStatusAdapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Activity mActivity;
	private String siteNo, siteName;
	private LayoutInflater mInflater;
	private List<RoadImgInfo> crossInfos;

	public RoadStatusAdapter(Activity activity, List<RoadImgInfo> list,
			String siteNo, String siteName) {
		this.mActivity = activity;
		this.crossInfos = list;
		this.siteNo = siteNo;
		this.siteName = siteName;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// The list must not be null; an empty list simply yields no cells.
		return crossInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return crossInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RoadImgInfo roadImgInfo = crossInfos.get(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_gridview_item_road_status, null);
			viewHolder = new ViewHolder();

			viewHolder.createTime = (TextView) convertView
					.findViewById(R.id.tv_createTime);
			viewHolder.crossDesc = (TextView) convertView
					.findViewById(R.id.tv_crossDesc);
			viewHolder.roadImg = (ImageView) convertView
					.findViewById(R.id.img_roadImg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tagging the image with its URL lets the click listener read the URL from the clicked
		// view itself.
		viewHolder.roadImg.setTag(roadImgInfo.getImgUrl());
		imageLoader.displayImage(viewHolder.roadImg.getTag() + "",
				viewHolder.roadImg, BaseActivity.options, null);

		// For siteName X, siteNo B001 and position 0 the label is X-B001-1; the same text is shown
		// in the createTime view and sent as the picture title.
		final String imgTitle = siteName + "-" + siteNo + "-" + (position + 1);
		final String imgContent = roadImgInfo.getCrossDesc();
		viewHolder.crossDesc.setText(roadImgInfo.getCrossDesc());
		viewHolder.createTime.setText(siteName + "-" + siteNo + "-"
				+ (position + 1));
		// Replaced on every bind so that a recycled cell opens the item it now shows; imgTitle and
		// imgContent are captured per bind.
		viewHolder.roadImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// v.getTag() is the URL set above; a null URL becomes the text "null" through
				// concatenation.
				bundle.putString("ImgUrl", v.getTag() + "");
				bundle.putString("ImgTitle", imgTitle);
				bundle.putString("ImgNo", siteNo);
				bundle.putString("ImgName", siteName);
				bundle.putString("ImgContent", imgContent);
				IntentUtils.startActivity(mActivity,
						RoadPicDetailActivity.class, bundle);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView roadImg;
		private TextView createTime;
		private TextView crossDesc;
	}

}
