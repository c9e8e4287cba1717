/*
 * Shows a pull-to-refresh list of VoteGroup rows that are fetched by POSTing a fixed JSON body to
 * URLConfig.VOTE_ORDER_TYPE through the application's Volley queue. The content starts hidden once
 * the activity is created. sendGsonRequest builds the request, and its listener shows the content;
 * on an ok response it swaps in a fresh ReportAdpater over the returned list, and on a network
 * error it switches to the empty state with a reload message. Pulling down sends the request
 * again. ReportAdpater sets which parts of each row are visible through showView, which acts on
 * the holder that the latest getView call stored in the shared viewHolder field.
 */
package com.velvelia.app2.fragment.report;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.app.LoaderFragment;
import com.gy.framework.base.net.JsonObjectRequest;
import com.gy.framework.base.net.data.DataObject;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.model.vote.VoteGroup;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReportFragment extends LoaderFragment {

	public static final String EXTRA_URL = "url";
	private PullToRefreshListView reportlist;
	private Context mcontext;
	private ListView mlistview;
	private ReportAdpater mReportAdpater;
	/**
	 * Built once per fragment from an anonymous TypeToken subclass, whose superclass signature
	 * keeps List<VoteGroup> available at runtime despite erasure.
	 */
	private Type dataTypeBygroup = new TypeToken<DataObject<List<VoteGroup>>>() {
	}.getType();
	
	
	/**
	 * Stores the url in the arguments Bundle under EXTRA_URL, so it survives the system recreating
	 * the fragment.
	 */
	public static ReportFragment newInstance(String url) {
		ReportFragment fragment = new ReportFragment();
		Bundle args = new Bundle();
		args.putString(EXTRA_URL, url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached here and later passed to each ReportAdpater built in onResponse.
		mcontext = getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The content stays hidden until a response arrives and onResponse calls setShown(true).
		setShown(false);
	}

	@Override
	protected View onLoaderCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// Inflated without a parent, so the root's layout params are not resolved against
		// container.
		View mview = inflater.inflate(R.layout.fragment_report, null);
		reportlist = (PullToRefreshListView) mview
				.findViewById(R.id.pull_report_list);
		// Only pull-down is enabled, so the else branch below runs only if the library reports a
		// refresh while the header is not shown.
		reportlist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		reportlist
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// A pull stamps the time label, sends the request again and stops the
						// spinner; the list is replaced when the answer arrives.
						if (refreshView.isHeaderShown()) {
							// Formats the current time with an abbreviated date and clock time for
							// the header label.
							String label = DateUtils.formatDateTime(
									getActivity(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							sendGsonRequest();
							reportlist
									.onRefreshComplete();

						} else {
							reportlist
									.onRefreshComplete();
						}			
					
				}
		});
		
		reportlist
		.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
		}
		});
		// This inner ListView is the one that receives the adapter in onResponse.
		mlistview = reportlist.getRefreshableView();
		return mview;
		
	}
	
	@Override
	protected void sendGsonRequest() {
		final String json_url = URLConfig.VOTE_ORDER_TYPE;
		
		HashMap<String, JSONObject> json = new HashMap<String, JSONObject>();
		HashMap<String, String> option = new HashMap<String, String>();
		// Produces a body shaped like {"contestVoteOption":{"contestVoteId":"11"}}; the id is a
		// JSON string because it passes through a Map<String, String>.
		option.put("contestVoteId", "11");
		JSONObject voteitem = new JSONObject(option);

		json.put("contestVoteOption", voteitem);

		JSONObject votejson = new JSONObject(json);

		String body = votejson.toString();
		
		// The third argument is the JSON body built above. dataTypeBygroup keeps the
		// generic type so Gson can build DataObject<List<VoteGroup>>.
		JsonObjectRequest<DataObject<List<VoteGroup>>> gsonRequest = new JsonObjectRequest<DataObject<List<VoteGroup>>>(
				json_url, dataTypeBygroup, body,
				new Response.Listener<DataObject<List<VoteGroup>>>() {
					@Override
					public void onResponse(DataObject<List<VoteGroup>> response) {

						// The content is shown on any delivered response, even a null or not-ok
						// one; in those cases the adapter and the empty state are left as they
						// were.
						setShown(true);
						if (response != null) {

							if (response.isOk()) {
								setEmpty(false);
								List<VoteGroup> list = response.getData();

								// A new adapter replaces the old one on every ok answer, so each
								// refresh shows only the returned list rather than adding to it.
								mReportAdpater = new ReportAdpater(mcontext,R.layout.fragment_report_item,list);
								mlistview.setAdapter(mReportAdpater);

							}
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors switch to the empty view with a reload hint; the previously set
						// adapter stays attached underneath.
						setEmpty(true);
						setEmptyText(R.string.net_error_reload);

					}
				}) {

			// Replaces Volley's default headers so the server reads the body as UTF-8 JSON and
			// answers with JSON.
			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type",
						"application/json; charset=UTF-8");
				return headers;
			}
		};

		// Lets Volley keep this response in its cache.
		gsonRequest.setShouldCache(true);
		// Queued on the application-wide request queue; the listeners above run when Volley
		// delivers the result.
		XMApplication.getInstance().addToRequestQueue(gsonRequest);
		
	}

	/**
	 * Array adapter over VoteGroup items; resourceId is the row layout inflated for each position.
	 */
	public class ReportAdpater extends ArrayAdapter<VoteGroup> {
		private int resourceId;
		private Context mcontext;
		/**
		 * Shared between getView and showView: showView takes no view argument and works on
		 * whichever holder getView stored last, so getView must assign it first.
		 */
		private ViewHolder viewHolder;

		/**
		 * Holds the child views of one row so the visibility switch in showView can reach them.
		 */
		public class ViewHolder {
			RelativeLayout report_image_container;
			NetworkImageView report_topic_bigpic;
			TextView report_topic_title;
			TextView report_image_num;

			VideoView report_videoView;
			RelativeLayout report_image_playcontainer;
			ImageButton report_video_btn;
			TextView report_video_time;


			LinearLayout report_text_container;
			TextView report_text_content;
			
			TextView report_item_commentbtn;
			TextView report_support;
			TextView report_comment;
			ImageButton report_share;
		}
		
		public ReportAdpater(Context context, int textViewResourceId,
				List<VoteGroup> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			mcontext = context;
		}

		
		/**
		 * Maps a type number to visibility: 0 shows the image with the title, 1 the image with the
		 * count, 2 the image with the video and play overlay, and 3 or any other value only the
		 * text block. Cases 3 and default hide the whole image container, so its children need no
		 * separate setting.
		 */
		private void showView(int type){
			switch (type) {
			case 0:
				viewHolder.report_image_container.setVisibility(View.VISIBLE);
				viewHolder.report_topic_title.setVisibility(View.VISIBLE);

				viewHolder.report_text_container.setVisibility(View.GONE);
				viewHolder.report_videoView.setVisibility(View.GONE);
				viewHolder.report_image_num.setVisibility(View.GONE);
				viewHolder.report_image_playcontainer.setVisibility(View.GONE);
				break;
			case 1:					
				viewHolder.report_image_container.setVisibility(View.VISIBLE);
				viewHolder.report_image_num.setVisibility(View.VISIBLE);

				viewHolder.report_topic_title.setVisibility(View.GONE);
				viewHolder.report_text_container.setVisibility(View.GONE);
				viewHolder.report_videoView.setVisibility(View.GONE);
				viewHolder.report_image_playcontainer.setVisibility(View.GONE);
				break;
			case 2:
				viewHolder.report_image_container.setVisibility(View.VISIBLE);
				viewHolder.report_videoView.setVisibility(View.VISIBLE);
				viewHolder.report_image_playcontainer.setVisibility(View.VISIBLE);

				viewHolder.report_topic_title.setVisibility(View.GONE);
				viewHolder.report_text_container.setVisibility(View.GONE);
				viewHolder.report_image_num.setVisibility(View.GONE);
				break;
			case 3:					
				viewHolder.report_text_container.setVisibility(View.VISIBLE);
				viewHolder.report_image_container.setVisibility(View.GONE);
				break;
			default:
				viewHolder.report_text_container.setVisibility(View.VISIBLE);
				viewHolder.report_image_container.setVisibility(View.GONE);
				break;
			}
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater li=LayoutInflater.from(mcontext);
			View view=li.inflate(resourceId, null);
			// A freshly inflated row carries no holder yet, so the branch below looks up every
			// child and tags the row with the new holder.
			viewHolder=(ViewHolder) view.getTag();
			if(viewHolder==null){
				viewHolder=new ViewHolder();	
				
				viewHolder.report_image_container = (RelativeLayout) view.findViewById(R.id.report_image_container);
				viewHolder.report_topic_bigpic = (NetworkImageView) view.findViewById(R.id.report_topic_bigpic);
				viewHolder.report_topic_title = (TextView) view.findViewById(R.id.report_topic_title);
				viewHolder.report_image_num = (TextView) view.findViewById(R.id.report_image_num);
				
				viewHolder.report_videoView = (VideoView) view.findViewById(R.id.report_videoView);
				viewHolder.report_image_playcontainer = (RelativeLayout) view.findViewById(R.id.report_image_playcontainer);
				viewHolder.report_video_btn = (ImageButton) view.findViewById(R.id.report_video_btn);
				viewHolder.report_video_time = (TextView) view.findViewById(R.id.report_video_time);
				
				viewHolder.report_text_container = (LinearLayout) view.findViewById(R.id.report_text_container);
				viewHolder.report_text_content = (TextView) view.findViewById(R.id.report_text_content);
				
				viewHolder.report_item_commentbtn = (TextView) view.findViewById(R.id.report_item_commentbtn);
				viewHolder.report_support = (TextView) view.findViewById(R.id.report_support);
				viewHolder.report_comment = (TextView) view.findViewById(R.id.report_comment);
				viewHolder.report_share = (ImageButton) view.findViewById(R.id.report_share);
				
				view.setTag(viewHolder);
				
			}
			
			VoteGroup votegroup = getItem(position);
			
			// The row position is passed as the type. Row 0 therefore gets the image-with-title
			// layout, row 1 the image-count layout, row 2 the video layout, and rows 3 onward the
			// text layout.
			showView(position);
			
			// Default and error images are both default_bg; with no URL set here, the picture
			// shows that default.
			viewHolder.report_topic_bigpic.setDefaultImageResId(R.drawable.default_bg);
			viewHolder.report_topic_bigpic
					.setErrorImageResId(R.drawable.default_bg);
			viewHolder.report_topic_bigpic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
				}
			});
			
			return view;
		}

	}

}
