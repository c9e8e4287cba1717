/*
 * Shows a list of Order records as rows with a title, a formatted start time and a type label,
 * reusing rows through a ViewHolder kept in the view's tag.
 */
package com.velvelia.app2.adapter.user;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvelia.app2.R;
import com.velvelia.app2.db.OrderHelper;
import com.velvelia.app2.db.table.Order;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserOrderListAdapter extends ArrayAdapter<Order> {
	public UserOrderListAdapter(Context context, int resource,
			List<Order> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;

		if (view == null) {
			// The context is cast to Activity to reach its layout inflater, so the adapter needs
			// an Activity context or this throws ClassCastException.
			view = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.fragment_user_order_item, parent, false);
            holder = new ViewHolder();
            holder.type = (TextView) view.findViewById(R.id.order_type);
            holder.title = (TextView) view.findViewById(R.id.order_title);
            holder.date = (TextView) view.findViewById(R.id.order_date);
            view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		Order itemData = getItem(position);
		holder.title.setText(itemData.getTitle());
		holder.date.setText(formatDate(itemData.getStartTimeString()));
		// Only ORDER_TYPE_LIVE gets the TV label and colour; every other type value gets the radio
		// ones.
		if(itemData.getType() == OrderHelper.ORDER_TYPE_LIVE){
		    holder.type.setText(R.string.user_order_type_tv);
		    holder.type.setBackgroundColor(getContext().getResources().getColor(R.color.user_order_type_tv));
		}else{
		    holder.type.setText(R.string.user_order_type_radio);
		    holder.type.setBackgroundColor(getContext().getResources().getColor(R.color.user_order_type_radio));
		}
		return view;
	}
	
	private String formatDate(String timestamp) {
		final String dateFormat = "yyyy-MM-dd HH:mm";
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		// The string holds seconds, and appending "000" turns it into milliseconds, e.g. "12"
		// becomes 12000 ms, formatted in the default time zone; a null or non-numeric string makes
		// parseLong throw NumberFormatException.
		return formatter.format(new Date(Long.parseLong(timestamp+"000")));
	}
	
	static class ViewHolder {
		TextView title;
		TextView type;
		TextView date;
	}
}
