/*
 * Wraps a speech synthesizer. The constructor builds and configures it, and speak, pause, resume
 * and cancel pass straight through, returning its result codes. An inner listener turns playback
 * callbacks into Handler messages: onStartWorking and onSpeechResume post TTS_PLAY, onSpeechPause
 * and onCancel both post TTS_PAUSE, and onSpeechFinish posts TTS_FINISH. The buffer, progress,
 * data, start and error callbacks post nothing, so the Handler sees only a coarse play, pause or
 * finish state.
 */
package com.dorroren.lookamoyapp.widget;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.SpeechSynthesizerListener;
import com.baidu.speechsynthesizer.publicutility.SpeechError;
import com.dorroren.lookamoyapp.common.Constants;

/*
 *  百度语音合成辅助类
 */
public class BaiduTtsHelper {

    private Context context;
    private Handler mHandler;
    private String baiduTTS_ID = "YOUR_APP_ID";
    private String baiduTTS_ApiKey = "YOUR_API_KEY";
    private String baiduTTS_SecretKey = "YOUR_SECRET_KEY";
    private SpeechSynthesizer synthesizer;
    /**
     * Holds the latest outgoing message. Each callback builds a new Message, because a Message
     * already sent sits in the Handler queue and must not be changed or sent again.
     */
    private Message msg;
    /**
     * The synthesizer is set up here, so speak, pause, resume and cancel work right after
     * construction. mHandler receives the callback messages and must not be null.
     */
    public BaiduTtsHelper(Context context,Handler mHandler){
        this.context=context;
        this.mHandler=mHandler;
        initTTS();
    }
    private void initTTS(){
        // synthesizerListener is declared lower down, but field initializers run before the
        // constructor body, so it is already set when initTTS passes it here.
        synthesizer = new SpeechSynthesizer(context, "String", synthesizerListener);
        synthesizer.setApiKey(baiduTTS_ApiKey, baiduTTS_SecretKey);
        // Audio goes to the music stream, so the device's media volume controls speech loudness.
        synthesizer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        synthesizer.setParam("per", "0");
        synthesizer.setParam("vol", "5");
        synthesizer.setParam("spd", "3");
        synthesizer.setParam("pit", "5");
        synthesizer.setParam("aue", "1");
        synthesizer.setParam("rate", "4");
    }
    public int speak(String text){
        return synthesizer.speak(text);
    }
    public int pause(){
        return synthesizer.pause();
    }
    public void cancel(){
        synthesizer.cancel();
    }
    public int resume(){
        return synthesizer.resume();
    }

    private SpeechSynthesizerListener synthesizerListener = new SpeechSynthesizerListener() {
        @Override
        public void onBufferProgressChanged(SpeechSynthesizer speechSynthesizer, int progress) {

        }

        @Override
        public void onCancel(SpeechSynthesizer speechSynthesizer) {
            // Cancel is reported as a pause, so the receiver cannot tell the two apart by message
            // type.
            msg=new Message();
            msg.what=Constants.TTS_PAUSE;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onError(SpeechSynthesizer speechSynthesizer, SpeechError speechError) {

        }

        @Override
        public void onNewDataArrive(SpeechSynthesizer speechSynthesizer, byte[] data, boolean isLastData) {

        }

        @Override
        public void onSpeechFinish(SpeechSynthesizer speechSynthesizer) {
            msg=new Message();
            msg.what=Constants.TTS_FINISH;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSpeechPause(SpeechSynthesizer speechSynthesizer) {
            msg=new Message();
            msg.what=Constants.TTS_PAUSE;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSpeechProgressChanged(SpeechSynthesizer speechSynthesizer, int progress) {

        }

        @Override
        public void onSpeechResume(SpeechSynthesizer speechSynthesizer) {
            msg=new Message();
            msg.what=Constants.TTS_PLAY;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSpeechStart(SpeechSynthesizer speechSynthesizer) {

        }

        @Override
        public void onStartWorking(SpeechSynthesizer speechSynthesizer) {
            msg=new Message();
            msg.what=Constants.TTS_PLAY;
            mHandler.sendMessage(msg);
        }
    };
}
