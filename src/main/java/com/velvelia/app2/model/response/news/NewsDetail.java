/*
 * Adds detail fields to the inherited NewsInfo item and gives its getters article-style names.
 */
package com.velvelia.app2.model.response.news;

/**
 * 文章详情 (/api/Article/{id}): 列表中的新闻信息, 加上来源、正文和视频地址
 */
public class NewsDetail extends NewsInfo {
	// 来源
	private String Source;
	// 正文 (html)
	private String Content;
	// 视频地址
	private String VideoUrl;
	// CNTV 视频编号, VideoUrl 为空时用它查询播放地址
	private String GUID;

	/**
	 * Same value as getNewsID, under the name the article API uses.
	 */
	public int getArticleID() {
		return getNewsID();
	}

	public String getArticleType() {
		return getNewsType();
	}

	public String getSource() {
		return Source;
	}

	public String getContent() {
		return Content;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public String getGUID() {
		return GUID;
	}

	/**
	 * 分享用的图片: ImageUrl, 为空时取第一张图集图片
	 */
	public String getRealImageUrl() {
		String url = getImageUrl();
		if (url == null || url.length() == 0) {
			url = getPictureUrl(0);
		}
		return url;
	}
}
