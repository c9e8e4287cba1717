/*
 * Stand-in for Baidu speech synthesis' engine (a speech SDK not served by any registry). It makes
 * no sound: speak() runs through the text in time, one character per CHAR_MILLIS on the main
 * thread, and calls the listener as the engine does - start of work, start of speech, progress,
 * finish - and pause(), resume() and cancel() stop and go on from where it was.
 */
package com.baidu.speechsynthesizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
	static final long CHAR_MILLIS = 200;

	private final SpeechSynthesizerListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int length;
	private int spoken;
	private boolean speaking;
	private boolean paused;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			spoken++;
			listener.onSpeechProgressChanged(SpeechSynthesizer.this, spoken);
			if (spoken < length) {
				handler.postDelayed(this, CHAR_MILLIS);
			} else {
				speaking = false;
				listener.onSpeechFinish(SpeechSynthesizer.this);
			}
		}
	};

	public SpeechSynthesizer(Context context, String appId, SpeechSynthesizerListener listener) {
		this.listener = listener;
	}

	public void setApiKey(String apiKey, String secretKey) {
	}

	public void setAudioStreamType(int streamType) {
	}

	public void setParam(String key, String value) {
	}

	/** Returns 0 when the text is taken; a new text replaces the one being spoken. */
	public int speak(String text) {
		handler.removeCallbacks(tick);
		length = Math.max(1, text == null ? 0 : text.length());
		spoken = 0;
		speaking = true;
		paused = false;
		listener.onStartWorking(this);
		listener.onSpeechStart(this);
		handler.postDelayed(tick, CHAR_MILLIS);
		return 0;
	}

	public int pause() {
		if (!speaking || paused) {
			return -1;
		}
		handler.removeCallbacks(tick);
		paused = true;
		listener.onSpeechPause(this);
		return 0;
	}

	public int resume() {
		if (!speaking || !paused) {
			return -1;
		}
		paused = false;
		listener.onSpeechResume(this);
		handler.postDelayed(tick, CHAR_MILLIS);
		return 0;
	}

	public void cancel() {
		handler.removeCallbacks(tick);
		if (speaking) {
			speaking = false;
			paused = false;
			listener.onCancel(this);
		}
	}
}
