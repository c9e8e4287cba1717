/*
 * Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare, a social share SDK not served by
 * any registry). No share is made: show() keeps the share it was asked for in lastShown, where a
 * test can see its title and url.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
	/** The share last shown, or null. */
	public static OnekeyShare lastShown;

	private final List<String> hiddenPlatforms = new ArrayList<String>();
	private String title;
	private String text;
	private String imageUrl;
	private String imagePath;
	private String titleUrl;
	private String url;
	private boolean silent;

	public void addHiddenPlatform(String platform) {
		hiddenPlatforms.add(platform);
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setShareFromQQAuthSupport(boolean support) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void show(Context context) {
		lastShown = this;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}
}
