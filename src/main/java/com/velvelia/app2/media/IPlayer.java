/*
 * Mirrors the MediaPlayer API as an interface, so playback code can drive a player without holding
 * a MediaPlayer directly. Listeners keep MediaPlayer's own callback types. Implementations backed
 * by MediaPlayer follow its state order: set a data source, call prepare or prepareAsync, then
 * start, pause, seekTo or stop, and call release last. A call made in the wrong state throws
 * IllegalStateException.
 */
package com.velvelia.app2.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

public interface IPlayer {

	int getCurrentPosition();

	int getDuration();

	int getVideoHeight();

	int getVideoWidth();

	boolean isPlaying();

	void pause() throws IllegalStateException;

	void prepare() throws IOException, IllegalStateException;

	void prepareAsync() throws IllegalStateException;

	void release();

	void reset();

	/**
	 * msec is a position in milliseconds, the same unit that getCurrentPosition and getDuration
	 * return.
	 */
	void seekTo(int msec) throws IllegalStateException;

	void setAudioStreamType(int streamtype);

	void setDataSource(Context context, Uri uri) throws IllegalArgumentException,
			SecurityException, IllegalStateException, IOException;

	void setDataSource(FileDescriptor fd) throws IOException,
			IllegalArgumentException, IllegalStateException;

	/**
	 * offset and length bound the playable bytes inside fd.
	 */
	void setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException;

	void setDataSource(String path) throws IOException,
			IllegalArgumentException, IllegalStateException;

	void setDisplay(SurfaceHolder sh);

	void setLooping(boolean looping);

	void setOnBufferingUpdateListener(
			MediaPlayer.OnBufferingUpdateListener listener);

	void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

	void setOnErrorListener(MediaPlayer.OnErrorListener listener);

	void setOnInfoListener(MediaPlayer.OnInfoListener listener);

	void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

	void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener);

	void setOnVideoSizeChangedListener(
			MediaPlayer.OnVideoSizeChangedListener listener);

	void setScreenOnWhilePlaying(boolean screenOn);

	void setWakeMode(Context context, int mode);

	void start() throws IllegalStateException;

	void stop() throws IllegalStateException;

}
