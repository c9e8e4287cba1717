package com.velvelia.app2.model.comment;

import java.util.List;

/**
 * 一条回复之前的楼层, 第 i 项为第 i+1 楼; 列表可为 null, 其中也可有空位 (null)
 */
public class SubComments {
	private List<Comment> list;

	public SubComments(List<Comment> list) {
		this.list = list;
	}

	public int size() {
		return list == null ? 0 : list.size();
	}

	public Comment get(int index) {
		return list.get(index);
	}
}
