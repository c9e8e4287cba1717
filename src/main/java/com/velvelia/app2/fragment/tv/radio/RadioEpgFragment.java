/*
 * Shows a radio program schedule in a pull-to-refresh list. sendGsonRequest posts a small JSON
 * body through the application's Volley queue. A successful reply refills the shared datas list
 * and binds it to a new TvRadioProgramAdpater. The adapter maps each row's status code to a label
 * or a running indicator. Tapping a row's label toggles that row's status in place and redraws the
 * list. onLoaderCreateView must have run before a reply arrives, because the response handler
 * writes to mlistview.
 */
package com.velvelia.app2.fragment.tv.radio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.app.LoaderFragment;
import com.gy.framework.base.net.JsonObjectRequest;
import com.gy.framework.base.net.data.DataObject;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.model.tv.TvRadioProgram;
import com.velvelia.app2.model.vote.VoteGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 电台节目表Fragment
 */
public class RadioEpgFragment extends LoaderFragment{

	/**
	 * Gson type used to parse the reply into a DataObject wrapping a list of VoteGroup. It must
	 * match the generic type given to the request below.
	 */
	private Type dataTypeBygroup = new TypeToken<DataObject<List<VoteGroup>>>(){}.getType();
	
	private Context mcontext;
	private TvRadioProgramAdpater mTvRadioProgramAdpater;
	private PullToRefreshListView tvRadioProgramList;
	/**
	 * Holds the rows for the list. The adapter wraps this same list, and row clicks change its
	 * items' statuses directly.
	 */
	private List<TvRadioProgram> datas = new ArrayList<TvRadioProgram>();
	private ListView mlistview;
	
