/*
 * Adapts a MediaPlayer supplied by the caller to IPlayer. Playback, query and lifecycle calls such
 * as start, seekTo and release go one-to-one to the wrapped player, so its state rules and
 * exceptions reach the caller unchanged. Each listener setter registers an inner listener on the
 * player that relays the callback's arguments to the caller's listener. Where MediaPlayer passes
 * itself, it passes null instead, so a caller's listener cannot reach the player through that
 * argument.
 */
package com.velvelia.app2.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * 系统播放器
 *
 */
public class SoftMediaPlayer implements IPlayer {
	
	/**
	 * Supplied by whoever builds this wrapper, and no second instance is ever created here, so
	 * release frees that same player.
	 */
	private MediaPlayer player;
	
	public SoftMediaPlayer(MediaPlayer player) {
		this.player = player;
	}

	@Override
	public int getCurrentPosition() {
		return player.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return player.getDuration();
	}

	@Override
	public int getVideoHeight() {
		return player.getVideoHeight();
	}

	@Override
	public int getVideoWidth() {
		return player.getVideoWidth();
	}

	@Override
	public boolean isPlaying() {
		return player.isPlaying();
	}

	@Override
	public void pause() throws IllegalStateException {
		player.pause();
	}

	@Override
	public void prepare() throws IOException, IllegalStateException {
		// prepare blocks until the source is ready, while prepareAsync returns at once and reports
		// readiness through the OnPreparedListener set below.
		player.prepare();
	}

	@Override
	public void prepareAsync() throws IllegalStateException {
		player.prepareAsync();
	}

	@Override
	public void release() {
		// After release, the wrapped player cannot be used again, and this wrapper offers no way
		// to replace it.
		player.release();
	}

	@Override
	public void reset() {
		// reset returns the player to its idle state, after which setDataSource may be called
		// again.
		player.reset();
	}

	@Override
	public void seekTo(int msec) throws IllegalStateException {
		player.seekTo(msec);
	}

	@Override
	public void setAudioStreamType(int streamtype) {
		
	}

	@Override
	public void setDataSource(Context context, Uri uri)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {
		player.setDataSource(context, uri);
	}

	@Override
	public void setDataSource(FileDescriptor fd) throws IOException,
			IllegalArgumentException, IllegalStateException {
		player.setDataSource(fd);
	}

	@Override
	public void setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException {
		
	}

	@Override
	public void setDataSource(String path) throws IOException,
			IllegalArgumentException, IllegalStateException {
		player.setDataSource(path);
	}

	@Override
	public void setDisplay(SurfaceHolder sh) {
		player.setDisplay(sh);
	}

	@Override
	public void setLooping(boolean looping) {
		
	}

	@Override
	public void setOnBufferingUpdateListener(final MediaPlayer.OnBufferingUpdateListener listener) {
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// The first argument is always null, so the caller's listener must rely only on
				// percent.
				listener.onBufferingUpdate(null, percent);
			}
		});
	}

	@Override
	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onCompletion(null);
			}
		});
	}

	@Override
	public void setOnErrorListener(final MediaPlayer.OnErrorListener listener) {
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// The caller's return value is passed through, and when it is false MediaPlayer
				// also calls the completion listener.
				return listener.onError(null, what, extra);
			}
		});
	}

	@Override
	public void setOnInfoListener(final MediaPlayer.OnInfoListener listener) {
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				listener.onInfo(null, what, extra);
				return false;
			}
		});
	}

	@Override
	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				listener.onPrepared(null);
			}
		});
	}

	@Override
	public void setOnSeekCompleteListener(final MediaPlayer.OnSeekCompleteListener listener) {
		player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				listener.onSeekComplete(null);
			}
		});
	}

	@Override
	public void setOnVideoSizeChangedListener(final MediaPlayer.OnVideoSizeChangedListener listener) {
		player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				// Width and height arrive unchanged, and only the player argument is replaced by
				// null.
				listener.onVideoSizeChanged(null, width, height);
			}
		});
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		player.setScreenOnWhilePlaying(screenOn);
	}
	
	@Override
	public void setWakeMode(Context context, int mode) {
		player.setWakeMode(context, mode);
	}

	@Override
	public void start() throws IllegalStateException {
		player.start();
	}

	@Override
	public void stop() throws IllegalStateException {
		player.stop();
	}

}
