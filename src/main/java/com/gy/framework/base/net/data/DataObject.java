/*
 * Gson envelope for a server reply. The payload sits in mapList, and exceptionType doubles as the
 * status, where "0" means success and "404" a network error.
 */
package com.gy.framework.base.net.data;

import java.util.Map;

public class DataObject<T> implements IResult {

	private String exceptionKey;/* 导致出错的关键字 */
	private String exceptionType;/* 出错类型 */
	private String resultCount;
	private T mapList;
	private Map<String, String> returnValStrMap; /** 返回数据 */

	public String getResultCount() {
		return resultCount;
	}

	public void setResultCount(String resultCount) {
		this.resultCount = resultCount;
	}

	public T getData() {
		return mapList;
	}

	@Override
	public String getMsg() {
		// Always returns an empty string, since the envelope has no message field.
		return "";
	}

	public String getStatus() {
		return exceptionType;
	}

	public boolean isNetError() {
		return "404".equals(exceptionType);
	}

	/**
	 * Ignores case, and a null status gives false, as it does in isNetError.
	 */
	public boolean isOk() {
		return "0".equalsIgnoreCase(exceptionType);
	}

	public void setData(T list) {
		this.mapList = list;
	}

	public void setStatus(String status) {
		this.exceptionType = status;
	}

	public Map<String, String> getReturnValStrMap() {
		return returnValStrMap;
	}

	public void setReturnValStrMap(Map<String, String> returnValStrMap) {
		this.returnValStrMap = returnValStrMap;
	}

	public String getExceptionKey() {
		return exceptionKey;
	}

	public void setExceptionKey(String exceptionKey) {
		this.exceptionKey = exceptionKey;
	}

}
