/*
 * Serializable detail record for one lesson: its id and name, audio and video URLs with their
 * cover images, and counters for flowers, collections, reads and price. It also holds three nested
 * parts: a CourseInfo courseware, a TeacherInfo teacher and a LessionAbout that carries two lists
 * of CourseItem entries. All counters and the collected flag are Strings, so callers must parse
 * them before doing arithmetic or boolean tests. Each field is only stored and returned through
 * getters and setters, with no defaults; every value is null until set.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 课程详细信息实体类
 *
 */
public class LessonInfo implements Serializable{
	
	/** 课程ID */
	private String lessionId;
	/** 课程名称 */
	private String lessionName;

	/** 音频地址 */
	private String cmsVideoUrl;
	/** 音频图片 */
	private String cmsVideoPicUrl;
	/** 视频地址 */
	private String videoUrl;
	/** 视频图片 */
	private String videoPicUrl;
	/** 花数 */
	private String flower;
	/** 收藏数 */
	private String collectCount;
	/** 阅读数(播放数) */
	private String readCount;
	/** 价格 */
	private String priceNeed;
	/** 是否收藏 */
	private String isCollected;

	/**
	 * Nested courseware data; null until setCourseware is called, so callers must check before
	 * reading it.
	 */
	private CourseInfo courseware;
	private TeacherInfo teacher;
	/**
	 * LessionAbout is a non-static inner class. Each instance keeps a reference to an enclosing
	 * LessonInfo, so it can only be created through an existing LessonInfo, and serializing it
	 * also serializes that outer object.
	 */
	private LessionAbout lessionAbout;

	public String getLessionId() {
		return lessionId;
	}

	public void setLessionId(String lessionId) {
		this.lessionId = lessionId;
	}

	public String getLessionName() {
		return lessionName;
	}

	public void setLessionName(String lessionName) {
		this.lessionName = lessionName;
	}

	public String getCmsVideoUrl() {
		return cmsVideoUrl;
	}

	public void setCmsVideoUrl(String cmsVideoUrl) {
		this.cmsVideoUrl = cmsVideoUrl;
	}

	public String getCmsVideoPicUrl() {
		return cmsVideoPicUrl;
	}

	public void setCmsVideoPicUrl(String cmsVideoPicUrl) {
		this.cmsVideoPicUrl = cmsVideoPicUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoPicUrl() {
		return videoPicUrl;
	}

	public void setVideoPicUrl(String videoPicUrl) {
		this.videoPicUrl = videoPicUrl;
	}

	public String getFlower() {
		return flower;
	}

	public void setFlower(String flower) {
		this.flower = flower;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public String getReadCount() {
		return readCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public String getPriceNeed() {
		return priceNeed;
	}

	public void setPriceNeed(String priceNeed) {
		this.priceNeed = priceNeed;
	}

	public CourseInfo getCourseware() {
		return courseware;
	}

	public void setCourseware(CourseInfo courseware) {
		this.courseware = courseware;
	}

	public TeacherInfo getTeacher() {
		return teacher;
	}

	public void setTeacher(TeacherInfo teacher) {
		this.teacher = teacher;
	}

	public LessionAbout getLessionAbout() {
		return lessionAbout;
	}

	public void setLessionAbout(LessionAbout lessionAbout) {
		this.lessionAbout = lessionAbout;
	}

	/**
	 * The collected state is a String, not a Boolean; callers compare its text to decide whether
	 * the lesson is collected.
	 */
	public String getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}

	/**
	 * 相关课程实体类
	 *
	 */
	public class LessionAbout implements Serializable {

		/**
		 * Related lessons and recommended lessons are separate CourseItem lists. Both stay null
		 * until set, so callers must check for null before iterating either one.
		 */
		private List<CourseItem> aboutLessions;
		private List<CourseItem> recommendLessions;

		public List<CourseItem> getAboutLessions() {
			return aboutLessions;
		}

		public void setAboutLessions(List<CourseItem> aboutLessions) {
			this.aboutLessions = aboutLessions;
		}

		public List<CourseItem> getRecommendLessions() {
			return recommendLessions;
		}

		public void setRecommendLessions(List<CourseItem> recommendLessions) {
			this.recommendLessions = recommendLessions;
		}
	}
}
