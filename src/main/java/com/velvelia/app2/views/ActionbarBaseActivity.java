/*
 * Base activity for screens that load data over Volley and show it through two abstract hooks:
 * requestPostData sends a JSON body built from a map, its typed reply goes to bindData, and any
 * error goes to onErrorData(null). onCreate sets the layout from getLayoutResource, then prepares
 * the back-swipe detector and the back and share buttons, which are wired only if that layout has
 * them. It also offers helpers for paged pull-to-refresh lists, fragment swapping, a loading
 * dialog, orientation switching and plain GET and token-bearing POST requests.
 */
package com.velvelia.app2.views;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gy.framework.base.net.JsonObjectRequest;
import com.gy.framework.base.ui.BaseActivity;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.component.share.SharePopupWindow;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.listener.BackGestureListener;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.utils.DialogUtils;
import com.velvelia.app2.utils.UserSession;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class ActionbarBaseActivity<T> extends BaseActivity {

    public static final String TAG = ActionbarBaseActivity.class.getSimpleName();
    protected ImageView iv_back;
    protected ImageView menu_share;
    protected ProgressDialog mLoadingDialog;
    GestureDetector mGestureDetector;
    /**
     * Off by default, so touches reach the gesture detector only after setNeedBackGesture(true).
     */
    private boolean mNeedBackGesture = false;
    /**
     * Public map that subclasses or callers may fill and pass to requestPostData as the request
     * body.
     */
    public Map<String, JSONObject> requestbody = new HashMap<String, JSONObject>();

    /**
     * The map becomes one JSON object whose string form is the body; dataType tells
     * JsonObjectRequest how to parse the reply into T, and iscache decides whether Volley may
     * serve a cached reply.
     */
    protected void requestPostData(Type dataType, String url, Map<String, JSONObject> remap, boolean iscache) {
        JSONObject jsonObject = new JSONObject(remap);
        String requestparam = jsonObject.toString();
        Log.d(TAG, requestparam);
        // responseListener and errorlistener are fields set when the instance is built, so they
        // exist before any call here even though they are declared further down.
        JsonObjectRequest<T> strReq = new JsonObjectRequest<T>(url, dataType, requestparam, responseListener,
                errorlistener) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        strReq.setShouldCache(iscache);
        XMApplication.getInstance().addToRequestQueue(strReq);
    }

    protected abstract void bindData(T datas);

    protected abstract void onErrorData(String errorcode);

    private void initBottomBar() {
        // 初始化返回按钮和分享按钮
        iv_back = (ImageView) findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The back action runs 500 ms after the tap rather than at once.
                    iv_back.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 500);
                }
            });
        }
        menu_share = (ImageView) findViewById(R.id.menu_share);
        if (menu_share != null) {
            menu_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initBottomBar, whose findViewById calls would otherwise
        // return null and leave the buttons unwired.
        setContentView(getLayoutResource());
        initGestureDetector();
        initBottomBar();
    }

    private void initGestureDetector() {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(getApplicationContext(), new BackGestureListener(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With the gesture enabled, a touch the detector consumes never reaches super, so the
        // views do not see it; otherwise dispatch is unchanged.
        return mNeedBackGesture ? mGestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev)
                : super.dispatchTouchEvent(ev);
    }

    public void setNeedBackGesture(boolean mNeedBackGesture) {
        this.mNeedBackGesture = mNeedBackGesture;
    }

    protected abstract int getLayoutResource();

    protected void setActionBarIcon(int iconRes) {

    }

    protected void setActionBarTitle(int titleRes) {
        getSupportActionBar().setTitle(titleRes);
    }

    /**
     * Replaces whatever fragment sits in container resid and records the change on the back stack,
     * so Back restores the previous fragment.
     */
    protected void loadFragment(int resid, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(resid, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Applies one page of results to a pull list. A header refresh (footer not shown) clears the
     * adapter and loads the page, while a footer load appends it. A null page or one shorter than
     * URLConfig.PAGE_SIZE is taken as the last and switches the list to PULL_FROM_START so no
     * further load can start; a full page after a refresh turns BOTH on again.
     */
    protected void handlePullListViewResult(PullToRefreshListView mpulllistview, ArrayAdapter adapter, List datas) {
        if (!mpulllistview.isFooterShown()) {
            adapter.clear();
            // Null on refresh leaves the list empty rather than showing old rows.
            if (datas == null) {
                mpulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mpulllistview.onRefreshComplete();
                adapter.notifyDataSetChanged();
                return;
            }
            adapter.addAll(datas);
            if (datas.size() < URLConfig.PAGE_SIZE) {
                mpulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mpulllistview.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else if (mpulllistview.isFooterShown()) {
            if (datas == null || datas.size() < URLConfig.PAGE_SIZE) {// 没有了
                if (datas != null) {
                    adapter.addAll(datas);
                }
                adapter.notifyDataSetChanged();
                mpulllistview.onRefreshComplete();
                mpulllistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                return;
            }
            // A full page keeps the current mode, so the footer can load the next page.
            adapter.addAll(datas);
            adapter.notifyDataSetChanged();
        }
        // Every path that did not return early ends here, stopping the refresh indicator.
        mpulllistview.onRefreshComplete();
    }

    /**
     * Unauthenticated GET with caching on. Errors hide the loading dialog and go to
     * onErrorData(null); the listener is not called.
     */
    protected void sendGetRequest(String url, BaseResponseListener<String> responseListener) {
        // 发送GET请求
        StringRequest strReq = new StringRequest(Method.GET, url, responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                onErrorData(null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        strReq.setShouldCache(true);
        XMApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Adds a Bearer header read from UserSession when Volley asks for headers. Unlike
     * sendGetRequest, an error only shows a toast; it neither hides the loading dialog nor calls
     * onErrorData.
     */
    protected void sendPostRequest(String url, BaseResponseListener<String> responseListener) {
        // 发送带登录凭证的POST请求
        StringRequest strReq = new StringRequest(Method.POST, url, responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActionbarBaseActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                String token = UserSession.getAccessToken();
                headers.put("Authorization", "Bearer " + token);
                return headers;
            }
        };
        strReq.setShouldCache(true);
        XMApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Each entry is prefixed with "&", so the result starts with one: {a=1, b=2} gives "&a=1&b=2"
     * in the map's iteration order. Keys and values go in as their plain string form, and null
     * gives an empty string.
     */
    public String getUrlParamsByMap(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append("&");
            sb.append(entry.getKey() + "=" + entry.getValue());
        }
        return sb.toString();
    }

    private boolean isfullscreen;

    /**
     * In landscape it hides the title and goes fullscreen; requestWindowFeature is only accepted
     * before content is set, so this has to run before setContentView.
     */
    private void checkFullScreen() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isfullscreen = true;
        } else {
            isfullscreen = false;
        }
    }

    public boolean isFullScreen() {
        return isfullscreen;
    }

    /**
     * Read by switchScreen: any value other than Configuration.ORIENTATION_PORTRAIT counts as
     * landscape, so the next switch goes to portrait.
     */
    protected int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    public void switchScreen() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setLandscapeScreen();
        } else {
            setPortraitScreen();
        }
    }

    /**
     * Does nothing when landscape is already requested, so repeated calls leave mOrientation as it
     * is.
     */
    public void setLandscapeScreen() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void setPortraitScreen() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mOrientation = Configuration.ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void showLoading() {
        mLoadingDialog = DialogUtils.showProgress(ActionbarBaseActivity.this, getString(R.string.data_loading));
    }

    /**
     * Nulling the field makes a second call harmless and lets showLoading start fresh.
     */
    protected void hideLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        mLoadingDialog = null;
    }

    /**
     * Shared by every requestPostData call; it does not hide the loading dialog, so subclasses
     * handle that in onErrorData.
     */
    private Response.ErrorListener errorlistener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            onErrorData(null);
        }
    };

    /**
     * Volley delivers replies on the main thread, so bindData may touch views directly.
     */
    private final Response.Listener<T> responseListener = new Response.Listener<T>() {

        @Override
        public void onResponse(T response) {
            bindData(response);
        }
    };

    private SharePopupWindow share;

}
