/*
 * Player screen whose lower panel lists a channel's programme guide. initSubPanel, overridden from
 * BaseVideoPlayerActivity, calls loadSubFragment. That method places a LiveEpgFragment in
 * v_content and passes it the whole launch bundle as its arguments.
 */
package com.velvelia.app2.views.tv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.firefly.sample.cast.refplayer.mediaplayer.BaseVideoPlayerActivity;
import com.gy.framework.base.listener.OnFragmentInteractionListener;
import com.velvelia.app2.R;
import com.velvelia.app2.fragment.tv.live.LiveEpgFragment;

public class TvLiveVideoActivity extends BaseVideoPlayerActivity implements
		OnFragmentInteractionListener {

	String channelId="";

	protected void loadSubFragment() {
		// Requires extras; getExtras() returns null without them and getString then throws.
		Bundle bundle = getIntent().getExtras();
		Fragment bottomFragment = new LiveEpgFragment();
		channelId = bundle.getString("channelId");
		// The fragment receives every extra, including "channelId", so it reads the same keys as
		// this activity.
		bottomFragment.setArguments(bundle);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// replace() swaps out any fragment already in v_content instead of stacking a second one.
		transaction.replace(R.id.v_content, bottomFragment);
		transaction.commit();

	}

	@Override
	public void onFragmentInteraction(Object obj) {

	}

	@Override
	public void initSubPanel() {
		loadSubFragment();
	}

}
