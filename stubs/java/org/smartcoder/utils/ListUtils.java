/*
 * Replacement for org.smartcoder's ListUtils (the developer's widget library, not in the repo).
 */
package org.smartcoder.utils;

import java.util.List;

public class ListUtils {

	/** The list's size, 0 for null. */
	public static <V> int getSize(List<V> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}
}
