/*
 * Stand-in for the Fling cast sample's player screen (com.firefly.sample.cast.refplayer, a cast
 * sample library not served by any registry). No cast device is found here, so it always plays
 * locally, in the Vitamio VideoView stand-in: it reads the extras "media" (a Bundle from
 * Utils.fromMediaInfo) and "shouldStart", shows the media's title, plays its url, and gives the
 * subclass the container v_content for its panel (initSubPanel()).
 */
package com.firefly.sample.cast.refplayer.mediaplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.firefly.sample.castcompanionlibrary.utils.Utils;
import com.velvelia.app2.R;

import io.vov.vitamio.widget.VideoView;
import tv.matchstick.fling.MediaInfo;

public abstract class BaseVideoPlayerActivity extends AppCompatActivity {
	protected MediaInfo mSelectedMedia;
	protected VideoView mVideoView;
	private TextView mTitleView;
	private Button mPlayToggle;
	private boolean mPlaying;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stub_video_player);
		mVideoView = (VideoView) findViewById(R.id.stub_video_view);
		mTitleView = (TextView) findViewById(R.id.stub_video_title);
		mPlayToggle = (Button) findViewById(R.id.stub_video_toggle);
		mPlayToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelectedMedia == null) {
					return;
				}
				if (mPlaying) {
					mVideoView.pause();
				} else {
					mVideoView.start();
				}
				setPlaying(!mPlaying);
			}
		});
		MediaInfo media = Utils.toMediaInfo(getIntent().getBundleExtra("media"));
		if (media != null) {
			resetMediaInfo(media, getIntent().getBooleanExtra("shouldStart", false));
		}
		initSubPanel();
	}

	/** Puts the subclass's panel into R.id.v_content. */
	public abstract void initSubPanel();

	/** Loads the media in place of the one shown, and plays it when shouldStart. */
	protected void resetMediaInfo(MediaInfo media, boolean shouldStart) {
		mSelectedMedia = media;
		mTitleView.setText(media.getTitle());
		mVideoView.setVideoPath(media.getContentId());
		if (shouldStart) {
			mVideoView.start();
		}
		setPlaying(shouldStart);
	}

	private void setPlaying(boolean playing) {
		mPlaying = playing;
		mPlayToggle.setText(playing ? R.string.stub_video_pause : R.string.stub_video_play);
	}

	@Override
	protected void onPause() {
		if (mPlaying) {
			mVideoView.pause();
			setPlaying(false);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mVideoView.stopPlayback();
		super.onDestroy();
	}
}
