/*
 * Read-only Serializable lecturer profile: name, title, school, subject, description, avatar URL
 * and fan count. The fan count is stored as a String, so it needs parsing before any arithmetic or
 * numeric sort.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;

/**
 * 讲师信息实体类
 *
 */
public class TeacherInfo implements Serializable {

	/** 讲师姓名 */
	private String teacherName;
	/** 职称 */
	private String title;
	/** 学校名称 */
	private String schoolName;
	/** 科目名称 */
	private String courseName;
	/** 讲师介绍 */
	private String description;
	/** 头像 */
	private String avatarImgUrl;
	/** 粉丝数 */
	private String fans;

	public String getTeacherName() {
		return teacherName;
	}

	public String getTitle() {
		return title;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getDescription() {
		return description;
	}

	public String getAvatarImgUrl() {
		return avatarImgUrl;
	}

	public String getFans() {
		return fans;
	}
}
