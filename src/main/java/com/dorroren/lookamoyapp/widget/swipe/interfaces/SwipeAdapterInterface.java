package com.dorroren.lookamoyapp.widget.swipe.interfaces;

/**
 * @desc : Your BaseAdapter should implement this interface if you use any layout which will
 * be put into the SwipeLayout.
 * 
 */
public interface SwipeAdapterInterface {
	/**
	 * 
	 * @return Return the layout resource id of each item.
	 */
	public int getSwipeLayoutResourceId(int position);
}
