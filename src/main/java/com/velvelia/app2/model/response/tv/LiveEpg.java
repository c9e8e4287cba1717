/*
 * Pairs one channel name with its list of LiveProgram entries. The setter stores the given list
 * itself, and the getter returns that same list, which is null until set.
 */
package com.velvelia.app2.model.response.tv;

import java.util.List;

/**
 * 直播频道的节目列表
 */
public class LiveEpg {
	private String channelName;
	private List<LiveProgram> program;
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public List<LiveProgram> getProgram() {
		return program;
	}
	public void setProgram(List<LiveProgram> program) {
		this.program = program;
	}
}
