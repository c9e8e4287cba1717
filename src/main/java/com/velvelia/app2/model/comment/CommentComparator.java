package com.velvelia.app2.model.comment;

import java.util.Comparator;

/**
 * 评论排序
 */
public class CommentComparator implements Comparator<Comment> {

	/**
	 * 唯一instance
	 */
	private static CommentComparator instance = null;

	public static CommentComparator getInstance() {
		if (instance == null) {
			instance = new CommentComparator();
		}
		return instance;
	}

	private CommentComparator() {
	}

	/**
	 * Newest comment first: a later date sorts earlier, equal dates compare equal. Both dates must
	 * be non-null.
	 */
	@Override
	public int compare(Comment lhs, Comment rhs) {
		return rhs.getDate().compareTo(lhs.getDate());
	}
}
