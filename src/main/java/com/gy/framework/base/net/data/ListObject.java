/*
 * Plain holder for a list of items of T plus a comment count stored as a string. Its getList has
 * the same shape as IList's.
 */
package com.gy.framework.base.net.data;

import java.util.List;

public class ListObject<T> {

	private List<T> list;
	private String comment_count;

	public String getComment_count() {
		return comment_count;
	}

	public List<T> getList() {
		return list;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

}
