/*
 * Contract for a type that reports a maximum id as a string.
 */
package com.gy.framework.base.net.data;

public interface IMax {

	String getMaxId();
}
