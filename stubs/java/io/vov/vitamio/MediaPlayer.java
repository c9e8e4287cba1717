/*
 * Stand-in for Vitamio's MediaPlayer (io.vov.vitamio, a video-player SDK not served by any
 * registry). It decodes nothing: it holds the source and the play state, and counts the play
 * position in time while started. A stream's length is not known without the engine, so
 * getDuration() is 0, as for a live stream.
 */
package io.vov.vitamio;

import android.os.SystemClock;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	private String path;
	private long position;
	private long startedAt = -1;

	public void setDataSource(String path) {
		this.path = path;
		position = 0;
		startedAt = -1;
	}

	public String getDataSource() {
		return path;
	}

	public void start() {
		if (startedAt < 0) {
			startedAt = SystemClock.uptimeMillis();
		}
	}

	public void pause() {
		position = getCurrentPosition();
		startedAt = -1;
	}

	public void seekTo(long msec) {
		position = Math.max(0, msec);
		if (startedAt >= 0) {
			startedAt = SystemClock.uptimeMillis();
		}
	}

	public boolean isPlaying() {
		return startedAt >= 0;
	}

	public long getCurrentPosition() {
		return startedAt < 0 ? position : position + SystemClock.uptimeMillis() - startedAt;
	}

	public long getDuration() {
		return 0;
	}
}
