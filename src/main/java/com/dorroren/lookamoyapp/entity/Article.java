/*
 * Serializable article record holding an id, a title and a picture URL, all read-only;
 * InterviewActivity reads it from intent extras.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;

/**
 * 文章实体类
 *
 */
public class Article implements Serializable {

	/** 文章ID */
	private String articleId;
	/** 标题 */
	private String title;
	/** 图片 */
	private String imgUrl;

	public String getArticleId() {
		return articleId;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
