/*
 * Loads the filter options for lesson search and delivers them to a Handler as five lists in one
 * map. doInBackground sends no parameters. onPostExecute reads the courses, grades, schools,
 * lessionTypes and tags arrays and hands each one to a helper. Each helper maps every element onto
 * its entity with isSelected false, then inserts a selected entry with an empty id at index 0. The
 * receiver of SEARCH_CONDITION_SUCCESS must look the lists up under the keys CourseList,
 * GradeList, SchoolList, LessionTypeList and TagList.
 */
package com.dorroren.lookamoyapp.education.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dorroren.lookamoyapp.BaseAsyncTask;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.common.JsonUtils;
import com.dorroren.lookamoyapp.common.StringUtils;
import com.dorroren.lookamoyapp.entity.Category;
import com.dorroren.lookamoyapp.entity.Course;
import com.dorroren.lookamoyapp.entity.Grade;
import com.dorroren.lookamoyapp.entity.School;
import com.dorroren.lookamoyapp.entity.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSearchConditionAsyncTask extends BaseAsyncTask{
	private Activity mActivity;
	/**
	 * Set only by the two-argument constructor. onPostExecute sends its results here.
	 */
	private Handler mHandler;
	
	public GetSearchConditionAsyncTask(Activity activity) {
		super(activity);
		
		mActivity = activity;
	}
	
	public GetSearchConditionAsyncTask(Activity activity, Handler handler) {
		super(activity);
		
		mActivity = activity;
		mHandler = handler;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// The map stays empty, so the request carries no parameter values.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		
		return HttpUtils.getByHttpURLConnection(Constants.BASE_SERVER_URL + "education/searchCondition", paramsMap);
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		if (StringUtils.isNotBlank(result)) {
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				
				JSONObject jsonObject = new JSONObject(result);
				
				// Only the courses key is tested. The other four arrays are fetched with
				// getJSONArray, which throws if any is missing, sending control to the catch with
				// no message.
				if (StringUtils.isNotBlank(jsonObject.getString("courses"))) {
					JSONArray courseArray = jsonObject.getJSONArray("courses");
					JSONArray gradeArray = jsonObject.getJSONArray("grades");
					JSONArray schoolArray = jsonObject.getJSONArray("schools");
					JSONArray lessionTypeArray = jsonObject.getJSONArray("lessionTypes");
					JSONArray tagArray = jsonObject.getJSONArray("tags");
					
					// Each helper catches its own exceptions. One bad array therefore yields a
					// partial list instead of aborting the whole result.
					List<Course> courseList = getCourseList(courseArray);
					List<Grade> gradeList = getGradeList(gradeArray);
					List<School> schoolList = getSchoolList(schoolArray);
					List<Category> lessionTypeList = getCategoryList(lessionTypeArray);
					List<Tag> tagList = getTagList(tagArray);
					
					Map<String, Object> dataMap = new HashMap<String, Object>();
					dataMap.put("CourseList", courseList);
					dataMap.put("GradeList", gradeList);
					dataMap.put("SchoolList", schoolList);
					dataMap.put("LessionTypeList", lessionTypeList);
					dataMap.put("TagList", tagList);
					
					Message msg = new Message();
					msg.what = Constants.SEARCH_CONDITION_SUCCESS;
					// The receiver casts obj back to a Map and reads the five lists by key.
					msg.obj = dataMap;

					mHandler.sendMessage(msg);	
				} else {
					// 无数据
					Message msg = new Message();
					msg.what = Constants.LOADING_FAIL;			// 无数据
					
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds the course options. Every server course starts unselected, then a default entry named
	 * 全部, with empty id and comment, is put first and marked selected. For a two-element array the
	 * result has three items: index 0 selected, indexes 1 and 2 not. If mapping fails midway, the
	 * entries already mapped are returned without the default entry.
	 */
	private List<Course> getCourseList(JSONArray jsonArray) {
		List<Course> courseList = new ArrayList<Course>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				Course course = JsonUtils.fromJson(jsonArray.get(i).toString(), Course.class);
				// Cleared so that the default entry added below is the only selected item at the
				// start.
				course.setIsSelected(false);
				courseList.add(course);
			}
			
			Course course = new Course();
			course.setCourseId("");
			course.setCourseName("全部");
			course.setComment("");
			course.setIsSelected(true);
			
			// Inserting at index 0 shifts the server items one place right, so list position n
			// holds array element n-1.
			courseList.add(0, course);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return courseList;
	}

	/**
	 * Same pattern as the course list, applied to grades.
	 */
	private List<Grade> getGradeList(JSONArray jsonArray) {
		List<Grade> gradeList = new ArrayList<Grade>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				Grade grade = JsonUtils.fromJson(jsonArray.get(i).toString(), Grade.class);
				grade.setIsSelected(false);
				gradeList.add(grade);
			}
			
			Grade grade = new Grade();
			grade.setGradeId("");
			grade.setGradeName("全部");
			grade.setComment("");
			grade.setIsSelected(true);
			
			gradeList.add(0, grade);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return gradeList;
	}
	
	/**
	 * Same pattern, applied to schools.
	 */
	private List<School> getSchoolList(JSONArray jsonArray) {
		List<School> schoolList = new ArrayList<School>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				School school = JsonUtils.fromJson(jsonArray.get(i).toString(), School.class);
				school.setIsSelected(false);
				schoolList.add(school);
			}
			
			School school = new School();
			school.setSchoolId("");
			school.setSchoolName("全部");
			school.setComment("");
			school.setIsSelected(true);
			
			schoolList.add(0, school);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return schoolList;
	}
	
	/**
	 * Same pattern, applied to lesson types stored as Category.
	 */
	private List<Category> getCategoryList(JSONArray jsonArray) {
		List<Category> categoryList = new ArrayList<Category>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				Category category = JsonUtils.fromJson(jsonArray.get(i).toString(), Category.class);
				category.setIsSelected(false);
				categoryList.add(category);
			}
			
			Category category = new Category();
			category.setLessionTypeId("");
			category.setLessionTypeName("全部");
			category.setComment("");
			category.setIsSelected(true);
			
			categoryList.add(0, category);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return categoryList;
	}
	
	/**
	 * Same pattern, applied to tags, except that the default entry gets no comment value.
	 */
	private List<Tag> getTagList(JSONArray jsonArray) {
		List<Tag> tagList = new ArrayList<Tag>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				Tag tag = JsonUtils.fromJson(jsonArray.get(i).toString(), Tag.class);
				tag.setIsSelected(false);
				tagList.add(tag);
			}
			
			Tag tag = new Tag();
			tag.setTagId("");
			tag.setTagName("全部");
			tag.setIsSelected(true);
			
			tagList.add(0, tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tagList;
	}
}
