package com.velvelia.app2.model.response.tv;

/**
 * 剧集集合 (VideoSet) 中的频道
 */
public class VideoChannel {
}
