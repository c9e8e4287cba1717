package com.gy.framework.base.listener;

/**
 * The data is passed untyped, so the receiving activity has to cast it to whatever the fragment
 * sent.
 */
public interface OnFragmentInteractionListener {
	/**
	 * fragment和activity交互注册监听
	 * @param data :object 需要传递的数据
	 */
	public void onFragmentInteraction(Object data);
}
