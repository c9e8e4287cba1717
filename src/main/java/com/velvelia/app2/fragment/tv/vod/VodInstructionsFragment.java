/*
 * Displays the programme description passed in as the "desc" argument, setting it on a text view
 * when the view is created.
 */
package com.velvelia.app2.fragment.tv.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.net.data.DataObject;
import com.velvelia.app2.R;
import com.velvelia.app2.fragment.XMBaseFragment;
import com.velvelia.app2.model.vote.VoteGroup;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @Title: VodInstructionsFragment.java
 * @Description: {点播说明}
 */
public class VodInstructionsFragment extends XMBaseFragment{
	public static final String TAG = "VodInstructionsFragment";
	private Type dataTypeBygroup = new TypeToken<DataObject<List<VoteGroup>>>(){}.getType();
	
	private TextView tv_vod_instructions_content;
	
	
	/**
	 * Stores desc under the key that onCreateView reads; VodEpgFragment passes "" when its own
	 * desc argument is missing.
	 */
	public static VodInstructionsFragment newInstance(String desc) {
		VodInstructionsFragment fragment = new VodInstructionsFragment();
        Bundle args = new Bundle();
        args.putString("desc", desc);
        fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The text comes from the arguments each time the view is created, so it is shown again
		// whenever the view is rebuilt.
		String desc = getArguments().getString("desc");
		View view = inflater.inflate(R.layout.fragment_tv_vod_detail_instructions, null);
		tv_vod_instructions_content = (TextView) view.findViewById(R.id.tv_vod_instructions_content);
		tv_vod_instructions_content.setText(desc);
		return view;
	}

}
