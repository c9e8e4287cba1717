/*
 * Stand-in for the Fling cast sample's VideoProvider (com.firefly.sample.cast.refplayer, a cast
 * sample library not served by any registry): builds the MediaInfo of a stream.
 */
package com.firefly.sample.cast.refplayer.browser;

import tv.matchstick.fling.MediaInfo;

public class VideoProvider {

	/** streamType: 1 buffered (on demand) or 2 live. */
	public static MediaInfo buildMediaInfo(String title, String subTitle, String studio, String url,
			String imgUrl, String bigImageUrl, int streamType) {
		return new MediaInfo(url, streamType, title, subTitle, studio, imgUrl, bigImageUrl);
	}
}
