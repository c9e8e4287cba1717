/*
 * Stand-in for the Fling cast SDK's MediaInfo (tv.matchstick.fling, a cast-device SDK not served by
 * any registry): what is played - the stream's url, its stream type and its title, subtitle,
 * studio and pictures.
 */
package tv.matchstick.fling;

public class MediaInfo {

	private final String contentId;
	private final int streamType;
	private final String title;
	private final String subtitle;
	private final String studio;
	private final String imageUrl;
	private final String bigImageUrl;

	public MediaInfo(String contentId, int streamType, String title, String subtitle, String studio,
			String imageUrl, String bigImageUrl) {
		this.contentId = contentId;
		this.streamType = streamType;
		this.title = title;
		this.subtitle = subtitle;
		this.studio = studio;
		this.imageUrl = imageUrl;
		this.bigImageUrl = bigImageUrl;
	}

	public String getContentId() {
		return contentId;
	}

	public int getStreamType() {
		return streamType;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getStudio() {
		return studio;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBigImageUrl() {
		return bigImageUrl;
	}
}
