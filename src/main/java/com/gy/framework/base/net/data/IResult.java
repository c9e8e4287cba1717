package com.gy.framework.base.net.data;

/**
 * http返回的接口
 */
public interface IResult {

	/**
	 * 获取返回数据
	 * @return
	 */
	Object getData();
	/**
	 *  获取返回提示
	 * @return
	 */
	public String getMsg();
	/**
	 * 返回状态
	 * @return
	 */
	public String getStatus();
	
}
