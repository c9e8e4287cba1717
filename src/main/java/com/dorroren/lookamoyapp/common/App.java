/*
 * Sets up process-wide state once, when the process starts. It keeps the app context and derives
 * the Fling application id from the receiver address saved in CastPreference. It picks TLS or
 * plain socket mode, stores the volume step in preferences and configures the Universal Image
 * Loader and its shared display options. getCastManager lazily builds one VideoCastManager from
 * that id, so it relies on onCreate having set APPLICATION_ID first. get reads keys from the
 * "application" resource bundle, which the static initializer loads.
 */
package com.dorroren.lookamoyapp.common;

import android.app.Application;
import android.content.Context;

import com.dorroren.lookamoyapp.R;
import com.firefly.sample.cast.refplayer.settings.CastPreference;
import com.firefly.sample.castcompanionlibrary.cast.VideoCastManager;
import com.firefly.sample.castcompanionlibrary.utils.Utils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ResourceBundle;

import tv.matchstick.fling.Fling;

public class App extends Application {
    private static Context mAppContext = null;
    private static VideoCastManager mCastMgr = null;
    private static String APPLICATION_ID;
    /**
     * The volume step, which onCreate saves as a float under "volume-increment".
     */
    public static final double VOLUME_INCREMENT = 0.1;

    /**
     * Shared image display options. They stay null until onCreate builds them.
     */
    public static DisplayImageOptions options;
    
	private static ResourceBundle bundle;
	static {
		// Runs when the class initializes. If no "application" bundle exists, class initialization
		// fails, and Constants reads its server URLs through get.
		bundle = ResourceBundle.getBundle("application");
	}
	public static final String get(String key) {
		// ResourceBundle.getString throws MissingResourceException for an unknown key; it does not
		// return null.
		return bundle.getString(key);
	}

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();

        String appUrl = CastPreference.getReceiverAddress(this);
        APPLICATION_ID = Fling.FlingApi.makeApplicationId(appUrl);
        
	    // Any mode other than exactly "TLS" selects SIMPLE.
	    if(CastPreference.getMode(this).equals("TLS")) {
	        Fling.setFlingSocketMode(Fling.FlingSocketMode.TLS);
	    }else {
	        Fling.setFlingSocketMode(Fling.FlingSocketMode.SIMPLE);
	    }
        Utils.saveFloatToPreference(getApplicationContext(), "volume-increment", (float) VOLUME_INCREMENT);
        
        initImageLoader(getApplicationContext());
        
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.img_load_default)
        .showImageForEmptyUri(R.drawable.img_load_default)
        .showImageOnFail(R.drawable.img_load_default)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .considerExifParams(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();
    }
    
    public static void initImageLoader(Context context) {
        // With LIFO ordering the most recently requested images load first. Denying multiple sizes
        // keeps one decoded size per image URI in the memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    public static VideoCastManager getCastManager(Context context) {
        // The manager is created on the first call and reused after that. Later calls only refresh
        // its context and its stop-on-disconnect flag.
        if (null == mCastMgr) {
            mCastMgr = VideoCastManager.initialize(context, APPLICATION_ID, null, null);
            mCastMgr.enableFeatures(7);
        }
        mCastMgr.setContext(context);

        String destroyOnExitStr = Utils
                .getStringFromPreference(context, "termination_policy");
        // Only the stored string "1" turns stop-on-disconnect on. Null or any other value leaves
        // it off.
        boolean destroyOnExit = null == destroyOnExitStr ? false : "1".equals(destroyOnExitStr);
        mCastMgr.setStopOnDisconnect(destroyOnExit);

        return mCastMgr;
    }
}
