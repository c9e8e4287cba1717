/*
 * Plays a video stream with the Vitamio player in two layouts: a small inline player in portrait
 * and a full-screen player in landscape. Each configuration change swaps between the two layouts
 * and rebinds every view. Subclasses supply initView, which sets rootview and fullvideo, and the
 * title; the base class binds the controls of the active layout and hooks the player callbacks to
 * them. Play, pause, resume and seek share mUrl, curPosition, mDuration and isPlaying; pause stops
 * playback outright, so resume and seekTo reload mUrl and seek back. Several java.util.Timer
 * instances hide controls and tick the seekbar, each posting its view work through mHandler to the
 * main thread.
 */
package com.velvelia.app2.views.news;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.model.response.news.CntvVideoInfo;
import com.velvelia.app2.utils.VideoTextUtils;
import com.velvelia.app2.views.ActionbarBaseActivity;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.VideoView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseVideoActivity extends ActionbarBaseActivity
{

    public static String TAG = "BaseVideoActivity";
    /**
     * True for live streams: times show as --:--, the seekbar timer never starts, and play taps
     * call reStart from the stream head instead of resuming at curPosition.
     */
    protected boolean isLive = false;
    /**
     * Snapshot of isPlaying taken in onConfigurationChanged before pause clears it; it decides
     * whether playback continues in the new layout.
     */
    protected boolean keepLive = false;
    protected boolean isPlaying = false;
    /**
     * Playback position in milliseconds, saved by pause and reset to 0 on completion; resume seeks
     * back to it.
     */
    protected long curPosition;
    /**
     * Created with the activity on the main thread. Every timer task posts through it because
     * Timer callbacks run on a background thread and must not touch views.
     */
    protected final Handler mHandler = new Handler();
    /**
     * Stream address, set by playVideo or by a fetched response. startplayVideo reuses it instead
     * of fetching again when it is non-empty.
     */
    protected String mUrl = "";
    protected TextView tv_end;
    protected TextView tv_start;
    protected ImageView iv_play_back;
    protected ImageView iv_operation;
    protected ImageView iv_simple_play;
    protected ImageView iv_swicth;
    protected ImageView iv_play_forward;
    protected ImageView iv_play;
    protected ImageView simple_video_play;
    protected SeekBar sb_progresss;
    protected SeekBar sb_op_progress;
    protected Timer mSeekbarTimer;
    /**
     * Length in milliseconds, read in onPrepared and also used as the seekbar maximum; live
     * streams never update it.
     */
    protected int mDuration;
    protected VideoView mVideoView;
    protected ProgressBar pb_loading;
    protected TextView tv_pb_tip;
    protected View fullvideo;
    protected NetworkImageView simple_video_pic;
    protected View rootview;
    protected View v_title_bar;
    protected View v_control_panel;
    protected TextView tv_full_title;
    protected View v_operation_tip;

    private View v_full_controller_bar;
    private AudioManager mAudioManager;
    private GestureDetector mGestureDetector;
    private Timer mControlersTimer;
    private Timer mMiniControlersTimer;
    private Timer mKeepFullScreen;
    private View v_simple_bar;
    private ImageView mLock;
    private boolean mMiniControlersVisible;
    /**
     * Tracks the active layout so that onTouchEvent skips gestures in portrait, where
     * mGestureDetector may not exist yet.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private int mMaxVolume;
    /**
     * -1 means no slide is in progress; the first volume slide of a gesture caches the start
     * volume here, and endGesture resets it.
     */
    private int mVolume = -1;
    /**
     * -1 means unset; the first brightness slide of a gesture caches the start brightness here,
     * and endGesture resets it.
     */
    private float mBrightness = -1f;
    private boolean mIsLock = false;
    /**
     * While true, hiding the controls is skipped and scroll gestures are ignored.
     */
    private boolean mShowMetaData = false;
    private boolean mShowBrightness = false;
    private boolean mControlersVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // If Vitamio's native libraries are not ready, the check returns false and onCreate
        // returns before initView, leaving every view unbound.
        if (!LibsChecker.checkVitamioLibs(this))
        {
            return;
        }
        // The layout setups and onConfigurationChanged use rootview and fullvideo, so the subclass
        // has to set both of them here.
        initView();

    }

    /**
     * Starts the stream from its beginning. isPlaying is set before resetPlayBtn so that the
     * button shows the pause icon. A null or empty url only shows a toast and leaves mUrl
     * unchanged.
     */
    private void playVideo(String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            isPlaying = true;
            mUrl = url;
            resetPlayBtn();
            mVideoView.setVideoPath(mUrl);
            mVideoView.start();
            mVideoView.setVisibility(View.VISIBLE);
        }
        else
        {
            Toast.makeText(this, getString(R.string.invalid_video_url), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches between the thumbnail with its play overlay and the video surface; the two are
     * never visible at the same time.
     */
    protected void showVideo(boolean show)
    {
        if (show)
        {
            simple_video_pic.setVisibility(View.GONE);
            simple_video_play.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
        }
        else
        {
            simple_video_pic.setVisibility(View.VISIBLE);
            simple_video_play.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * Syncs both play buttons with isPlaying. iv_play exists only after initFullScreenView has
     * run, hence the null check; initController binds iv_simple_play in either layout.
     */
    protected void resetPlayBtn()
    {
        if (isPlaying)
        {
            iv_simple_play.setImageResource(R.drawable.demo_pause);
            if (iv_play != null)
                iv_play.setImageResource(R.drawable.demo_pause2);
        }
        else
        {
            iv_simple_play.setImageResource(R.drawable.demo_play);
            if (iv_play != null)
                iv_play.setImageResource(R.drawable.demo_play2);
        }
    }

    /**
     * Must run after initController, because it attaches a listener to the sb_progresss bound
     * there. Both layouts carry a vv_video view, so the old one is stopped and hidden before the
     * one in root is bound and every player callback is registered again.
     */
    protected void initVideoView(View root)
    {

        if (mVideoView != null)
        {
            mVideoView.setVisibility(View.GONE);
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        mVideoView = (VideoView) root.findViewById(R.id.vv_video);
        mVideoView.invalidate();
        sb_progresss.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Progress is in milliseconds because onPrepared sets the maximum to mDuration, so
                // it goes straight to seekTo, which reloads the stream at that point.
                seekTo(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                // Starting a drag stops the tick timer and playback so that the thumb is not
                // pulled back while it moves, and cancels the pending hide of the controls.
                stopTrickplayTimer();
                pause();
                stopControllersTimer();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Also fires when the tick timer sets the progress, so the elapsed label follows
                // both drags and playback.
                if (isLive)
                {
                    tv_start.setText("--:--");
                    tv_end.setText("--:--");
                }
                else
                {
                    tv_start.setText(VideoTextUtils.formatMillis(progress));
                }

            }
        });

        mVideoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
        {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent)
            {
                // Any buffering progress report clears the loading spinner and its text.
                hideLoadingMessage();
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                // Shows a status text with the spinner until the next buffering update hides it.
                showLoadingMessage("视频准备完毕");
                if (isLive)
                {
                    tv_end.setText("--:--");
                    tv_start.setText("--:--");
                }
                else
                {
                    // getDuration returns a long in milliseconds; it is narrowed to int to serve
                    // as the seekbar maximum. The tick timer starts only for non-live streams.
                    mDuration = (int) mp.getDuration();
                    tv_end.setText(VideoTextUtils.formatMillis(mDuration));
                    sb_progresss.setMax(mDuration);
                    restartTrickplayTimer();
                }
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // On completion the position is reset to 0 and the seekbar is redrawn; with
                // mDuration 60000, the bar returns to 0 of 60000.
                setPortraitScreen();
                isPlaying = false;
                curPosition = 0;
                resetPlayBtn();
                int position = (int) (curPosition);
                int duration = mDuration;
                updateSeekbar(position, duration);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                Log.d(TAG, "what = " + what);
                // Shows a one-second text through showMessage and returns false, reporting the
                // error as not handled by this listener.
                showMessage("视频播放出错");
                return false;
            }
        });

        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener()
        {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra)
            {
                switch (what)
                {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // Buffering start shows the spinner with a text; buffering end hides both
                        // after 300 ms.
                        showLoadingMessage("视频缓冲中...");
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        mVideoView.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                hideLoadingMessage();
                            }
                        }, 300);
                        break;
                    case 801:
                        mVideoView.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                            }
                        }, 500);

                        break;
                }

                return false;
            }
        });

    }

    /**
     * Binds the controls shared by both layouts from root and wires their taps. It must run before
     * initVideoView, which uses the seekbar found here.
     */
    private void initController(View root)
    {
        iv_simple_play = (ImageView) root.findViewById(R.id.iv_simple_play);
        sb_progresss = (SeekBar) root.findViewById(R.id.sb_progress);
        tv_start = (TextView) root.findViewById(R.id.tv_start);
        tv_end = (TextView) root.findViewById(R.id.tv_end);
        iv_swicth = (ImageView) root.findViewById(R.id.iv_swicth);
        iv_simple_play.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A tap while playing pauses. A stopped live stream restarts from its head because
                // it has no resumable position; anything else resumes at curPosition.
                if (isPlaying)
                {
                    pause();
                }
                else if (isLive)
                {
                    reStart();
                }
                else {
                    resume();
                }

            }
        });

        iv_swicth.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                switchScreen();
                // After the switch, KeepFullScreenTask sets the orientation to follow the sensor
                // again after 5 seconds.
                startKeepFullScreenTimer(5000);

            }
        });
    }

    /**
     * Prepares the portrait layout: binds the mini bar and loading views, runs the shared
     * controller and video setup, sets the full-screen icon, and lets touches on rootview toggle
     * the mini bar. rootview must already be set; the thumbnail and its play icon are looked up in
     * the activity's content, not in root.
     */
    protected void initSimpleVideoView(View root)
    {

        v_simple_bar = root.findViewById(R.id.v_simple_bar);
        pb_loading = (ProgressBar) root.findViewById(R.id.pb_loading);
        tv_pb_tip = (TextView) root.findViewById(R.id.tv_pb_tip);
        simple_video_pic = (NetworkImageView) findViewById(R.id.simple_video_pic);
        simple_video_play = (ImageView) findViewById(R.id.simple_video_play);
        initController(root);
        initVideoView(root);
        Drawable drawable = getResources().getDrawable(R.drawable.demo_showfull);
        iv_swicth.setImageDrawable(drawable);

        rootview.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // A touch on a hidden bar shows it for 3 seconds, and a touch on a shown bar hides
                // it at once. Returning false leaves the touch unconsumed.
                if (!mMiniControlersVisible)
                {
                    updateMiniControllerVisible(true);
                    startMiniControllersTimer(3000);
                }
                else
                {
                    updateMiniControllerVisible(false);
                }
                return false;
            }
        });
        // Hides the mini bar 3 seconds after setup.
        startMiniControllersTimer(3000);
    }

    /**
     * Prepares the landscape layout in root. It stops the mini bar timer, rebinds the shared
     * controls and video, then binds the full-screen panels and sets up gestures and audio.
     * mGestureDetector and mAudioManager are created only here, so gestures and volume slides
     * depend on this having run.
     */
    protected void initFullScreenView(View root)
    {
        stopMiniControllersTimer();
        initController(root);
        initVideoView(root);

        Drawable drawable = getResources().getDrawable(R.drawable.video_zoomout);
        iv_swicth.setImageDrawable(drawable);
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The maximum music-stream volume becomes the range of the operation seekbar and the cap
        // in onVolumeSlide.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        pb_loading = (ProgressBar) root.findViewById(R.id.pb_loading);
        tv_pb_tip = (TextView) root.findViewById(R.id.tv_pb_tip);
        v_title_bar = root.findViewById(R.id.v_title_bar);
        tv_full_title = (TextView) root.findViewById(R.id.tv_full_title);
        mLock = (ImageView) root.findViewById(R.id.lock);
        tv_full_title.setText(getVideoTitle());
        mLock.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {

                toggleLock();
            }
        });
        v_control_panel = root.findViewById(R.id.v_control_panel);
        v_full_controller_bar = root.findViewById(R.id.v_full_controller_bar);
        v_operation_tip = root.findViewById(R.id.v_operation_tip);
        iv_operation = (ImageView) root.findViewById(R.id.iv_operation);
        sb_op_progress = (SeekBar) root.findViewById(R.id.sb_op_progress);
        iv_play_back = (ImageView) root.findViewById(R.id.iv_play_back);
        iv_play_forward = (ImageView) root.findViewById(R.id.iv_play_forward);
        iv_play = (ImageView) root.findViewById(R.id.iv_play);
        // The volume or brightness panel starts hidden and appears only during a slide.
        v_operation_tip.setVisibility(View.INVISIBLE);
        sb_op_progress.setMax(mMaxVolume);
        iv_play_forward.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Jumps 10 seconds forward, clamped to the duration, and schedules the controls to
                // hide 3 seconds later.
                onSeekSlide(10 * 1000, false);
                startControllersTimer(3000);
            }
        });
        iv_play_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Jumps 10 seconds back, clamped at 0, and schedules the controls to hide 3
                // seconds later.
                onSeekSlide(-10 * 1000, false);
                startControllersTimer(3000);

            }
        });
        iv_play.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Log.d(TAG,"isPlaying : " + isPlaying);
                if (isPlaying)
                {
                    pause();
                } else if (isLive)
                {
                    reStart();
                }
                else
                    {
                    resume();
                }

            }
        });
        // The full-screen controls hide 3 seconds after setup.
        startControllersTimer(3000);

    }

    /**
     * Stops playback fully instead of pausing the player, so the saved curPosition is the only way
     * back and resume or seekTo must reload mUrl. Nothing happens when playback is already
     * stopped, so the saved position is not overwritten.
     */
    protected void pause()
    {
        if (isPlaying)
        {
            isPlaying = false;
            curPosition = mVideoView.getCurrentPosition();
            stopTrickplayTimer();
            mVideoView.stopPlayback();
            resetPlayBtn();
            // Redraws the seekbar at the saved position 100 ms later.
            mVideoView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    updateSeekbar((int) curPosition, mDuration);
                }
            }, 100);
        }
    }

    /**
     * Reloads mUrl from its start without seeking; live streams and startplayVideo use it. It also
     * brings the video surface forward.
     */
    protected void reStart()
    {
        showVideo(true);
        isPlaying = true;
        resetPlayBtn();
        mVideoView.setVideoPath(mUrl);
        mVideoView.start();

    }

    /**
     * Reloads mUrl and seeks to the position pause saved: pausing at 42000 ms and then resuming
     * restarts the stream and jumps to 42000 ms.
     */
    protected void resume()
    {
        isPlaying = true;
        mVideoView.setVideoPath(mUrl);
        mVideoView.start();
        mVideoView.seekTo(curPosition);
        resetPlayBtn();

    }

    /**
     * The same reload-and-seek as resume, but to the given position. The parameter shadows the
     * field, so curPosition itself is not updated.
     */
    protected void seekTo(long curPosition)
    {
        isPlaying = true;
        mVideoView.setVideoPath(mUrl);
        mVideoView.start();
        mVideoView.seekTo(curPosition);
        resetPlayBtn();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // isPlaying is copied before pause clears it, so keepLive records whether playback was
        // running before the change.
        keepLive = isPlaying;
        pause();

        // Checks the orientation of the screen
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            mOrientation = Configuration.ORIENTATION_LANDSCAPE;
            // Landscape drops the force-not-fullscreen flag, goes full screen, and dims the system
            // bars on Ice Cream Sandwich and later.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
            // Rebinding must happen before playback restarts, because reStart and resume act on
            // the mVideoView now taken from fullvideo.
            initFullScreenView(fullvideo);
            rootview.setVisibility(View.GONE);
            fullvideo.setVisibility(View.VISIBLE);
            // A running stream carries on: live streams from their head, others at curPosition,
            // with the seekbar redrawn after 300 ms. Otherwise playVideo starts mUrl, or shows a
            // toast if mUrl is empty.
            if (keepLive)
            {
                if(isLive)
                    reStart();
                else
                    resume();
                showVideo(true);
                mVideoView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateSeekbar((int) curPosition, mDuration);
                    }
                }, 300);
            }
            else
            {
                playVideo(mUrl);
            }
        }
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            mOrientation = Configuration.ORIENTATION_PORTRAIT;
            // Portrait undoes the full-screen flags and shows the system bars again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

            // Portrait rebinds from rootview; the full-screen views stay bound but hidden.
            initSimpleVideoView(rootview);
            rootview.setVisibility(View.VISIBLE);
            fullvideo.setVisibility(View.GONE);

            // Playback continues as in landscape if it was running; otherwise the thumbnail
            // returns. When mUrl is null, playVideo only shows the invalid-address toast.
            if (mUrl != null)
            {
                if (keepLive)
                {
                    if(isLive)
                        reStart();
                    else
                        resume();
                    showVideo(true);
                    mVideoView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            updateSeekbar((int) curPosition, mDuration);
                        }
                    }, 300);
                }
                else
                {
                    showVideo(false);
                }
            }
            else
            {
                playVideo(mUrl);
            }

        }
    }

    private void onSeekSlide(int slideSeek)
    {
        onSeekSlide(slideSeek, true);
    }

    /**
     * Moves by slideSeek milliseconds from the current progress, clamped to 0..max. With progress
     * 55000, max 60000 and a slide of +10000, the result is 65000, clamped to 60000. The timer
     * stopped here runs again only when onPrepared restarts it.
     */
    private void onSeekSlide(int slideSeek, boolean log)
    {
        int seek = sb_progresss.getProgress() + slideSeek;
        if (seek > sb_progresss.getMax())
        {
            seek = sb_progresss.getMax();
        }
        if (seek < 0)
        {
            seek = 0;
        }
        seekTo(seek);
        stopTrickplayTimer();
        updateSeekbar(seek, sb_progresss.getMax());
        tv_start.setText(VideoTextUtils.formatMillis(seek));
        tv_end.setText(VideoTextUtils.formatMillis(sb_progresss.getMax()));
        // The operation icon shows the seek direction; a slide of zero counts as backward.
        if (slideSeek > 0)
        {
            iv_operation.setImageResource(R.drawable.demo_seek);
        }
        else
        {
            iv_operation.setImageResource(R.drawable.demo_seek_back);
        }

    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why restartTrickplayTimer always
     * creates a new one.
     */
    private void stopTrickplayTimer()
    {
        Log.d(TAG, "Stopped TrickPlay Timer");
        if (mSeekbarTimer != null)
        {
            mSeekbarTimer.cancel();
        }
    }

    private void restartTrickplayTimer()
    {
        stopTrickplayTimer();
        mSeekbarTimer = new Timer();
        // The first tick comes after 100 ms, then one every second.
        mSeekbarTimer.scheduleAtFixedRate(new UpdateSeekbarTask(), 100, 1000);
        Log.d(TAG, "Restarted TrickPlay Timer");
    }

    /**
     * Live streams keep their --:-- labels; only the bar itself moves.
     */
    private void updateSeekbar(int position, int duration)
    {
        sb_progresss.setProgress(position);
        sb_progresss.setMax(duration);
        if (!isLive)
        {
            tv_start.setText(VideoTextUtils.formatMillis(position));
            tv_end.setText(VideoTextUtils.formatMillis(duration));
        }
    }

    /**
     * Shows a transient text without the spinner and hides it after one second.
     */
    private void showMessage(String msg)
    {
        pb_loading.setVisibility(View.INVISIBLE);
        tv_pb_tip.setVisibility(View.VISIBLE);
        tv_pb_tip.setText(msg);
        tv_pb_tip.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                tv_pb_tip.setVisibility(View.INVISIBLE);
            }
        }, 1000);

    }

    /**
     * Unlike showMessage, this stays visible until hideLoadingMessage runs.
     */
    private void showLoadingMessage(String msg)
    {
        pb_loading.setVisibility(View.VISIBLE);
        tv_pb_tip.setVisibility(View.VISIBLE);
        tv_pb_tip.setText(msg);
    }

    private void hideLoadingMessage()
    {
        pb_loading.setVisibility(View.INVISIBLE);
        tv_pb_tip.setVisibility(View.INVISIBLE);
        tv_pb_tip.setText("");
    }

    /**
     * Called from onCreate after the Vitamio check.
     */
    protected abstract void initView();

    /**
     * Shown in the full-screen title bar.
     */
    protected abstract String getVideoTitle();

    @Override
    protected void bindData(Object response)
    {

    }

    @Override
    protected void onErrorData(String msg)
    {

    }

    /**
     * Cancels any pending task first, so only the delay from the latest call runs.
     */
    private void startKeepFullScreenTimer(int time)
    {
        if (mKeepFullScreen != null)
        {
            mKeepFullScreen.cancel();
        }

        // Starts a new timer to hand the orientation back to the sensor
        mKeepFullScreen = new Timer();
        mKeepFullScreen.schedule(new KeepFullScreenTask(), time);

    }

    /**
     * Runs on the Timer thread, so the orientation change is posted to the main thread.
     */
    private class KeepFullScreenTask extends TimerTask
    {

        @Override
        public void run()
        {
            mHandler.post(new Runnable()
            {

                @Override
                public void run()
                {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }

            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touch gestures are only handled in full screen
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT || mGestureDetector.onTouchEvent(event))
        {
            return true;
        }

        // The short-circuit above keeps mGestureDetector, created only in initFullScreenView, from
        // being used in portrait. A true result from the detector also ends handling.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            // Lifting a finger shows hidden controls for 3 seconds, hides the volume or brightness
            // panel, and clears the slide baselines so that the next slide starts from the current
            // level.
            case MotionEvent.ACTION_UP:
                if (!mControlersVisible)
                {
                    updateControlersVisibility(true);
                    startControllersTimer(3000);
                }
                updateOperationPanelVisibility(false);
                endGesture();

                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * -1 marks the baselines as unset, so the next slide reads the live volume and brightness
     * again.
     */
    private void endGesture()
    {
        mVolume = -1;
        mBrightness = -1f;
    }

    private void stopControllersTimer()
    {
        if (mControlersTimer != null)
        {
            mControlersTimer.cancel();
        }
    }

    /**
     * Each call schedules a fresh one-shot HideControllersTask after the given number of
     * milliseconds.
     */
    private void startControllersTimer(int time)
    {
        // Starts a new timer to delay the hiding of the controllers
        mControlersTimer = new Timer();
        mControlersTimer.schedule(new HideControllersTask(), time);
    }

    /**
     * Also marks the mini bar as visible, so the next portrait touch on rootview hides the bar
     * rather than showing it.
     */
    private void stopMiniControllersTimer()
    {
        mMiniControlersVisible = true;
        if (mMiniControlersTimer != null)
        {
            mMiniControlersTimer.cancel();
        }
    }

    private void startMiniControllersTimer(int time)
    {
        mMiniControlersTimer = new Timer();
        mMiniControlersTimer.schedule(new HideMiniControllersTask(), time);
    }

    /**
     * Changes only the flag and the bar's visibility; no timer is touched.
     */
    private void updateMiniControllerVisible(boolean visible){
        mMiniControlersVisible = visible;
        if(visible)
        {
            v_simple_bar.setVisibility(View.VISIBLE);
        }
        else
        {
            v_simple_bar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the Timer thread; the hide is posted to the main thread through mHandler.
     */
    private class HideMiniControllersTask extends TimerTask
    {

        @Override
        public void run()
        {
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    updateMiniControllerVisible(false);
                }
            });
        }
    }

    /**
     * Runs on the Timer thread and posts the hide to the main thread.
     */
    private class HideControllersTask extends TimerTask
    {

        @Override
        public void run()
        {
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Both visibility helpers write mControlersVisible, so the flag is set to
                    // false explicitly after them.
                    updateControlersVisibility(false);
                    updateOperationPanelVisibility(false);
                    mControlersVisible = false;
                }
            });
        }
    }

    /**
     * Each second, posts a read of the player position to the main thread.
     */
    private class UpdateSeekbarTask extends TimerTask
    {

        @Override
        public void run()
        {
            mHandler.post(new Runnable()
            {

                @Override
                public void run()
                {
                    // At 12500 ms of playback, the bar moves to 12500 of mDuration.
                    long position = mVideoView.getCurrentPosition();
                    updateSeekbar((int) position, mDuration);
                }
            });
        }
    }

    /**
     * When locked, showing brings back only the lock button so that it can be tapped to unlock.
     * Hiding is skipped entirely while mShowMetaData is true.
     */
    private void updateControlersVisibility(boolean visible)
    {
        mControlersVisible = visible;
        if (visible)
        {
            if (!mIsLock)
            {
                v_title_bar.setVisibility(View.VISIBLE);
                v_control_panel.setVisibility(View.VISIBLE);
                v_full_controller_bar.setVisibility(View.VISIBLE);
            }
            mLock.setVisibility(View.VISIBLE);
        }
        else
        {
            if (!mShowMetaData)
            {
                v_title_bar.setVisibility(View.INVISIBLE);
                v_control_panel.setVisibility(View.INVISIBLE);
                v_full_controller_bar.setVisibility(View.INVISIBLE);
                mLock.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Also writes mControlersVisible, so whichever of the two visibility calls runs last decides
     * the flag.
     */
    private void updateOperationPanelVisibility(boolean visible)
    {
        mControlersVisible = visible;
        if (visible)
        {
            v_operation_tip.setVisibility(View.VISIBLE);
        }
        else
        {
            v_operation_tip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * percent is the vertical drag as a fraction of the screen height, positive when dragging up.
     * The start volume is read once per gesture, so each call sets the volume relative to it
     * instead of adding up. With max 15, start 5 and percent 0.2, the result is 3 + 5 = 8, clamped
     * to 0..15.
     */
    private void onVolumeSlide(float percent)
    {
        updateControlersVisibility(false);
        updateOperationPanelVisibility(true);
        sb_op_progress.setMax(mMaxVolume);

        if (mVolume == -1)
        {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;

        }

        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
        {
            index = mMaxVolume;
        }
        else if (index < 0)
        {
            index = 0;
        }

        // Flag 0 changes the volume without showing the system volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        if (index <= 0)
        {
            iv_operation.setImageResource(R.drawable.demo_mute);
        }
        else
        {
            iv_operation.setImageResource(R.drawable.demo_volume);
        }

        sb_op_progress.setProgress(index);
    }

    /**
     * Works like onVolumeSlide on the window brightness, from 0.01 to 1.0, shown as 1 to 100 on
     * the panel. A brightness of 0 or below, meaning the window follows the system setting, starts
     * from 0.5. For example, 0.5 plus a 0.3 drag gives 0.8 and progress 80.
     */
    private void onBrightnessSlide(float percent)
    {
        updateControlersVisibility(false);
        updateOperationPanelVisibility(true);
        sb_op_progress.setMax(100);
        if (mBrightness < 0)
        {
            mBrightness = getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f)
            {
                mBrightness = 0.5f;
            }
            if (mBrightness < 0.01f)
            {
                mBrightness = 0.01f;
            }
            iv_operation.setImageResource(R.drawable.demo_brightness);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        lpa.screenBrightness = mBrightness + percent;

        if (lpa.screenBrightness > 1.0f)
        {
            lpa.screenBrightness = 1.0f;
        }
        else if (lpa.screenBrightness < 0.01f)
        {
            lpa.screenBrightness = 0.01f;
        }

        getWindow().setAttributes(lpa);
        int index = (int) (lpa.screenBrightness * 100);
        sb_op_progress.setProgress(index);
    }

    /**
     * Plays mUrl at once if it is already known. Otherwise it fetches the address for guid, stores
     * the parsed HLS address in mUrl, and restarts playback in the response. A null or empty guid
     * only shows a toast.
     */
    protected void startplayVideo(String guid){

        if(mUrl!=null &&!"".equals(mUrl))
        {
            reStart();
        }
        else {
            if(guid!=null &&!"".equals(guid))
            {
                String url = URLConfig.getNewsVideoUrl(guid);

                StringRequest strReq = new StringRequest(Request.Method.GET,
                        url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The body is JSON wrapped in a script assignment and callback: var
                        // html5VideoData = '{...}';getHtml5VideoData(html5VideoData); becomes
                        // {...} before Gson parses it.
                        String jstring = response.replace("var html5VideoData = '", "").replace("';getHtml5VideoData(html5VideoData);", "");
                        CntvVideoInfo info = GsonUtils.fromJson(jstring, CntvVideoInfo.class);
                        mUrl = info.getHls_url();
                        Log.d(TAG, "url"+ info.getHls_url());
                        reStart();

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure is only reported as a toast and a log line; nothing plays.
                        Toast.makeText(BaseVideoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                }) {

                    /**
                     * Passing some request headers
                     * */
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Accept", "application/json");
                        headers.put("Content-Type", "application/json; charset=UTF-8");
                        return headers;
                    }

                };

                // Adding request to request queue
                strReq.setShouldCache(true);
                // Volley runs the request off the main thread and delivers both listeners back on
                // it, where reStart can touch the views.
                XMApplication.getInstance().addToRequestQueue(strReq);
            }
            else {
                Toast.makeText(this, getString(R.string.invalid_video_url), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Same fetch and parsing as startplayVideo, but it only stores the address in mUrl and starts
     * no playback; a later startplayVideo then finds mUrl set and plays at once.
     */
    protected void getCNTVVideoUrl(String guid)
    {
        if(guid!=null &&!"".equals(guid))
        {
            String url = URLConfig.getNewsVideoUrl(guid);

            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    String jstring = response.replace("var html5VideoData = '", "").replace("';getHtml5VideoData(html5VideoData);", "");
                    CntvVideoInfo info = GsonUtils.fromJson(jstring, CntvVideoInfo.class);
                    mUrl = info.getHls_url();
                    Log.d(TAG, "url"+ info.getHls_url());

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(BaseVideoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                }
            }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }

            };

            // Adding request to request queue
            strReq.setShouldCache(true);
            XMApplication.getInstance().addToRequestQueue(strReq);
        }
        else {
            Log.d(TAG,"guid"+guid);
            Toast.makeText(this, getString(R.string.invalid_video_url), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * In full screen, maps vertical drags near the screen edges to volume and brightness.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener
    {

        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            // Double taps are consumed and do nothing else.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {

            // Ignore gesture actions when meta is showing or the screen is locked
            if (mShowMetaData || mIsLock)
            {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            // The drag is measured from the gesture's start point to the current raw position;
            // dragging up gives a positive fraction of the screen height.
            float startX = e1.getX(), startY = e1.getY();
            int y = (int) e2.getRawY();
            int x = (int) e2.getRawX();
            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();

            float slideX = startX - x;
            float slideY = startY - y;

            // A drag starting in the right fifth adjusts volume, the left fifth adjusts
            // brightness, and the middle does nothing. On a display 1920 wide, starts beyond 1536
            // or below 384 count.
            if (startX > (windowWidth * 4.0 / 5))
            {
                onVolumeSlide((startY - y) / windowHeight);
            }
            else if (startX < windowWidth / 5.0)
            {
                onBrightnessSlide((startY - y) / windowHeight);
            }

            // Cancels any pending hide of the controls while dragging.
            stopControllersTimer();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    /**
     * Locking hides every control except the lock button and pins the orientation, using
     * SCREEN_ORIENTATION_LOCKED from Jelly Bean MR2 and sensor landscape before that. Unlocking
     * restores the controls and sensor rotation. showMessage shows a one-second text for each
     * change.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void toggleLock()
    {
        if (mIsLock)
        {
            mLock.setImageDrawable(getResources().getDrawable(R.drawable.demo_unlock));
            mIsLock = false;
            updateControlersVisibility(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            showMessage("已解锁");
        }
        else
        {
            mLock.setImageDrawable(getResources().getDrawable(R.drawable.demo_lock));
            mIsLock = true;
            updateControlersVisibility(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
            else
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            showMessage("已锁屏");
        }

    }

    @Override
    public void onPause()
    {
        // Hides the video surface when the activity leaves the foreground; playback itself is not
        // paused here.
        mVideoView.setVisibility(View.INVISIBLE);
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        Log.d(TAG, "onStop() was called");
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // The seekbar timer would otherwise tick on, updating the views of a finished screen.
        stopTrickplayTimer();
        super.onDestroy();
    }

}
