/*
 * Shows a paged, filterable list of classes with a text search box and five single-choice filter
 * groups. Loading starts with a task that fetches the filter options, and its success message
 * fills the option lists, clears the shared filter ids and only then builds the views, wires the
 * events and requests page one. Every search and page request reports back to the same handler,
 * which appends results and decides whether load-more stays on. Scrolling past the header rows
 * shows a compact popup of the current filters. Tapping it opens a full picker, where each pick
 * writes a static id in Constants and reloads from page one.
 */
package com.dorroren.lookamoyapp.education;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.ConnectUtils;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.education.task.GetClassInfoAsyncTask;
import com.dorroren.lookamoyapp.education.task.GetSearchConditionAsyncTask;
import com.dorroren.lookamoyapp.education.task.SearchClassListAsyncTask;
import com.dorroren.lookamoyapp.entity.Category;
import com.dorroren.lookamoyapp.entity.Course;
import com.dorroren.lookamoyapp.entity.CourseItem;
import com.dorroren.lookamoyapp.entity.Grade;
import com.dorroren.lookamoyapp.entity.School;
import com.dorroren.lookamoyapp.entity.Tag;
import com.dorroren.lookamoyapp.widget.SearchBarEditText;
import com.dorroren.lookamoyapp.widget.XListView;
import com.gy.framework.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the list's pull listener, but only load-more does work, because pull-to-refresh is
 * switched off in initView.
 */
public class ClassListActivity extends BaseActivity implements XListView.IXListViewListener{
	/**
	 * Shares the handler with the Constants message codes, so it must differ from them; if it
	 * equalled one checked earlier in the else-if chain, the load-more branch would never run.
	 */
	private final int COURSE_LIST_LOAD_MORE = 1001;
	private ImageView backBtn;
	private XListView courseListView;
	private SearchBarEditText searchEt;
	private LayoutInflater inflater;
	/**
	 * These option lists are empty placeholders until SEARCH_CONDITION_SUCCESS replaces them with
	 * the task's lists. Each entry's isSelected flag records which option of its group is picked.
	 */
	private List<Course> courseList = new ArrayList<Course>();
	private List<Grade> gradeList = new ArrayList<Grade>();
	private List<School> schoolList = new ArrayList<School>();
	private List<Category> categoryList = new ArrayList<Category>();
	private List<Tag> tagList = new ArrayList<Tag>();
	/**
	 * Label layouts of the full picker, kept in the same order as the matching option list, so
	 * index j here and in the option list refer to the same entry.
	 */
	private List<LinearLayout> courseTvList = new ArrayList<LinearLayout>();
	private List<LinearLayout> gradeTvList = new ArrayList<LinearLayout>();
	private List<LinearLayout> schoolTvList = new ArrayList<LinearLayout>();
	private List<LinearLayout> categoryTvList = new ArrayList<LinearLayout>();
	private List<LinearLayout> tagTvList = new ArrayList<LinearLayout>();
	private CourseListAdapter courseListAdapter;
	private GridLayout subjectGridLayout, gradeGridLayout,
	schoolGridLayout,categoryGridLayout, typeGridLayout;
	private PopupWindow mPopupSearchBarMini, mPopupSearchBar;
	/**
	 * Root view of whichever popup was built last. Null means no popup is built, which lets
	 * showPopupSearchBarMini create the compact bar only once per scroll-away.
	 */
	private LinearLayout searchBarLayout;
	
	/**
	 * No views are set up here: initView and initEvents run only after the filter options arrive,
	 * so until then the screen has no listeners. The user id is read first because item taps pass
	 * it to the class-info task.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_list);
		initImageLoader(getApplicationContext());
		Constants.userId = SharedPreferencesHelper.getStringValue(this, "userName");
		ConnectUtils.execute(new GetSearchConditionAsyncTask(this, handler), "");
	}

	/**
	 * The filter ids are static Constants fields that outlive this screen. Resetting them before
	 * the first search keeps picks from an earlier visit from filtering the new list.
	 */
	private void clearFilterIds(){
		Constants.courseId = "";
		Constants.gradeId = "";
		Constants.schoolId = "";
		Constants.lessionTypeId = "";
		Constants.tagIds = "";
	}
	
