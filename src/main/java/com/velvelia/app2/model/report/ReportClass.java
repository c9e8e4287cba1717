/*
 * Holds one report category as seven string fields named after their class_ keys, with getMaxId
 * returning the class_time value. Index, sort and time are kept as strings, so any ordering on
 * them is by text unless parsed.
 */
package com.velvelia.app2.model.report;

import com.gy.framework.base.net.data.IMax;

import java.io.Serializable;

/**
 * 上报分类项
 */
public class ReportClass implements IMax, Serializable {
	/**
	 * A fixed value of 1; changing it stops older serialized copies from reading back.
	 */
	private static final long serialVersionUID = 1L;
	private String class_content;
  private String class_id;
  private String class_img;
  private String class_index;
  private String class_sort;
  private String class_time;
  private String class_title;
  
	
	public String getClass_content() {
		return class_content;
	}
	public String getClass_id() {
		return class_id;
	}
	public String getClass_img() {
		return class_img;
	}
	public String getClass_index() {
		return class_index;
	}
	public String getClass_sort() {
		return class_sort;
	}
	public String getClass_time() {
		return class_time;
	}
	public String getClass_title() {
		return class_title;
	}
	@Override
	public String getMaxId() {
		return this.class_time;
	}
	public void setClass_content(String class_content) {
		this.class_content = class_content;
	}
	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}
	public void setClass_img(String class_img) {
		this.class_img = class_img;
	}
	public void setClass_index(String class_index) {
		this.class_index = class_index;
	}
	public void setClass_sort(String class_sort) {
		this.class_sort = class_sort;
	}
	public void setClass_time(String class_time) {
		this.class_time = class_time;
	}
	public void setClass_title(String class_title) {
		this.class_title = class_title;
	}

  
	
}
