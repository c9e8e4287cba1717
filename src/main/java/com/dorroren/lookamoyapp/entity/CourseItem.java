/*
 * Read-only Serializable list entry for one lesson: its id, name, picture URL, teacher name and
 * school name. The class has only getters, so nothing in it changes a value once set.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;

/**
 * 课程列表项实体类
 *
 */
public class CourseItem implements Serializable {

	/** 课程ID */
	private String lessionId;
	/** 课程名称 */
	private String lessionName;
	/** 课程图片 */
	private String cmsVideoPicUrl;
	/** 讲师姓名 */
	private String teacherName;
	/** 学校名称 */
	private String schoolName;

	public String getLessionId() {
		return lessionId;
	}

	public String getLessionName() {
		return lessionName;
	}

	public String getCmsVideoPicUrl() {
		return cmsVideoPicUrl;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getSchoolName() {
		return schoolName;
	}
}
