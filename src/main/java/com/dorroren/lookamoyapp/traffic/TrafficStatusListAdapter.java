/*
 * Feeds a ListView with rows built from a list of RoadInfo records, showing the crossing name,
 * road condition and direction of each. Callers fill the list with addTrafficItem and empty it
 * with clearTrafficItem. The adapter never calls notifyDataSetChanged itself, so the caller has to
 * after changing items. getView reuses recycled rows through a ViewHolder kept in each row's tag.
 */
package com.dorroren.lookamoyapp.traffic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.entity.RoadInfo;

import java.util.ArrayList;
import java.util.List;

/*
 *  ListView适配器
 */
public class TrafficStatusListAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater inflater;
    private List<RoadInfo> roadInfoList = new ArrayList<>();

    public TrafficStatusListAdapter(Activity activity){
        this.mActivity=activity;
        this.inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return roadInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when items are cleared and re-added.
        return position;
    }
    public final class ViewHolder{
        public TextView crossName;
        public TextView roadCondition;
        public TextView direction;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position indexes the list directly and must lie in 0..getCount()-1.
        RoadInfo roadInfo=roadInfoList.get(position);
        ViewHolder holder;
        // For a fresh row, inflate it and cache its three TextViews in a holder stored as the tag,
        // so rebinding a recycled row skips findViewById.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.layout_list_view_item_traffic, null);

            holder=new ViewHolder();
            holder.crossName=(TextView)convertView.findViewById(R.id.traffic_cross_name);
            holder.roadCondition=(TextView)convertView.findViewById(R.id.traffic_road_condition);
            holder.direction=(TextView)convertView.findViewById(R.id.traffic_direction);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.crossName.setText(roadInfo.getCrossName());
        holder.roadCondition.setText(roadInfo.getRoadCondition());
        holder.direction.setText(roadInfo.getDirection());

        return convertView;
    }

    public void addTrafficItem(RoadInfo infoItem){
        roadInfoList.add(infoItem);
    }
    public  void clearTrafficItem(){
        roadInfoList.clear();
    }
}
