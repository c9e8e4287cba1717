/*
 * Replacement for org.smartcoder's Banner (the developer's widget library, not in the repo): one
 * banner of the api/banner reply, read by Gson under the server's PascalCase names. LinkType
 * says where a tap leads (N, S, P, T, LV, DV, E, L), with InternalID, LinkUrl, VSID or
 * VideoUrl/ChannelID as that target needs.
 */
package org.smartcoder.view.autoscrollviewpager;

public class Banner {

	private String Title;
	private String ImageUrl;
	private String LinkType;
	private String InternalID;
	private String LinkUrl;
	private String VSID;
	private String Brief;
	private String VideoUrl;
	private String ChannelID;

	public String getTitle() {
		return Title;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getLinkType() {
		return LinkType;
	}

	public String getInternalID() {
		return InternalID;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public String getVSID() {
		return VSID;
	}

	public String getBrief() {
		return Brief;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public String getChannelID() {
		return ChannelID;
	}
}
