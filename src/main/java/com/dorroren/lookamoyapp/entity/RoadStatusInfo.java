/*
 * Serializable holder of one site's junction images; the getter returns the live list itself, not
 * a copy.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 断面路况实体类(一个站点的路口图片)
 *
 */
public class RoadStatusInfo implements Serializable {

	/** 路口图片, 回复中没有时为空列表 */
	private List<RoadImgInfo> crossInfos = new ArrayList<RoadImgInfo>();

	public List<RoadImgInfo> getCrossInfos() {
		return crossInfos;
	}
}