	/**
	 * Must run before initEvents and initTagSearchBar, since both use the views and the inflater
	 * assigned here.
	 */
	private void initView(){
		backBtn = (ImageView)findViewById(R.id.iv_back);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		searchEt = (SearchBarEditText)findViewById(R.id.search_edit_text);
		courseListView = (XListView)findViewById(R.id.class_list_view);
		courseListView.setPullLoadEnable(true);
		courseListView.setPullRefreshEnable(false);
		courseListAdapter = new CourseListAdapter(this, true, handler);
		courseListView.setAdapter(courseListAdapter);
		// Needs the adapter created just above; it hands over the option lists that were just
		// received.
		setSearchBarTags();
	}
	
	private void initEvents(){
		backBtn.setOnClickListener(new BackOnClickListener(this));
		courseListView.setXListViewListener(this);
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any of these editor actions, or a hardware Enter key, restarts the search from
				// page one with the typed text. Returning false leaves the event to the default
				// handling as well.
				if (actionId == EditorInfo.IME_ACTION_SEND 
						|| actionId == EditorInfo.IME_ACTION_DONE 
						|| actionId == EditorInfo.IME_NULL 
						|| actionId == EditorInfo.IME_ACTION_SEARCH 
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					initCourseList();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(searchEt.getWindowToken(),0); //强制隐藏键盘
				}
				return false;
			}
		});
		courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The first two list rows are not course items, so row 2 maps to adapter position
				// 1, the first course, and taps on rows 0 and 1 are ignored.
				if(position > 1){
					CourseItem item = (CourseItem) courseListAdapter.getItem(position-1);
					ConnectUtils.execute(new GetClassInfoAsyncTask(ClassListActivity.this), item.getLessionId(), Constants.userId);
				}
			}
		});
		 courseListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The first two rows are the ones the item-click handler skips as non-course rows.
				// This runs on every scroll callback, so showPopupSearchBarMini relies on its null
				// check to avoid a second popup, and dismissPopup resends the filter lists to the
				// adapter each time.
				if(firstVisibleItem > 1){
					showPopupSearchBarMini();
				}else if(firstVisibleItem <= 1){
					dismissPopup();
				}
			}
		});
	}
	
	/**
	 * Page goes back to 1, load-more is re-enabled and the adapter is emptied before the request,
	 * so the handler appends results to an empty list. The arguments are passed by position (text,
	 * page, page size, then the five filter ids), and the load-more branch keeps the same order.
	 */
	private void initCourseList(){
		Constants.pageNum = 1;
		courseListView.setPullLoadEnable(true);
		courseListAdapter.clearCourseItem();
		courseListAdapter.notifyDataSetChanged();
		ConnectUtils.execute(new SearchClassListAsyncTask(this, handler), searchEt.getText().toString(), String.valueOf(Constants.pageNum), Constants.PAGE_SIZE,
				Constants.courseId, Constants.gradeId,
				Constants.schoolId, Constants.lessionTypeId, Constants.tagIds
				);
	}
	
	
	/**
	 * Created with the activity, so every branch runs on the main thread and can touch views
	 * directly. The async tasks report back by sending messages here.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == Constants.LOADING_SUCCESS){
				// Every filter pick and every search ends in this branch. The popups therefore
				// close, and the adapter receives the updated filter lists, once results arrive.
				dismissPopup();
				// When arg1 equals the current page number, the page counter goes back to 1 and
				// load-more is switched off; any other value keeps load-more on.
				if(msg.arg1 == Constants.pageNum){
					Constants.pageNum = 1;
					courseListView.setPullLoadEnable(false);
				}else{
					courseListView.setPullLoadEnable(true);
				}
				List<CourseItem> courseItemList = (List<CourseItem>) msg.obj;
				for(CourseItem course : courseItemList){
					courseListAdapter.addCourseItem(course);
				}
				courseListAdapter.notifyDataSetChanged();
			}else if(msg.what == Constants.LOADING_FAIL){
				Toast.makeText(ClassListActivity.this, "出错！！！", Toast.LENGTH_SHORT).show();
			}else if(msg.what == COURSE_LIST_LOAD_MORE){ 
				// Example: after page 1 is shown, the first load-more asks for page 2 with the
				// same text and filter ids. The list's loading indicators are stopped before the
				// request is sent, not when it returns.
				Constants.pageNum++;
				courseListView.stopRefresh();
				courseListView.stopLoadMore();
				ConnectUtils.execute(new SearchClassListAsyncTask(ClassListActivity.this, handler), searchEt.getText().toString(), String.valueOf(Constants.pageNum), Constants.PAGE_SIZE,
						Constants.courseId, Constants.gradeId,
						Constants.schoolId, Constants.lessionTypeId, Constants.tagIds
						);
			}else if(msg.what == Constants.SEARCH_CONDITION_SUCCESS){
				// The task's option lists replace the placeholders. Setup must follow this order,
				// because initView hands these lists to the adapter and initCourseList needs the
				// adapter and the search box that initView assigns.
				Map<String, Object> map = (HashMap<String, Object>) msg.obj;
				courseList = (List<Course>)map.get("CourseList");
				gradeList = (List<Grade>)map.get("GradeList");
				schoolList = (List<School>)map.get("SchoolList");
				categoryList = (List<Category>)map.get("LessionTypeList");
				tagList = (List<Tag>)map.get("TagList");
				clearFilterIds();
				initView();
				initEvents();
				initCourseList();
			}
		};
	};

	@Override
	public void onRefresh() {} 

	/**
	 * Defers the next-page request by 500 ms through the handler's load-more branch, which is
	 * where the page number is incremented.
	 */
	@Override
	public void onLoadMore() {
		handler.sendEmptyMessageDelayed(COURSE_LIST_LOAD_MORE, 500);
	}
	
	/**
	 * Built only while searchBarLayout is null. dismissPopup clears it, so each scroll back to the
	 * top and down again inflates a fresh bar that reflects the current picks.
	 */
	private void showPopupSearchBarMini(){
		if(searchBarLayout == null){
			searchBarLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_search_bar_mini, null);
			initTagSearchBarMini(searchBarLayout);
			mPopupSearchBarMini = new PopupWindow(searchBarLayout);
			mPopupSearchBarMini.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			mPopupSearchBarMini.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			mPopupSearchBarMini.setBackgroundDrawable(new BitmapDrawable());
			mPopupSearchBarMini.showAsDropDown(searchEt, 0, 15);
			searchBarLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPopupSearchBar();
				}
			});
		}
	}
	
	/**
	 * For each group, the first selected entry decides its tag: the entry named 全部 hides the tag,
	 * and any other entry shows its name. A group with no selected entry leaves its tag as the
	 * layout set it. If all five tags end up GONE, the school tag alone shows 全部. Example: with 全部
	 * picked everywhere except a grade named G, the bar shows only G.
	 */
	private void initTagSearchBarMini(View view) {
		TextView subjectTv = (TextView) view.findViewById(R.id.tag_subject);
		TextView gradeTv = (TextView) view.findViewById(R.id.tag_grade);
		TextView schoolTv = (TextView) view.findViewById(R.id.tag_school);
		TextView categoryTv = (TextView) view.findViewById(R.id.tag_category);
		TextView typeTv = (TextView) view.findViewById(R.id.tag_type);
		for(Course course : courseList){
			if(course.getIsSelected()){
				if(course.getCourseName().equals("全部")){
					subjectTv.setVisibility(View.GONE);
				}else {
					subjectTv.setVisibility(View.VISIBLE);
					subjectTv.setText(course.getCourseName());
				}
				break;
			}
		}
		for(Grade grade : gradeList){
			if(grade.getIsSelected()){
				if(grade.getGradeName().equals("全部")){
					gradeTv.setVisibility(View.GONE);
				}else{
					gradeTv.setVisibility(View.VISIBLE);
					gradeTv.setText(grade.getGradeName());
				}
				break;
			}
		}
		for(School school : schoolList){
			if(school.getIsSelected()){
				if(school.getSchoolName().equals("全部")){
					schoolTv.setVisibility(View.GONE);
				}else{
					schoolTv.setVisibility(View.VISIBLE);
					schoolTv.setText(school.getSchoolName());
				}
				break;
			}
		}
		for(Category category : categoryList){
			if(category.getIsSelected()){
				if(category.getLessionTypeName().equals("全部")){
					categoryTv.setVisibility(View.GONE);
				}else {
					categoryTv.setVisibility(View.VISIBLE);
					categoryTv.setText(category.getLessionTypeName());
				}
				break;
			}
		}
		for(Tag type : tagList){
			if(type.getIsSelected()){
				if(type.getTagName().equals("全部")){
					typeTv.setVisibility(View.GONE);
				}else {
					typeTv.setVisibility(View.VISIBLE);
					typeTv.setText(type.getTagName());
				}
				break;
			}
		}
		if(subjectTv.getVisibility() == View.GONE && gradeTv.getVisibility() == View.GONE
				&& schoolTv.getVisibility() == View.GONE && categoryTv.getVisibility() == View.GONE
				&& typeTv.getVisibility() == View.GONE){
			schoolTv.setVisibility(View.VISIBLE);
			schoolTv.setText("全部");
		}
	}
	
	/**
	 * resetSearchBar must run before initTagSearchBar, which appends to the label lists; otherwise
	 * labels from an earlier opening would shift the indices. searchBarLayout now points at the
	 * picker, so it stays non-null and scrolling does not rebuild the compact bar while the picker
	 * is open.
	 */
	private void showPopupSearchBar(){
		resetSearchBar();
		searchBarLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_label_search_bar, null);
		mPopupSearchBar = new PopupWindow(searchBarLayout);
		mPopupSearchBar.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		mPopupSearchBar.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupSearchBar.setFocusable(true);
		mPopupSearchBar.setOutsideTouchable(true);
		mPopupSearchBar.setBackgroundDrawable(new BitmapDrawable());
		mPopupSearchBar.showAsDropDown(searchEt, 0, 15);
		initTagSearchBar(searchBarLayout);
	}
	
	/**
	 * Each group gets one label per option, shown as selected from the option's isSelected flag. A
	 * tap marks that option alone as selected in both the entity and the label, writes its id into
	 * the matching Constants field and reloads from page one. Picks in other groups are kept,
	 * because only one field changes.
	 */
	private void initTagSearchBar(View view) {
		subjectGridLayout = (GridLayout) view.findViewById(R.id.subject_grid_view);
		gradeGridLayout = (GridLayout) view.findViewById(R.id.grade_grid_view);
		schoolGridLayout = (GridLayout) view.findViewById(R.id.school_grid_view);
		categoryGridLayout = (GridLayout) view.findViewById(R.id.category_grid_view);
		typeGridLayout = (GridLayout) view.findViewById(R.id.type_grid_view);
		
		for(int i = 0; i < courseList.size(); i++){
			final int index = i;
			View labelView = inflater.inflate(R.layout.label_item, null);
			LinearLayout labelLayout = (LinearLayout)labelView.findViewById(R.id.tag_layout);
			TextView labelTv = (TextView)labelLayout.findViewById(R.id.tag_val);
			labelTv.setText(courseList.get(i).getCourseName());
			if(courseList.get(i).getIsSelected()){
				labelTv.setSelected(true);
			}else{
				labelTv.setSelected(false);
			}
			labelView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Example: with three subjects, tapping the second gives index 1 selected and
					// indices 0 and 2 unselected, and courseId becomes the second subject's id.
					for(int j = 0; j < courseTvList.size(); j++){
						TextView tv = (TextView) courseTvList.get(j).findViewById(R.id.tag_val);
						if(index == j){
							courseList.get(j).setIsSelected(true);
							tv.setSelected(true);
						}else{
							courseList.get(j).setIsSelected(false);
							tv.setSelected(false);
						}
					}
					Constants.courseId = courseList.get(index).getCourseId();
					initCourseList();
				}
			});
			subjectGridLayout.addView(labelView);
			// Appended in the same order as courseList, which lets index j in the tap handlers
			// address both lists; the other four groups follow the same pattern.
			courseTvList.add(labelLayout);
		}
		
		for(int i = 0; i < gradeList.size(); i++){
			final int index = i;
			View labelView = inflater.inflate(R.layout.label_item, null);
			LinearLayout labelLayout = (LinearLayout)labelView.findViewById(R.id.tag_layout);
			TextView labelTv = (TextView)labelLayout.findViewById(R.id.tag_val);
			labelTv.setText(gradeList.get(i).getGradeName());
			if(gradeList.get(i).getIsSelected()){
				labelTv.setSelected(true);
			}else{
				labelTv.setSelected(false);
			}
			labelView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					for(int j = 0; j < gradeTvList.size(); j++){
						TextView tv = (TextView) gradeTvList.get(j).findViewById(R.id.tag_val);
						if(index == j){
							gradeList.get(j).setIsSelected(true);
							tv.setSelected(true);
						}else{
							gradeList.get(j).setIsSelected(false);
							tv.setSelected(false);
						}
					}
					Constants.gradeId = gradeList.get(index).getGradeId();
					initCourseList();
				}
			});
			gradeGridLayout.addView(labelView);
			gradeTvList.add(labelLayout);
		}
		for(int i = 0; i < schoolList.size(); i++){
			final int index = i;
			View labelView = inflater.inflate(R.layout.label_item, null);
			LinearLayout labelLayout = (LinearLayout)labelView.findViewById(R.id.tag_layout);
			TextView labelTv = (TextView)labelLayout.findViewById(R.id.tag_val);
			labelTv.setText(schoolList.get(i).getSchoolName());
			if(schoolList.get(i).getIsSelected()){
				labelTv.setSelected(true);
			}else{
				labelTv.setSelected(false);
			}
			labelView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					for(int j = 0; j < schoolTvList.size(); j++){
						TextView tv = (TextView) schoolTvList.get(j).findViewById(R.id.tag_val);
						if(index == j){
							schoolList.get(j).setIsSelected(true);
							tv.setSelected(true);
						}else{
							schoolList.get(j).setIsSelected(false);
							tv.setSelected(false);
						}
					}
					Constants.schoolId = schoolList.get(index).getSchoolId();
					initCourseList();
				}
			});
			schoolGridLayout.addView(labelView);
			schoolTvList.add(labelLayout);
		}
		for(int i = 0; i < categoryList.size(); i++){
			final int index = i;
			View labelView = inflater.inflate(R.layout.label_item, null);
			LinearLayout labelLayout = (LinearLayout)labelView.findViewById(R.id.tag_layout);
			TextView labelTv = (TextView)labelLayout.findViewById(R.id.tag_val);
			labelTv.setText(categoryList.get(i).getLessionTypeName());
			if(categoryList.get(i).getIsSelected()){
				labelTv.setSelected(true);
			}else{
				labelTv.setSelected(false);
			}
			labelView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					for(int j = 0; j < categoryTvList.size(); j++){
						TextView tv = (TextView) categoryTvList.get(j).findViewById(R.id.tag_val);
						if(index == j){
							categoryList.get(j).setIsSelected(true);
							tv.setSelected(true);
						}else{
							categoryList.get(j).setIsSelected(false);
							tv.setSelected(false);
						}
					}
					Constants.lessionTypeId = categoryList.get(index).getLessionTypeId();
					initCourseList();
				}
			});
			categoryGridLayout.addView(labelView);
			categoryTvList.add(labelLayout);
		}
		
		for(int i = 0; i < tagList.size(); i++){
			final int index = i;
			View labelView = inflater.inflate(R.layout.label_item, null);
			LinearLayout labelLayout = (LinearLayout)labelView.findViewById(R.id.tag_layout);
			TextView labelTv = (TextView)labelLayout.findViewById(R.id.tag_val);
			labelTv.setText(tagList.get(i).getTagName());
			if(tagList.get(i).getIsSelected()){
				labelTv.setSelected(true);
			}else{
				labelTv.setSelected(false);
			}
			labelView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					for(int j = 0; j < tagTvList.size(); j++){
						TextView tv = (TextView) tagTvList.get(j).findViewById(R.id.tag_val);
						if(index == j){
							tagList.get(j).setIsSelected(true);
							tv.setSelected(true);
						}else{
							tagList.get(j).setIsSelected(false);
							tv.setSelected(false);
						}
					}
					Constants.tagIds = tagList.get(index).getTagId();
					initCourseList();
				}
			});
			typeGridLayout.addView(labelView);
			tagTvList.add(labelLayout);
		}
	}
	
	/**
	 * Starts the label lists empty for a freshly inflated picker, dropping references to the
	 * labels of the previous one.
	 */
	private void resetSearchBar(){
		courseTvList = new ArrayList<LinearLayout>();
		gradeTvList = new ArrayList<LinearLayout>();
		schoolTvList = new ArrayList<LinearLayout>();
		categoryTvList = new ArrayList<LinearLayout>();
		tagTvList = new ArrayList<LinearLayout>();
	}
	
	/**
	 * Pushes the current search text and the option lists, with their selection flags, to the
	 * adapter. It is called from initView and from every dismissPopup, so the adapter sees picks
	 * made in the popups.
	 */
	private void setSearchBarTags(){
		courseListAdapter.setFilterStr(searchEt.getText().toString());
		courseListAdapter.setCourseList(courseList);
		courseListAdapter.setGradeList(gradeList);
		courseListAdapter.setSchoolList(schoolList);
		courseListAdapter.setCategoryList(categoryList);
		courseListAdapter.setTagList(tagList);
	}
	
	/**
	 * Closes any popup still showing so its window does not outlive the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mPopupSearchBarMini != null){
			mPopupSearchBarMini.dismiss();
		}
		if(mPopupSearchBar != null){
			mPopupSearchBar.dismiss();
		}
	}
	
	/**
	 * Closes both popups if they were built and syncs the adapter. It then clears searchBarLayout
	 * so the next scroll past the header builds a new compact bar.
	 */
	private void dismissPopup(){
		if(mPopupSearchBarMini != null){
			mPopupSearchBarMini.dismiss();
		}
		if(mPopupSearchBar != null){
			mPopupSearchBar.dismiss();
		}
		setSearchBarTags();
		searchBarLayout = null;
	}
}
