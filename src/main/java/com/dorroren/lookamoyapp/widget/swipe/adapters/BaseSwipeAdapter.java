package com.dorroren.lookamoyapp.widget.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorroren.lookamoyapp.widget.swipe.interfaces.SwipeAdapterInterface;

/**
 * 侧滑列表的适配器基类. 每次getView都生成新的一行再填值, 复用的行不会留下上一项的号码、
 * 按钮监听或打开状态.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeAdapterInterface {

	/**
	 * 生成一行
	 */
	public abstract View generateView(int position, ViewGroup parent);

	/**
	 * 给一行填值
	 */
	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = generateView(position, parent);
		fillValues(position, v);
		return v;
	}
}
