/*
 * Generic Gson envelope; T is fixed by the TypeToken the caller parses with, as NewsFragment does.
 */
package com.velvelia.app2.model.response;

/**
 * 接口返回的通用结构: {"Status":0,"Message":"","Data":...}
 * Status 0 表示成功, 999 表示登录失效。
 */
public class BaseResponseModel<T> {

	private int Status;
	private String Message;
	private T Data;

	public int getStatus() {
		return Status;
	}

	public String getMessage() {
		return Message;
	}

	public T getData() {
		return Data;
	}
}
