/*
 * Contract for a type that exposes its items as a List.
 */
package com.gy.framework.base.net.data;

import java.util.List;

public interface IList<T> {

	public List<T> getList();

}
