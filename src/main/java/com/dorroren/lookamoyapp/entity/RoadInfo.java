/*
 * Serializable record for one crossing's traffic status: its name, road condition and direction.
 * All three are Strings exposed through plain getter and setter pairs.
 */
package com.dorroren.lookamoyapp.entity;

import java.io.Serializable;

/**
 * 路口信息实体类
 *
 */
public class RoadInfo implements Serializable {

	/**
	 * 路口名称
	 */
	private String crossName;
	/**
	 * 路口状态
	 */
	private String roadCondition;
	/**
	 * 方向
	 */
	private String direction;

	/**
	 * The crossing name is stored and returned as given; a null value stays null.
	 */
	public String getCrossName() {
		return crossName;
	}

	public void setCrossName(String crossName) {
		this.crossName = crossName;
	}

	public String getRoadCondition() {
		return roadCondition;
	}

	public void setRoadCondition(String roadCondition) {
		this.roadCondition = roadCondition;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
}