	 /**
	  * Puts both strings in the arguments Bundle under keys of the same names. The framework
	  * restores that Bundle if it recreates the fragment.
	  */
	 public static RadioEpgFragment newInstance(String radioId,String sDay) {
		 RadioEpgFragment fragment = new RadioEpgFragment();
		 Bundle args = new Bundle();
		 args.putString("radioId", radioId);
		 args.putString("sDay", sDay);
		 fragment.setArguments(args);
		 return fragment;
	 }
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // Kept so the adapter built later in the response callback has a Context to inflate rows
		 // and read resources.
		 mcontext = getActivity();
	 }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	  {
		super.onActivityCreated(savedInstanceState);
		// Keeps the content hidden until a reply arrives; onResponse calls setShown(true).
		setShown(false);
		
	}
	
	@Override
	protected View onLoaderCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.fragment_tv_radio_program_list,null);
		
		tvRadioProgramList = (PullToRefreshListView)view.findViewById(R.id.pull_tv_radio_program_list);
		// Only pulling down from the top starts a refresh; there is no pull-up from the end.
		tvRadioProgramList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		tvRadioProgramList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Both branches end the refresh at once, and no request is sent from here. Only a
				// pull from the header stamps the current date and time, abbreviated, as the
				// last-updated label.
				if (refreshView.isHeaderShown()) {
					String label = DateUtils.formatDateTime(getActivity(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);

					tvRadioProgramList.onRefreshComplete();
				} else {
					tvRadioProgramList.onRefreshComplete();
				}
			}});
		
		tvRadioProgramList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				
			}
		});
		
		mlistview = tvRadioProgramList.getRefreshableView ();
		// A transparent selector means pressed or selected rows show no highlight.
		mlistview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		return view;
	  }
	
	
	@Override
	protected  void sendGsonRequest(){
		// The two nested maps become the body {"contestVoteOption":{"contestVoteId":"11"}}. It is
		// sent as a string, which matches the JSON Content-Type set in getHeaders.
		HashMap<String,JSONObject> groupbody = new HashMap<String,JSONObject>();
		HashMap<String,String> body = new HashMap<String,String>();
		body.put("contestVoteId", "11");
		
		JSONObject jsonbodyObject = new JSONObject(body);
		groupbody.put("contestVoteOption", jsonbodyObject);
		
		JSONObject jsonoutputObject = new JSONObject(groupbody);
		String requestparam = jsonoutputObject.toString();
		
		JsonObjectRequest<DataObject<List<VoteGroup>>> strReq = new JsonObjectRequest<DataObject<List<VoteGroup>>>(
			URLConfig.VOTE_ORDER_TYPE,dataTypeBygroup,requestparam,
			new Response.Listener<DataObject<List<VoteGroup>>>() {
	
			  @Override
			  public void onResponse(DataObject<List<VoteGroup>> response) {
				  // Any reply, even a null or not-ok one, ends the hidden state. Only an ok reply
				  // clears the empty state and refills the list.
				  setShown(true);
				  if (response != null && response.isOk()) {
					  setEmpty(false);
					  List<VoteGroup> data = response.getData();
					  
					  // Clearing first keeps a repeated reply from appending a second copy of the
					  // rows.
					  datas.clear();
					  
					  TvRadioProgram tvRadioProgram = new TvRadioProgram();
					  // Builds ten rows. For example, i = 2 gives id "2", start "06:02", end
					  // "07:02" and status "3". Rows 0 to 3 get statuses "1" to "4" in turn; rows
					  // 4 to 9 all get "3".
					  for (int i = 0; i < 10; i++) {
						  tvRadioProgram = new TvRadioProgram();
						  tvRadioProgram.setId(i+"");
						  tvRadioProgram.setName("旭日东升换了同行"+i);
						  tvRadioProgram.setRadioProgramTimeStrat("06:0"+i);
						  tvRadioProgram.setRadioProgramTimeEnd("07:0"+i);
						  if (i < 4) {
							  tvRadioProgram.setRadioProgramStatus((i+1)+"");
						} else {
							tvRadioProgram.setRadioProgramStatus("3");
						}
						  datas.add(tvRadioProgram);
					}
					  // Each reply makes a new adapter over the same datas list and installs it on
					  // the inner ListView.
					  mTvRadioProgramAdpater = new TvRadioProgramAdpater(mcontext,
							 R.layout.fragment_tv_radio_program_item, datas);
					  mlistview.setAdapter(mTvRadioProgramAdpater);
			      }
			  }
	    },new Response.ErrorListener() {
	
	        @Override
	        public void onErrorResponse(VolleyError error) {
	        	// A network failure switches to the empty view with a reload message and leaves
	        	// any rows already in datas untouched.
	        	setEmpty(true);
	    	    setEmptyText(R.string.net_error_reload);
	        }  
	    }) {
	
	        @Override
	        
	        public Map<String, String> getHeaders() {
	          // Tells the server the body is UTF-8 JSON and asks for a JSON reply.
	          HashMap<String, String> headers = new HashMap<String, String>();
	          headers.put("Accept", "application/json");
	          headers.put("Content-Type", "application/json; charset=UTF-8");
	          return headers;
	        }
	    };
	  // Lets Volley keep the reply in its cache.
	  strReq.setShouldCache(true);
	  XMApplication.getInstance().addToRequestQueue(strReq);
    }
	
    /**
     * Binds each TvRadioProgram to a row layout. Title and time are plain text. The status code
     * picks which of the two status views shows, and with what text and color.
     */
    public class TvRadioProgramAdpater extends ArrayAdapter<TvRadioProgram>{
    	
    	private int resourceId;
		/**
		 * Shared by all getView calls and overwritten on each one. This is why the click listener
		 * below reads the item through position, not through this field.
		 */
		private TvRadioProgramAdpater.ViewHolder viewHolder;
		private Context mcontext;
    	
    	public TvRadioProgramAdpater(Context context, int textViewResourceId, 
    			List<TvRadioProgram> objects) {
				super(context, textViewResourceId, objects);
				resourceId = textViewResourceId;
				mcontext = context;
    	}
    	
    	@Override
        public View getView(final int position, View convertView, ViewGroup parent){
    		// Every call inflates a new row, so getTag on it finds nothing and a fresh holder is
    		// built and attached.
    		View view = LayoutInflater.from(mcontext).inflate(resourceId, null);
    		viewHolder = (TvRadioProgramAdpater.ViewHolder) view.getTag();
    		if (viewHolder == null) {
    			viewHolder = new TvRadioProgramAdpater.ViewHolder();
				viewHolder.item_radio_program_title = (TextView) view.findViewById(R.id.item_radio_program_title);
				viewHolder.item_radio_program_time = (TextView) view.findViewById(R.id.item_radio_program_time);
				viewHolder.item_radio_program_status = (TextView) view.findViewById(R.id.item_radio_program_status);
				viewHolder.item_radio_program_status_running = (TextView) view.findViewById(R.id.item_radio_program_status_running);
				view.setTag(viewHolder);
    		} 
    		
    		final TvRadioProgram tvRadioProgram = getItem(position);
    		// Status "1" shows the played label; "2" hides the label and shows the running view;
    		// "3" shows the order label in the normal color. Any other value, including the "4"
    		// that a click sets, shows the ordered label in the selected color.
    		if ("1".equals(tvRadioProgram.getRadioProgramStatus())) {
    			viewHolder.item_radio_program_status.setVisibility(View.VISIBLE);
    			viewHolder.item_radio_program_status_running.setVisibility(View.GONE);
    			viewHolder.item_radio_program_status.setTextColor(mcontext.getResources().
    					getColor(R.color.tv_radio_program_item_normal));
    			viewHolder.item_radio_program_status.setText(mcontext.getResources().
    					getString(R.string.tv_played));
			}else if ("2".equals(tvRadioProgram.getRadioProgramStatus())){
    			viewHolder.item_radio_program_status.setVisibility(View.GONE);
    			viewHolder.item_radio_program_status_running.setVisibility(View.VISIBLE);
			}else if ("3".equals(tvRadioProgram.getRadioProgramStatus())){
    			viewHolder.item_radio_program_status.setVisibility(View.VISIBLE);
    			viewHolder.item_radio_program_status_running.setVisibility(View.GONE);
    			viewHolder.item_radio_program_status.setTextColor(mcontext.getResources().
    					getColor(R.color.tv_radio_program_item_normal));
    			viewHolder.item_radio_program_status.setText(mcontext.getResources().
    					getString(R.string.tv_order));
			}else {
    			viewHolder.item_radio_program_status.setVisibility(View.VISIBLE);
    			viewHolder.item_radio_program_status_running.setVisibility(View.GONE);
    			viewHolder.item_radio_program_status.setTextColor(mcontext.getResources().
    					getColor(R.color.tv_select_item_bg));
    			viewHolder.item_radio_program_status.setText(mcontext.getResources().
    					getString(R.string.tv_ordered));
			}
    		
    		viewHolder.item_radio_program_title.setText(tvRadioProgram.getName());
    		// Joins start and end with a dash; a row from i = 2 shows "06:02-07:02".
    		viewHolder.item_radio_program_time.setText(tvRadioProgram.getRadioProgramTimeStrat()+"-"+tvRadioProgram.getRadioProgramTimeEnd());
    		
    		viewHolder.item_radio_program_status.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the row at position changes, and only between "3" and "4". Any other status
					// is left as it is. The list is redrawn either way.
					for (int i = 0; i < getCount(); i++) {
	    				TvRadioProgram tvRadioProgram = getItem(i);
	    				if (i == position) {
	    					if ("3".equals(tvRadioProgram.getRadioProgramStatus())) {
								tvRadioProgram.setRadioProgramStatus("4");
								break;
							} else if ("4".equals(tvRadioProgram.getRadioProgramStatus())) {
								tvRadioProgram.setRadioProgramStatus("3");
								break;
							}
						}
	    			}
	    			notifyDataSetChanged();
				}
			});
    		return view;
    	}
    	
		/**
		 * Holds the four text views found once in each inflated row, stored on the row through
		 * setTag.
		 */
		public class ViewHolder{
			TextView item_radio_program_title;//节目名称
			TextView item_radio_program_time;//节目时间
			TextView item_radio_program_status;//节目状态
			TextView item_radio_program_status_running;//正在播放
		}

		
    }
}
