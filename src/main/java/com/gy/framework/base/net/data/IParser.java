/*
 * Contract for turning a raw result string into a value of T.
 */
package com.gy.framework.base.net.data;

public interface IParser<T> {

	T parser(String result);
}
