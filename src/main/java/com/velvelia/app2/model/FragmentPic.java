/*
 * Model for one picture entry, extending BaseModel. It holds its own id, a FragmentID with the
 * same name and type as Fragment's id field, a PicUrl, and three size variants as strings.
 */
package com.velvelia.app2.model;

public class FragmentPic extends BaseModel{

	private int FragmentID;
	private int FragmentPicID;
	private String PicUrl;
	/**
	 * Thumbnail, Middle and Original parallel Fragment's ThumbnailPic, MiddlePic and OriginalPic,
	 * but nothing here copies values between them.
	 */
	private String Thumbnail;
	private String Middle;
	private String Original;
	
	public int getFragmentID() {
		return FragmentID;
	}
	public void setFragmentID(int fragmentID) {
		FragmentID = fragmentID;
	}
	public int getFragmentPicID() {
		return FragmentPicID;
	}
	public void setFragmentPicID(int fragmentPicID) {
		FragmentPicID = fragmentPicID;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getThumbnail() {
		return Thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}
	public String getMiddle() {
		return Middle;
	}
	public void setMiddle(String middle) {
		Middle = middle;
	}
	public String getOriginal() {
		return Original;
	}
	public void setOriginal(String original) {
		Original = original;
	}
	
}
