/*
 * Opens the ShareSDK one-key share panel with a title, text, image and link, with the Email and
 * SinaWeibo platforms hidden.
 */
package com.gy.framework.util;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtils {
	public static void share(Context context, String title, String content, String imagePath, String url) {
		OnekeyShare oks = new OnekeyShare();
		oks.addHiddenPlatform("Email");
		oks.addHiddenPlatform("SinaWeibo");
		oks.disableSSOWhenAuthorize();
		// 去除qq分享授权弹出的框
		oks.setShareFromQQAuthSupport(false);
		oks.setTitle(title);
		oks.setText(content == null ? " " : content);
		// Only http or https values count as remote images; anything else, null included, goes to
		// setImagePath as a local file.
		if (imagePath != null && (imagePath.startsWith("http://") || imagePath.startsWith("https://"))) {
			oks.setImageUrl(imagePath);
		} else {
			oks.setImagePath(imagePath); //确保SDcard下面存在此张图片
		}
		oks.setTitleUrl(url);
		oks.setUrl(url);
		oks.setSilent(true);
		oks.show(context);
	}
}
