/*
 * Shows one vote's items as a paged pull-to-refresh list, with sorting, a category filter in a
 * side drawer, search by item number and a vote button on each row. onCreate reads the vote id,
 * button captions and flags from the launching intent and builds the views, and onResume starts
 * the first load. Every load goes through loadData, which builds a query from shared fields
 * (currentPage, ordertype, ordermode, filter, userName) and passes the parsed items to
 * handlePullListViewResult. The inner adapter renders each item and sets its vote button from the
 * item's status. A tap on that button posts an encoded JSON body through requetInsertVote, and a
 * success updates that item in place instead of reloading.
 */
package com.velvelia.app2.views.find;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.gy.framework.util.GsonUtils;
import com.gy.framework.util.SharedPreferencesHelper;
import com.gy.framework.util.ToastUtil;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.FragmentFactory;
import com.velvelia.app2.fragment.vote.FilterFragment;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.vote.VoteItem;
import com.velvelia.app2.utils.UserSession;
import com.velvelia.app2.views.ActionbarBaseActivity;
import com.velvelia.app2.views.user.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VotelistActivity extends ActionbarBaseActivity<BaseResponseModel<List<VoteItem>>> implements View.OnClickListener{

    private DrawerLayout mDrawerLayout;
    private static String TAG = "VotelistActivity";
    private ListView mlistview;
    /**
     * Backing list for the adapter built in initView; the adapter is created over this same list
     * object.
     */
    private List<VoteItem> datas = new ArrayList<VoteItem>();
    private PullToRefreshListView mpulllistview;
    private VoteAdpater voteadpater;
    TextView vote_title;
    TextView vote_num;
    TextView header_summary;
    Button votebutton;
    ImageView backbtn;
    FragmentTransaction ft;
    Fragment filterfragment = null;
    TextView selectedtextView ;
    EditText mEditText;
    TextView filterbtn;
    /**
     * Chooses the direction of the next sort-header tap: true gives descending, false ascending.
     * Both headers share it, and toggleButton flips it after every tap.
     */
    boolean flag = true;
    boolean IsShowPic;
    boolean IsEnableAnonymous;
    String voteId = "";
    String groupId = "";
    String VoteTitle ="";
    boolean isover;
    String filterstr = "";
    /**
     * 1-based page number. initData and a search reset it to 1, loadMore raises it, and
     * onErrorData lowers it again when a next-page load fails.
     */
    int  currentPage = 1 ;
    /**
     * The defaults sort by "byNo" ascending, which matches header_summary being selected when the
     * views are built.
     */
    String ordermode = "asc";
    String ordertype = "byNo";
    Editable mEditable = null;
    private static  final  String ORDERMODE_DESC = "desc";
    private static  final  String ORDERMODE_ASC = "asc";
    /**
     * The vote_num header sorts by "byPoint" and header_summary by "byNo". The chosen type is used
     * as a query key whose value is the order mode.
     */
    private static  final  String ORDERTYPE_NUM = "byPoint";
    private static  final  String ORDERTYPE_TIME = "byNo";
    /**
     * Category ids from the filter drawer; null until the first onFragmentInteraction, in which
     * case no category parameter is sent.
     */
    List<Integer>  filter = null;
    String VoteButton = "";
    String VotedButton = "";
    String deviceid = "";
    /**
     * Sent as "anonymous" when anonymous voting is on; otherwise replaced by the session user name
     * before each load and each vote.
     */
    String userName ="anonymous";
    private TextWatcher textwatcherlinstener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras the empty-string defaults stay. With extras, any missing key makes
        // getString return null, and a null groupId later hides the filter button and locks the
        // drawer.
        Bundle bundle = getIntent().getExtras() ;
        deviceid = XMApplication.getInstance().getUniqueDeviceId();
        if(bundle != null) {
            voteId  = bundle.getString("voteId");
            groupId = bundle.getString("groupId");
            VoteTitle = bundle.getString("voteTitle");
            VoteButton = bundle.getString("VoteButton");
            VotedButton = bundle.getString("VotedButton");
            IsShowPic= bundle.getBoolean("IsShowPic");
            IsEnableAnonymous = bundle.getBoolean("IsEnableAnonymous");
            if(!IsEnableAnonymous){
              userName = UserSession.getUsername();
            }
        }
        // initView loads nothing; the first request comes from onResume.
        initView();
    }
    /**
     * Restarts the list from page 1 with the current sort order and filter.
     */
    private void initData(){
       currentPage = 1 ;
       loadData(false);
    }

    private void loadMore() {
        currentPage++;
        loadData(false);
    }

    /**
     * issearch true queries by the text in mEditable at page 1; false queries the current page
     * with the sort order and filter. getUserName runs first so both requests carry the current
     * session user.
     */
    private void loadData(boolean issearch){
       getUserName();
       if(issearch){
           currentPage = 1 ;
           String userfilter = getSearchParam(mEditable);
           // Search results arrive as a single item, not a list, so the one item (if any) is wrapped in a
           // one-element list and passed to the same handler the paged load uses. The search box
           // is then cleared.
           sendGetRequest(URLConfig.getVoteItemListUrl(currentPage ,voteId,deviceid,userfilter), new BaseResponseListener<String>(this) {
               @Override
               protected void processData(String response) {
                   Type type = new TypeToken<BaseResponseModel<VoteItem>>(){}.getType();
                   BaseResponseModel<VoteItem> rspmodel = GsonUtils.fromJson(response, type);
                   List<VoteItem> data = new ArrayList<VoteItem>();
                   if (rspmodel.getData() != null) data.add(rspmodel.getData());
                   handlePullListViewResult(mpulllistview, voteadpater, data);
                   mEditText.setText("");

               }
           });
       }else {
           // Example: page 2 sorted by points descending with categories [3, 5] requests page 2
           // with byPoint=desc, category=3,5 and UserName.
           String userfilter =  getFilterParam(ordertype,ordermode,filter);
           sendGetRequest(URLConfig.getVoteItemListUrl(currentPage,voteId,deviceid,userfilter), new BaseResponseListener<String>(this) {
               @Override
               protected void processData(String response) {
                   Type type = new TypeToken<BaseResponseModel<List<VoteItem>>>() {
                   }.getType();
                   BaseResponseModel<List<VoteItem>> rspmodel = GsonUtils.fromJson(response, type);
                   handlePullListViewResult(mpulllistview, voteadpater, rspmodel.getData());
               }
           });
       }
    }

    /**
     * Puts the sort as one entry (orderType maps to orderMode), then the non-zero ids joined by
     * commas under "category", then the user name, and converts the map with getUrlParamsByMap.
     * Trace: byNo, asc, [0, 4, 9] gives byNo=asc and category="4,9". HashMap iteration order is
     * unspecified, so parameter order can vary. The result is also kept in filterstr.
     */
    private String  getFilterParam(String orderType,String orderMode, List<Integer> filter){
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put(orderType, orderMode);
        String str = "";
        String separator = "";
        if (filter != null) {
            for (int i = 0; i < filter.size(); i++) {
                int id = filter.get(i);
                // Id 0 is skipped. If every id is 0 or the list is empty, str stays "" and no
                // category entry is added.
                if (id == 0) {
                    continue;
                }
                str += separator + id;
                // The separator is empty before the first kept id and a comma after it, so the
                // joined string never starts with a comma.
                separator = ",";
            }

            if(!"".equals(str)){
                map.put("category",str);
            }
        }
        // An empty or null user name, for example when no one is signed in and anonymous voting is
        // off, leaves UserName out.
        if(!TextUtils.isEmpty(userName)){
            map.put("UserName",userName);
        }
        filterstr =  getUrlParamsByMap(map);
        return filterstr ;
    }
    /**
     * Always sends itemNo, with "" when the box is empty or the Editable is null.
     */
    private String  getSearchParam(Editable edit){
        HashMap<String,Object> map = new HashMap<String,Object>();
        String str = getEditableStr(edit);
        map.put("itemNo",str);
        if(!TextUtils.isEmpty(userName)){
            map.put("UserName",userName);
        }
        String searchstr = getUrlParamsByMap(map);
        return  searchstr ;
    }
    private String getEditableStr(Editable edit){
        String str = "";
        if(edit != null && !"".equals(edit) ){
            str = edit.toString();
        }
        return  str ;
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_votelist;
    }
    /**
     * Needs mDrawerLayout, so it must run after initView has looked that view up.
     */
    private  void initToolbar(){
        backbtn = (ImageView)findViewById(R.id.iv_back);
        filterbtn = (TextView)this.findViewById(R.id.filterbtn);
        if(groupId == null){
            filterbtn.setVisibility(View.GONE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
       }else{
           filterbtn.setOnClickListener( this);
           addFilterFragment();
       }
       mEditText =(EditText)this.findViewById(R.id.edt_search_name);
       // Any editor action on the search box runs a search on the text as it stands. The search
       // response then clears the box. Returning false leaves the default action handling in
       // place.
       mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               currentPage = 1 ;
               mEditable = mEditText.getEditableText() ;
               loadData(true);
               return false;
           }
       });
       backbtn.setOnClickListener(this);
    }
    /**
     * Mode.BOTH enables both pulls: pulling down from the top refreshes from page 1, pulling up at
     * the bottom asks for the next page.
     */
    private void initView(){
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mpulllistview = (PullToRefreshListView)findViewById(R.id.pull_vote_list);
        mpulllistview.setMode(PullToRefreshBase.Mode.BOTH);
        mpulllistview.setEmptyView(XMApplication.getInstance().getEmptyTextView());
        mpulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // The header shows during a pull-down, so this branch refreshes and stamps the
                // time. The footer branch below loads the next page.
                if (refreshView.isHeaderShown()) {
                    String label = DateUtils.formatDateTime(
                            getApplicationContext(), System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy()
                            .setLastUpdatedLabel(label);
                    initData();
                } else {
                    loadMore();
                }
            }
        });
    mlistview = mpulllistview .getRefreshableView() ;
    voteadpater = new VoteAdpater(this,R.layout.vote_user_item,datas);
    mlistview.setAdapter(voteadpater);
    vote_title = (TextView)findViewById(R.id.vote_title);
    vote_num = (TextView)findViewById(R.id.vote_num);
    header_summary = (TextView)findViewById(R.id.header_summary);
    header_summary.setOnClickListener(this);
    // header_summary starts selected so the highlight matches the default "byNo" sort.
    // toggleButton then moves the selection from this view to the tapped one.
    selectedtextView = header_summary;
    selectedtextView.setSelected(true);
    vote_num.setOnClickListener(this);
    vote_title.setText(VoteTitle);
    initToolbar();
    }

    /**
     * Puts a FilterFragment for groupId into the drawer's filter container, replacing whatever is
     * there. Its choices come back through onFragmentInteraction.
     */
    public   void addFilterFragment(){
         ft = getSupportFragmentManager().beginTransaction();
          filterfragment = FilterFragment.newInstance(groupId);
          ft.replace(R.id.filter_fragment,filterfragment);
           ft.commit();
    }
    /**
     * The fragment delivers the chosen ids; the cast assumes it passes a List<Integer>. The drawer
     * closes and the list reloads from page 1 with the new filter.
     */
    @Override
    public void onFragmentInteraction(Object list) {
        mDrawerLayout.closeDrawers();
        filter = (List<Integer>)list;
        initData();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.vote_num){
            ordertype = ORDERTYPE_NUM;
            toggleButton(vote_num,ordertype);
        }else if(id == R.id.header_summary){
            ordertype = ORDERTYPE_TIME;
            toggleButton(header_summary,ordertype);
        }else if (id == R.id.filterbtn){
            mDrawerLayout.openDrawer(GravityCompat.END);
        }else if(id == R.id.iv_back){
            doBack();
        }
    }

    /**
     * Trace: flag starts true, so the first tap shows the down icon and sorts descending, then
     * flag becomes false and the next tap sorts ascending. Because flag is shared, switching to
     * the other header keeps alternating instead of starting over. ordermode is set before
     * initData runs, so the request uses the new direction.
     */
    public void  toggleButton(TextView v,String ordertype){
        if(!flag){
            setDrawableIcon(v,R.drawable.sort_up,"r");
            ordermode = ORDERMODE_ASC;
        }else{
            setDrawableIcon(v,R.drawable.sort_down,"r");
            ordermode = ORDERMODE_DESC;
        }
        selectedtextView.setSelected(false);
        v.setSelected(true);
        selectedtextView = v;
        initData();
        // Flipped only after the load has been requested, so it decides the next tap and not this
        // one.
        flag = !flag?true:false;

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       int id = item.getItemId();
       switch (id){
           case android.R.id.home :
               doBack();
               break ;
           case R.id.action_order:
               mDrawerLayout.openDrawer(GravityCompat.END);
               break ;
           default :
               break ;
       }
       // Both cases still fall through to the superclass result after their own handling.
       return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Calls the superclass onBackPressed, not this class's override, so routing back presses here
     * does not loop. The slide animation is applied after it.
     */
    public void doBack(){
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    /**
     * Builds the vote body as JSON, e.g.
     * {"voteId":12,"VoteItemID":7,"DeviceID":...,"UserName":...}. voteId and the item id must be
     * decimal integer strings, or Integer.valueOf throws NumberFormatException.
     */
    private JSONObject getVoParam(VoteItem item){
       HashMap<String,Object> map = new HashMap<String,Object>();
       map.put("voteId",Integer.valueOf(voteId));
       map.put("VoteItemID",Integer.valueOf(item.getItemID()));
       map.put("DeviceID",deviceid);
       map.put("UserName",getUserName());
       JSONObject jsonobj = new JSONObject(map);
       return jsonobj;
    }
    /**
     * The JSON text is turned into bytes in the platform default charset, Base64-encoded with
     * NO_WRAP so there are no line breaks, then URL-encoded and placed in the insert URL with
     * userName. item is final so the callback can update the same object the row shows.
     */
    private void requetInsertVote(int position,Button btn){
        final VoteItem item = voteadpater.getItem(position);
        JSONObject jsonobj = getVoParam(item);
        String requestparam = jsonobj.toString();
        String encodeStr = Base64.encodeToString(requestparam.getBytes(), Base64.NO_WRAP);
        try {
            // Base64 output can contain '+', '/' and '=', which would be misread in a URL unless
            // percent-encoded. If the charset were refused, the unescaped Base64 would be sent.
            encodeStr = URLEncoder.encode(encodeStr,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d(TAG, encodeStr);
        String url = URLConfig.getVoteInsertUrl(userName,encodeStr );
        sendPostRequest(url,new BaseResponseListener<String>(this) {
            @Override
            protected void processData(String response) {
                BaseResponseModel responseModel = GsonUtils.fromJson(response, BaseResponseModel.class);
                // On status 0 the count is raised by one and the status set to 3 locally, so the
                // button shows the voted caption and is disabled without a reload. On 999 the
                // session is cleared, the login flag is set to "0", and login opens on its login
                // page. Any other status shows the server message.
                if(responseModel.getStatus() == 0){
                    int count = item.getPoint();
                    count++;
                    item.setPoint(count);
                    item.setVoteStatus(3);
                    voteadpater.notifyDataSetChanged();
                    ToastUtil.show("投票成功");

                }else if(responseModel.getStatus() == 999){
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageId",FragmentFactory.LOGIN_FRAGMENT);
                    UserSession.remove();
                    SharedPreferencesHelper.setString(XMApplication.getInstance(), "vote_login_data","0" );
                    gotoActivity(LoginActivity.class,bundle);
                }else{
                    ToastUtil.show(responseModel.getMessage());
                }
            }
        });
    }

    /**
     * Left empty because each request's listener hands its results straight to
     * handlePullListViewResult.
     */
    @Override
    protected void bindData(BaseResponseModel<List<VoteItem>> data) {

    }
    @Override
    protected void onErrorData(String  errors) {
        // A failed next page is asked for again by the next pull-up.
        if (mpulllistview.isFooterShown()) {
            currentPage--;
        }
        mpulllistview.onRefreshComplete();
        Toast.makeText(this, R.string.net_error_reload, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads page 1 each time the screen returns, for example from login or item detail, so vote
     * counts and statuses are current.
     */
    @Override
    public void onResume(){
      super.onResume();
      initData();
    }
    /**
     * Refreshes userName from the session only when anonymous voting is off; otherwise the value
     * set earlier is returned.
     */
    private String  getUserName(){

        if(!IsEnableAnonymous){
           userName = UserSession.getUsername();
        }
        return userName ;
    }
    /**
     * 投票项列表 adapter
     */
    public class VoteAdpater extends ArrayAdapter<VoteItem>{

        private int resourceId ;
        /**
         * Separates the vote count from the caption, e.g. 12 points shows "12", a blank line, then
         * the caption.
         */
        private static final String CHANGELINE = "\n\n";
        private Context mcontext;
        /**
         * One holder field shared by the adapter; getView overwrites it for the row it is
         * building.
         */
        private ViewHolder viewHolder;
        public VoteAdpater(Context context, int textViewResourceId,  List<VoteItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId =  textViewResourceId;
            mcontext = context ;
        }

        /**
         * Statuses 0, 2, 3 and 4 give a gray, disabled button: 2 shows the ended caption, 3 (also
         * set locally after a successful vote) shows the voted caption, and 0 and 4 show the vote
         * caption. Any other status, e.g. 1 with 5 points, shows "5", a blank line and the vote
         * caption on an enabled orange button.
         */
        private void  setBtnState(VoteItem vote,Button btn){
            if(vote.getVoteStatus() == 0){
                btn.setText(vote.getPoint()+CHANGELINE + VoteButton);
                btn.setBackgroundResource(R.drawable.graybtn);
                btn.setEnabled(false);
            }else if(vote.getVoteStatus() == 2){
                btn.setText(vote.getPoint()+CHANGELINE +"已结束");
                btn.setBackgroundResource(R.drawable.graybtn);
                btn.setEnabled(false);
            }else if(vote.getVoteStatus() == 3){
                btn.setText(vote.getPoint()+CHANGELINE + VotedButton);
                btn.setBackgroundResource(R.drawable.graybtn);
                btn.setEnabled(false);
            }else if(vote.getVoteStatus() == 4){
                btn.setText(vote.getPoint()+CHANGELINE + VoteButton);
                btn.setBackgroundResource(R.drawable.graybtn);
                btn.setEnabled(false);
            }else {
                btn.setText(vote.getPoint() + CHANGELINE + VoteButton);
                btn.setBackgroundResource(R.drawable.orangebtn);
                btn.setEnabled(true);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, so its tag is empty and the holder and
            // listeners below are set up for each row built.
            View view = LayoutInflater.from(mcontext).inflate(resourceId,null);
            viewHolder = ( ViewHolder) view.getTag();
            if(viewHolder == null){
                viewHolder = new  ViewHolder();
                viewHolder.iv_vote_pic = (NetworkImageView)view.findViewById(R.id.iv_vote_pic);
                viewHolder.tv_vote_title = (TextView)view.findViewById(R.id.tv_vote_title);
                viewHolder.tv_vote_author = (TextView)view.findViewById(R.id.tv_vote_author);
                viewHolder.tv_vote_btn = (Button)view.findViewById(R.id.tv_vote_btn);
                viewHolder.tv_vote_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Button btn = (Button)v;
                        // Anonymous votes go straight out. Otherwise a user name and an access
                        // token are both required; if either is empty, the login flag is set to
                        // "0" and login opens with an empty bundle.
                        if(IsEnableAnonymous){
                            requetInsertVote(position,btn);
                        }else{
                            String userid = UserSession.getUsername();
                            String token = UserSession.getAccessToken();
                           if(TextUtils.isEmpty(userid)||TextUtils.isEmpty(token)){
                               Bundle bundle = new  Bundle();
                               SharedPreferencesHelper.setString(XMApplication.getInstance(), "vote_login_data","0" );
                               gotoActivity(LoginActivity.class,bundle);
                           }else{
                               requetInsertVote(position,btn);
                           }
                       }
                    }
                });
                // Tapping the row outside the button opens the item detail with the same vote id,
                // captions and flags, so that screen can render its vote button the same way.
                view.setOnClickListener(new  View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoteItem vote = getItem(position);
                        Bundle bundle = new  Bundle();
                        bundle.putString("itemid",vote.getItemID());
                        bundle.putString("VoteButton",VoteButton);
                        bundle.putString("VotedButton",VotedButton);
                        bundle.putString("voteId",voteId);
                        bundle.putBoolean("IsShowPic",IsShowPic);
                        bundle.putBoolean("IsEnableAnonymous",IsEnableAnonymous);
                        gotoActivity(VoteItemDetailActivity.class,bundle);
                    }
                });
                view.setTag(viewHolder);
            }
           VoteItem vote = getItem(position);
            // With pictures off the image view is removed from the layout; with pictures on,
            // default_bg shows while the image loads and if it fails.
            if(!IsShowPic){
               viewHolder.iv_vote_pic.setVisibility(View.GONE);
            }else{
                viewHolder.iv_vote_pic.setDefaultImageResId(R.drawable.default_bg);
                viewHolder.iv_vote_pic.setErrorImageResId(R.drawable.default_bg);
                viewHolder.iv_vote_pic.setImageUrl(vote.getImageUrl(), ImageCacheManager.getInstance().getImageLoader());

            }

            // The item number goes on the first line and the title on the second.
            viewHolder.tv_vote_title.setText(vote.getItemNo()+ "\n" + vote.getTitle());
            // An empty or missing author leaves the author line with the text from the row layout.
            if(vote.getAuthor() != null && !"".equals(vote.getAuthor())){
             viewHolder.tv_vote_author.setText("作者："+vote.getAuthor());
            }
            setBtnState(vote,viewHolder.tv_vote_btn);

            return view;
        }


        public class ViewHolder{
            NetworkImageView iv_vote_pic;
            TextView tv_vote_title;
            TextView tv_vote_author;
            Button tv_vote_btn;
        }
    }

}
