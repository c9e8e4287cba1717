/*
 * Adapts a list of CourseItem objects to rows that show a course picture, lesson name, teacher
 * name and school name. setCourseInfoList keeps the two lists it is given and fills isRecommends,
 * a position-to-flag map that marks the first recommendCourseList.size() positions. getView reads
 * that flag to show or hide the recommend icon and loads the picture through the shared
 * ImageLoader. Callers are expected to call clearCourseItem, then setCourseInfoList, then
 * notifyDataSetChanged, as RelateCourseFragment does.
 */
package com.dorroren.lookamoyapp.education;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.entity.CourseItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelateCourseListAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private List<CourseItem> courseInfoList = new ArrayList<CourseItem>();
	private List<CourseItem> recommendCourseList = new ArrayList<CourseItem>();
	/**
	 * getView unboxes the flag for each position it draws, so each shown position needs an entry
	 * here. setCourseInfoList supplies positions 0 to size-1, and addCourseItem adds none.
	 */
	private Map<Integer, Boolean> isRecommends = new HashMap<Integer, Boolean>();
	private LayoutInflater inflater;

	private Activity mActivity;

	public RelateCourseListAdapter(Activity activity) {
		this.mActivity = activity;
		inflater = (LayoutInflater) this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.courseInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.courseInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseItem courseVideoInfo = this.courseInfoList.get(position);
		ViewHolder holder = null;
		// The condition is constant, so each call inflates a new row and builds its holder, and a
		// recycled convertView is not reused.
		if (true) {
			convertView = this.inflater.inflate(R.layout.layout_relate_course_list_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.course_pic);
			holder.courseTitle = (TextView) convertView.findViewById(R.id.course_title);
			holder.lecturerName = (TextView) convertView.findViewById(R.id.course_lecturer);
			holder.lecturerTitle = (TextView) convertView.findViewById(R.id.course_lecturer_title);
			holder.recommendIcon = (ImageView) convertView.findViewById(R.id.course_recommend_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (isRecommends.get(position)) {
			holder.recommendIcon.setVisibility(View.VISIBLE);
		} else {
			holder.recommendIcon.setVisibility(View.GONE);
		}

		// The picture URL travels through the view tag; a null URL becomes the string "null".
		holder.image.setTag(courseVideoInfo.getCmsVideoPicUrl());
		imageLoader.displayImage("" + holder.image.getTag(), holder.image, BaseActivity.options, null);
		holder.courseTitle.setText(courseVideoInfo.getLessionName());
		holder.lecturerName.setText(courseVideoInfo.getTeacherName());
		// The lecturer title field shows the school name.
		holder.lecturerTitle.setText(courseVideoInfo.getSchoolName());
		return convertView;
	}

	/**
	 * Appends to whichever list the adapter holds; after setCourseInfoList that is the caller's
	 * list. No recommend flag is recorded for the new position.
	 */
	public void addCourseItem(CourseItem courseVideoInfo) {
		courseInfoList.add(courseVideoInfo);
	}

	/**
	 * Empties the held lists, which are the caller's lists once setCourseInfoList has run.
	 * isRecommends is left as it is.
	 */
	public void clearCourseItem() {
		recommendCourseList.clear();
		courseInfoList.clear();
	}

	/**
	 * Keeps references to both lists rather than copies. isRecommends is not cleared, so only its
	 * existing keys are overwritten.
	 */
	public void setCourseInfoList(List<CourseItem> courseInfoList, List<CourseItem> recommendCourseList) {
		this.recommendCourseList = recommendCourseList;
		this.courseInfoList = courseInfoList;

		// Recommended courses come first, so the first entries are marked as recommended
		for (int i = 0; i < courseInfoList.size(); i++) {
			isRecommends.put(i, false);
		}
		for (int i = 0; i < recommendCourseList.size(); i++) {
			// Marks the first recommendCourseList.size() positions, e.g. 5 items with 2 recommended
			// give true for 0 and 1 and false for 2 to 4.
			isRecommends.put(i, true);
		}
	}

	/**
	 * Holds the row's child views and is stored as the row's tag.
	 */
	public final class ViewHolder {
		public ImageView image;
		public TextView courseTitle;
		public TextView lecturerName;
		public TextView lecturerTitle;
		public ImageView recommendIcon;
	}
}
