/*
 * Holds distinct integer task IDs, 22 through 27, one per named operation, so callers can tell
 * their tasks apart.
 */
package com.velvelia.app2.config;

public class TaskId
{
	public static final int PUTIMAGE = 22;
	public static final int PERFECT_DATA = 23;
	public static final int UPLOAD_OPINION = 24;
	public static final int FIND_PASSWORD = 25;
	public static final int MODIFY_PASSWORD = 26;
	public static final int UPLOAD_NEW_APP = 27;
	
}
