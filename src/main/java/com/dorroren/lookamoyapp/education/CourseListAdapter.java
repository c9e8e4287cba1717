/*
 * Backs a ListView of course rows, optionally preceded at position 0 by a tag search bar, so every
 * course position is shifted by one when the bar is on. The bar row is rebuilt on each render from
 * five data lists (subjects, grades, schools, categories, tags), which callers must set before
 * that row is drawn. Each group is a GridLayout of labels in which only one label can be selected
 * at a time. Clicking a label writes its id into a shared static field on Constants, empties the
 * loaded courses and starts a page-1 SearchClassListAsyncTask that carries every group's current
 * id together with the free-text filter.
 */
package com.dorroren.lookamoyapp.education;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.ConnectUtils;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.education.task.SearchClassListAsyncTask;
import com.dorroren.lookamoyapp.entity.Category;
import com.dorroren.lookamoyapp.entity.Course;
import com.dorroren.lookamoyapp.entity.CourseItem;
import com.dorroren.lookamoyapp.entity.Grade;
import com.dorroren.lookamoyapp.entity.School;
import com.dorroren.lookamoyapp.entity.Tag;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity mActivity;
	/**
	 * When true, position 0 is the search bar and course N sits at position N+1 in getCount,
	 * getItem and getView.
	 */
	private boolean hasSearchBar = false;
	/**
	 * Stays null when the two-argument constructor is used; it is handed unchanged to each
	 * SearchClassListAsyncTask started from a label click.
	 */
	private Handler mHandler =null;
    
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * The course rows are backed by this list; the setter can swap in a caller's list, after which
	 * both sides share the same object.
	 */
	private List<CourseItem> courseInfoList = new ArrayList<CourseItem>();
	
	//标签搜索的items
	private List<Course> courseList = new ArrayList<Course>();
	private List<Grade> gradeList = new ArrayList<Grade>();
	private List<School> schoolList = new ArrayList<School>();
	private List<Category> categoryList = new ArrayList<Category>();
	private List<Tag> tagList = new ArrayList<Tag>();

	/**
	 * These grids are reassigned every time the bar row is inflated, so they always point at the
	 * most recently built bar.
	 */
	private GridLayout subjectGridLayout;//科目
	private GridLayout gradeGridLayout;//年级
	private GridLayout schoolGridLayout;//学校
	private GridLayout categoryGridLayout;//分类
	private GridLayout typeGridLayout;//课程类型
	
	//标签搜索的item tv
	private List<LinearLayout> courseTvList = new ArrayList<LinearLayout>();
	/**
	 * Each label list holds the layouts in the same order as its data list, so index j in a click
	 * loop addresses both the label and the entity at j.
	 */
	private List<LinearLayout> gradeTvList = new ArrayList<LinearLayout>();
	private List<LinearLayout> schoolTvList = new ArrayList<LinearLayout>();
	private List<LinearLayout> categoryTvList = new ArrayList<LinearLayout>();
	private List<LinearLayout> tagTvList = new ArrayList<LinearLayout>();

	/**
	 * Sent as the first search argument on every label click; a change takes effect only on the
	 * next click.
	 */
	private String filterStr = "";

	public CourseListAdapter(Activity activity, boolean hasSearchBar) {
		this.mActivity = activity;
		this.inflater = (LayoutInflater) mActivity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.hasSearchBar = hasSearchBar;
	}
	
	public CourseListAdapter(Activity activity, boolean hasSearchBar, Handler handler) {
		this.mActivity = activity;
		this.inflater = (LayoutInflater) mActivity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.hasSearchBar = hasSearchBar;
		mHandler = handler;
	}

	@Override
	public int getCount() {
		if (courseInfoList != null) {
			// For example, 10 courses with the bar gives 11 rows and without it gives 10.
			return hasSearchBar ? courseInfoList.size() + 1 : courseInfoList
					.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// At the bar position this returns a freshly inflated view rather than a data item, so
		// callers cannot treat every item as a CourseItem.
		if (position == 0 && hasSearchBar) {
			return inflater.inflate(R.layout.activity_label_search_bar, null);
		}
		// With the bar, position 3 maps to course index 2.
		return courseInfoList.get(hasSearchBar ? position - 1 : position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final class ViewHolder {
		public ImageView image;
		public TextView courseTitle;
		public TextView lecturerName;
		public TextView lecturerTitle;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0 && hasSearchBar) {
			// The label lists are replaced before the rebuild because initTagSearchBar only
			// appends; stale entries would make the lists longer than the data lists, and the
			// click loops would then index past the data.
			courseTvList = new ArrayList<LinearLayout>();
			gradeTvList = new ArrayList<LinearLayout>();
			schoolTvList = new ArrayList<LinearLayout>();
			categoryTvList = new ArrayList<LinearLayout>();
			tagTvList = new ArrayList<LinearLayout>();
			
			convertView = inflater.inflate(R.layout.activity_label_search_bar, null);
			// The labels are built from whatever the five data lists hold at this moment.
			initTagSearchBar(convertView);
		} else {
			int courseIndex;
			if (hasSearchBar) {
				courseIndex = position - 1;
			} else {
				courseIndex = position;
			}
			final CourseItem courseVideoInfo = courseInfoList.get(courseIndex);

			ViewHolder holder = null;
			// Rows are always inflated anew, since the search bar row uses another layout
			if (true) {
				convertView = inflater.inflate(R.layout.layout_course_list_item, null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.course_pic);
				holder.courseTitle = (TextView) convertView
						.findViewById(R.id.course_title);
				holder.lecturerName = (TextView) convertView
						.findViewById(R.id.course_lecturer);
				holder.lecturerTitle = (TextView) convertView
						.findViewById(R.id.course_lecturer_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The tag carries the picture URL; the concatenation below turns it into a String, and
			// a null URL becomes the text "null".
			holder.image.setTag(courseVideoInfo.getCmsVideoPicUrl());
			imageLoader.displayImage(holder.image.getTag() + "", holder.image, BaseActivity.options, null);
			holder.courseTitle.setText(courseVideoInfo.getLessionName());
			holder.lecturerName.setText(courseVideoInfo.getTeacherName());
			// The third text view shows the school name, not a lecturer title.
			holder.lecturerTitle.setText(courseVideoInfo.getSchoolName());
		}

		return convertView;
	}

	/**
	 * No notifyDataSetChanged here; callers adding rows must notify the list themselves.
	 */
	public void addCourseItem(CourseItem courseVideoInfo) {
		this.courseInfoList.add(courseVideoInfo);
	}

	/**
	 * Also does not notify; the label click handlers call notifyDataSetChanged right after it.
	 */
	public void clearCourseItem() {
		this.courseInfoList.clear();
	}

	/**
	 * @return the course info list
	 */
	public List<CourseItem> getCourseInfoList() {
		// Returns the live list, so changes made through it alter the adapter's rows directly.
		return courseInfoList;
	}

	/**
	 * @param courseInfoList
	 *            the course info list to set
	 */
	public void setCourseInfoList(List<CourseItem> courseInfoList) {
		// Replaces the backing list without notifying the view.
		this.courseInfoList = courseInfoList;
	}

	/**
	 * Runs five loops of the same shape, one per filter group; each loop adds one label per entity
	 * and wires a click that selects it exclusively within its group and restarts the search.
	 */
	private void initTagSearchBar(View view) {
		subjectGridLayout = (GridLayout) view
				.findViewById(R.id.subject_grid_view);
		gradeGridLayout = (GridLayout) view.findViewById(R.id.grade_grid_view);
		schoolGridLayout = (GridLayout) view
				.findViewById(R.id.school_grid_view);
		categoryGridLayout = (GridLayout) view
				.findViewById(R.id.category_grid_view);
		typeGridLayout = (GridLayout) view
				.findViewById(R.id.type_grid_view);
		// This local inflater shadows the field of the same name.
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < courseList.size(); i++) {
			// The loop variable is copied into a final so the anonymous listener can capture it.
			final int index = i;
			View labelView = inflater.inflate(R.layout.label_item, null);
			LinearLayout labelLayout = (LinearLayout) labelView
					.findViewById(R.id.tag_layout);
			TextView labelTv = (TextView) labelLayout
					.findViewById(R.id.tag_val);
			labelTv.setText(courseList.get(i).getCourseName());
			// The initial highlight comes from the entity flag, which the click handler also sets,
			// so a selection survives rebuilds of the bar row.
			if (courseList.get(i).getIsSelected()) {
				labelTv.setSelected(true);
			} else {
				labelTv.setSelected(false);
			}
			labelView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Exactly one label in the group ends up selected: the clicked index is set
					// true and all others false, both in the entity and in the view.
					for (int j = 0; j < courseTvList.size(); j++) {
						TextView tv = (TextView) courseTvList.get(j)
								.findViewById(R.id.tag_val);
						if (index == j) {
							courseList.get(j).setIsSelected(true);
							tv.setSelected(true);
						} else {
							courseList.get(j).setIsSelected(false);
							tv.setSelected(false);
						}
					}
					// A new filter resets paging to 1 and drops the loaded courses, telling the list,
					// before the request. The task receives mHandler, and PAGE_SIZE is the page size.
					Constants.pageNum = 1;
					clearCourseItem();
					notifyDataSetChanged();
					// Only this group's id changes; the grade, school, category and tag ids keep
					// their earlier values, so choices from different groups combine in the
					// search.
					Constants.courseId = courseList.get(index)
							.getCourseId();
					ConnectUtils.execute(
							new SearchClassListAsyncTask(mActivity, mHandler),
							filterStr, String.valueOf(Constants.pageNum), Constants.PAGE_SIZE,
							Constants.courseId, Constants.gradeId,
							Constants.schoolId, Constants.lessionTypeId,
							Constants.tagIds);
				}
			});
			// The view is added to the grid and its layout appended to the list in the same
			// iteration, which keeps grid order, list order and data order aligned.
			subjectGridLayout.addView(labelView);
			courseTvList.add(labelLayout);
		}

		// Grade group; same flow as the subject group, storing the grade id.
		for (int i = 0; i < gradeList.size(); i++) {
			final int index = i;
			View labelView = inflater.inflate(R.layout.label_item, null);
			LinearLayout labelLayout = (LinearLayout) labelView
					.findViewById(R.id.tag_layout);
			TextView labelTv = (TextView) labelLayout
					.findViewById(R.id.tag_val);
			labelTv.setText(gradeList.get(i).getGradeName());
			if (gradeList.get(i).getIsSelected()) {
				labelTv.setSelected(true);
			} else {
				labelTv.setSelected(false);
			}
			labelView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int j = 0; j < gradeTvList.size(); j++) {
						TextView tv = (TextView) gradeTvList.get(j)
								.findViewById(R.id.tag_val);
						if (index == j) {
							gradeList.get(j).setIsSelected(true);
							tv.setSelected(true);
						} else {
							gradeList.get(j).setIsSelected(false);
							tv.setSelected(false);
						}
					}
					Constants.pageNum = 1;
					clearCourseItem();
					notifyDataSetChanged();
					// Overwrites only gradeId; the other four ids are sent as they currently
					// stand.
					Constants.gradeId = gradeList.get(index)
							.getGradeId();
					ConnectUtils.execute(
							new SearchClassListAsyncTask(mActivity, mHandler),
							filterStr, String.valueOf(Constants.pageNum), Constants.PAGE_SIZE,
							Constants.courseId, Constants.gradeId,
							Constants.schoolId, Constants.lessionTypeId,
							Constants.tagIds);
				}
			});
			gradeGridLayout.addView(labelView);
			gradeTvList.add(labelLayout);
		}
		
		// School group; same flow, storing the school id.
		for (int i = 0; i < schoolList.size(); i++) {
			final int index = i;
			View labelView = inflater.inflate(R.layout.label_item, null);
			LinearLayout labelLayout = (LinearLayout) labelView
					.findViewById(R.id.tag_layout);
			TextView labelTv = (TextView) labelLayout
					.findViewById(R.id.tag_val);
			labelTv.setText(schoolList.get(i).getSchoolName());
			if (schoolList.get(i).getIsSelected()) {
				labelTv.setSelected(true);
			} else {
				labelTv.setSelected(false);
			}
			labelView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int j = 0; j < schoolTvList.size(); j++) {
						TextView tv = (TextView) schoolTvList.get(j)
								.findViewById(R.id.tag_val);
						if (index == j) {
							schoolList.get(j).setIsSelected(true);
							tv.setSelected(true);
						} else {
							schoolList.get(j).setIsSelected(false);
							tv.setSelected(false);
						}
					}
					Constants.pageNum = 1;
					clearCourseItem();
					notifyDataSetChanged();
					// Overwrites only schoolId before the search starts.
					Constants.schoolId = schoolList.get(index)
							.getSchoolId();
					ConnectUtils.execute(
							new SearchClassListAsyncTask(mActivity, mHandler),
							filterStr, String.valueOf(Constants.pageNum), Constants.PAGE_SIZE,
							Constants.courseId, Constants.gradeId,
							Constants.schoolId, Constants.lessionTypeId,
							Constants.tagIds);
				}
			});
			schoolGridLayout.addView(labelView);
			schoolTvList.add(labelLayout);
		}
		
		// Category group; its labels show the lesson type name and a click stores the lesson type
		// id.
		for (int i = 0; i < categoryList.size(); i++) {
			final int index = i;
			View labelView = inflater.inflate(R.layout.label_item, null);
			LinearLayout labelLayout = (LinearLayout) labelView
					.findViewById(R.id.tag_layout);
			TextView labelTv = (TextView) labelLayout
					.findViewById(R.id.tag_val);
			labelTv.setText(categoryList.get(i).getLessionTypeName());
			if (categoryList.get(i).getIsSelected()) {
				labelTv.setSelected(true);
			} else {
				labelTv.setSelected(false);
			}
			labelView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int j = 0; j < categoryTvList.size(); j++) {
						TextView tv = (TextView) categoryTvList.get(j)
								.findViewById(R.id.tag_val);
						if (index == j) {
							categoryList.get(j).setIsSelected(true);
							tv.setSelected(true);
						} else {
							categoryList.get(j).setIsSelected(false);
							tv.setSelected(false);
						}
					}
					Constants.pageNum = 1;
					clearCourseItem();
					notifyDataSetChanged();
					// The category's lesson type id replaces lessionTypeId for this and later
					// searches.
					Constants.lessionTypeId = categoryList.get(index)
							.getLessionTypeId();
					ConnectUtils.execute(
							new SearchClassListAsyncTask(mActivity, mHandler),
							filterStr, String.valueOf(Constants.pageNum), Constants.PAGE_SIZE,
							Constants.courseId, Constants.gradeId,
							Constants.schoolId, Constants.lessionTypeId,
							Constants.tagIds);
				}
			});
			categoryGridLayout.addView(labelView);
			categoryTvList.add(labelLayout);
		}
		
		// Tag group; same flow, storing the tag id.
		for (int i = 0; i < tagList.size(); i++) {
			final int index = i;
			View labelView = inflater.inflate(R.layout.label_item, null);
			LinearLayout labelLayout = (LinearLayout) labelView
					.findViewById(R.id.tag_layout);
			TextView labelTv = (TextView) labelLayout
					.findViewById(R.id.tag_val);
			labelTv.setText(tagList.get(i).getTagName());
			if (tagList.get(i).getIsSelected()) {
				labelTv.setSelected(true);
			} else {
				labelTv.setSelected(false);
			}
			labelView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int j = 0; j < tagTvList.size(); j++) {
						TextView tv = (TextView) tagTvList.get(j)
								.findViewById(R.id.tag_val);
						if (index == j) {
							tagList.get(j).setIsSelected(true);
							tv.setSelected(true);
						} else {
							tagList.get(j).setIsSelected(false);
							tv.setSelected(false);
						}
					}
					Constants.pageNum = 1;
					clearCourseItem();
					notifyDataSetChanged();
					// Only the clicked tag's id is stored in tagIds, replacing any earlier one.
					Constants.tagIds = tagList.get(index)
							.getTagId();
					ConnectUtils.execute(
							new SearchClassListAsyncTask(mActivity, mHandler),
							filterStr, String.valueOf(Constants.pageNum), Constants.PAGE_SIZE,
							Constants.courseId, Constants.gradeId,
							Constants.schoolId, Constants.lessionTypeId,
							Constants.tagIds);
				}
			});
			// Tag labels go into the grid named for course type.
			typeGridLayout.addView(labelView);
			tagTvList.add(labelLayout);
		}
	}

	public boolean isHasSearchBar() {
		return hasSearchBar;
	}

	public void setFilterStr(String filterStr) {
		this.filterStr = filterStr;
	}

	/**
	 * Setters below only replace references; the new data shows the next time the bar row is
	 * rendered.
	 */
	public void setCourseList(List<Course> courseList) {
		this.courseList = courseList;
	}

	public void setGradeList(List<Grade> gradeList) {
		this.gradeList = gradeList;
	}

	public void setSchoolList(List<School> schoolList) {
		this.schoolList = schoolList;
	}

	public void setCategoryList(List<Category> categoryList) {
		this.categoryList = categoryList;
	}

	public void setTagList(List<Tag> tagList) {
		this.tagList = tagList;
	}
}
