/*
 * Wraps a list of Epg entries; getList and getPrograms return the same stored list, which stays
 * null until setPrograms is called.
 */
package com.velvelia.app2.model.base;

import com.gy.framework.base.net.data.IList;

import java.util.List;

public class EpgList implements IList<Epg> {

	private List<Epg> programs;

	@Override
	public List<Epg> getList() {
		return programs;
	}

	public List<Epg> getPrograms() {
		return programs;
	}

	public void setPrograms(List<Epg> programs) {
		this.programs = programs;
	}

}
