/*
 * Stand-in for Vitamio's VideoView (io.vov.vitamio.widget, a video-player SDK not served by any
 * registry). A plain view that draws no picture: it takes the path, is prepared on the main thread
 * as the engine would report it (onPrepared, then a full buffer once started), plays once started
 * (the position counts on in time) and pauses or stops when told.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends View {
	private MediaPlayer mPlayer;
	private boolean mPrepared;
	private boolean mStartWhenPrepared;
	private long mSeekWhenPrepared;

	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

	private final Runnable mPrepare = new Runnable() {
		@Override
		public void run() {
			if (mPlayer == null) {
				return;
			}
			mPrepared = true;
			if (mSeekWhenPrepared > 0) {
				mPlayer.seekTo(mSeekWhenPrepared);
				mSeekWhenPrepared = 0;
			}
			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mPlayer);
			}
			if (mStartWhenPrepared) {
				mPlayer.start();
				if (mOnBufferingUpdateListener != null) {
					mOnBufferingUpdateListener.onBufferingUpdate(mPlayer, 100);
				}
			}
		}
	};

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setVideoPath(String path) {
		stopPlayback();
		mPlayer = new MediaPlayer();
		mPlayer.setDataSource(path);
		post(mPrepare);
	}

	public void start() {
		if (mPlayer == null) {
			return;
		}
		if (mPrepared) {
			mPlayer.start();
		} else {
			mStartWhenPrepared = true;
		}
	}

	public void pause() {
		mStartWhenPrepared = false;
		if (mPlayer != null && mPrepared) {
			mPlayer.pause();
		}
	}

	public void seekTo(long msec) {
		if (mPlayer == null) {
			return;
		}
		if (mPrepared) {
			mPlayer.seekTo(msec);
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	public void stopPlayback() {
		removeCallbacks(mPrepare);
		mPlayer = null;
		mPrepared = false;
		mStartWhenPrepared = false;
		mSeekWhenPrepared = 0;
	}

	public boolean isPlaying() {
		return mPlayer != null && mPrepared && mPlayer.isPlaying();
	}

	public long getCurrentPosition() {
		return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
	}

	public String getVideoPath() {
		return mPlayer == null ? null : mPlayer.getDataSource();
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	/** A stream of unknown length never completes here. */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	/** The stand-in has no failures to report. */
	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
	}

	/** Nothing buffers here, so there is no buffering news. */
	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
	}
}
