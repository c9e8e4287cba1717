/*
 * Builds a cascading filter menu of up to five spinners for one vote group and reports the chosen
 * type ids to the host listener. sendGsonRequest fetches the filter data for the groupId read in
 * onCreate, and parseFitlterData turns it into level1list, which feeds the first spinner, and
 * filtermap, which maps a parent type id to its child items. FilterAdpater then builds one list
 * row per level and stores the row spinners in sp1 to sp5, and selectListener refills the next
 * spinner from filtermap whenever a selection changes. The confirm button reads one id per
 * spinner, and reset moves the first spinner back to its first entry. parseFitlterData must run
 * before any row is built, because the rows and the listener read the placeholder in nulllist.
 */
package com.velvelia.app2.fragment.vote;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.app.LoaderFragment;
import com.gy.framework.base.net.data.DataObject;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.vote.CategoryItem;
import com.velvelia.app2.model.response.vote.FilterGroup;
import com.velvelia.app2.model.response.vote.LevelItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterFragment extends LoaderFragment implements View.OnClickListener{

    public  static final String TAG="FilterFragment";
    /**
     * Set from the "groupId" argument in onCreate; while it is null, sendGsonRequest sends no
     * request.
     */
    private String groupId;
    Context mcontext;
    FilterAdpater filteradpater;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FilterFragment.
     */
    public static FilterFragment newInstance(String groupid) {
        // Stores the id under the "groupId" key that onCreate reads back, so the value is kept
        // when the framework re-creates the fragment from its arguments.
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        // Paired with setShown(true) and setEmpty(false) in parseFitlterData, which run once
        // filter data has arrived.
        setShown(false);
    }

    public void onButtonPressed(Uri uri) {
        if (mFragmentInteractionListener != null) {
            mFragmentInteractionListener.onFragmentInteraction(uri);
        }
    }
    private Type dataTypeBygroup = new TypeToken<DataObject<List<CategoryItem>>>() {
    }.getType();

    private String[] province={"直辖市","特别行政区","黑龙江"};
    private String[] city={"北京","上海","天津","重庆"};
    private String[][] pandc={{"北京","上海","天津","重庆"},{"香港","澳门"},{"哈尔滨","齐齐哈尔","牡丹江","大庆","伊春","双鸭山","鹤岗","鸡西","佳木斯","七台河","黑河","绥化","大兴安岭"}};

    /**
     * Items for the first spinner: a fixed "全部" entry with id 0, followed by every category whose
     * super type id is 0.
     */
    List<CategoryItem> level1list =new ArrayList<CategoryItem>();
    List<LevelItem> superlevellist;
    ListView listview;
    private Spinner sp1,sp2,sp3,sp4,sp5;
    /**
     * Keys are parent type ids written as decimal strings, matching the lookup selectListener
     * builds from getContestVoteTypeId; each list starts with a "全部" entry with id 0.
     */
    protected Map<String,List<CategoryItem>> filtermap;
    /**
     * Maps a level id to its level number, so that each category can be stamped with the level of
     * the spinner it belongs to.
     */
    protected HashMap<Integer,Integer> levelMap = new HashMap<Integer, Integer>();
    /**
     * Holds the placeholder for a spinner with nothing to offer. Only its first element is read,
     * and that single object is shared by every spinner showing it, so setLevel on it changes the
     * level all of them see.
     */
    ArrayList<CategoryItem> nulllist = new ArrayList<CategoryItem>();
    int level1_pos;
    ArrayAdapter<CategoryItem> adapter,adapter2;
    private int levelCount;
    TextView vote_confirm,vote_reset;

    private View.OnTouchListener spinnerOnTouch=new View.OnTouchListener(){
        public boolean onTouch(View v, MotionEvent event) {
            event.getAction();
            return false;
        }
    };

    /**
     * Cascades a selection down one level: the selected item's id keys filtermap, and its level
     * picks the spinner to refill, from level 1 filling sp2 to level 4 filling sp5. With
     * levelCount 3, choosing id 12 at level 1 loads filtermap "12" into sp2, and the listener set
     * on sp2 then fills sp3. An item whose level equals levelCount changes nothing.
     */
    private AdapterView.OnItemSelectedListener selectListener=new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView parent, View v, int position,
                                   long id) {
            CategoryItem vo = (CategoryItem) parent.getAdapter().getItem(position);

            String key = "" + vo.getContestVoteTypeId();
            final int level = vo.getLevel();
            int initlevel = level;
            List<CategoryItem> list = filtermap.get(key);
            if (level != levelCount) {
                // A "全部" choice or a childless item finds no list, so the next spinner gets the
                // placeholder with its level raised by one. Because the placeholder has id 0,
                // selecting it pushes the placeholder on down the same way until the last level.
                if (list == null || list.isEmpty()) {
                    list = nulllist;
                    initlevel++;
                    list.get(0).setLevel(initlevel);
                }
                if (level == 1) {
                    adapter2 = new ArrayAdapter<CategoryItem>(mcontext,
                            R.layout.custom_spinner_item, list
                    );
                    adapter2
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp2.setAdapter(adapter2);
                    sp2.setOnItemSelectedListener(selectListener);
                } else if (level == 2) {
                    adapter2 = new ArrayAdapter<CategoryItem>(mcontext,
                            R.layout.custom_spinner_item, list
                    );
                    adapter2
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp3.setAdapter(adapter2);
                    sp3.setOnItemSelectedListener(selectListener);
                } else if (level == 3) {
                    adapter2 = new ArrayAdapter<CategoryItem>(
                            mcontext, R.layout.custom_spinner_item, list
                    );
                    adapter2
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp4.setAdapter(adapter2);
                    sp4.setOnItemSelectedListener(selectListener);
                } else if (level == 4) {
                    adapter2 = new ArrayAdapter<CategoryItem>(mcontext,
                            R.layout.custom_spinner_item, list
                    );
                    adapter2
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // sp5 gets no listener, since it is the deepest spinner this code fills.
                    sp5.setAdapter(adapter2);
                }
            }
        }
        public void onNothingSelected(AdapterView parent) {

        }
    };

    @Override
    protected View onLoaderCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vote_filter_menu, container, false);
        vote_confirm = (TextView) view.findViewById(R.id.vote_confirm);
        vote_reset = (TextView) view.findViewById(R.id.vote_reset);
        listview = (ListView) view.findViewById(R.id.filterlist);
        listview.setAdapter(adapter);
        vote_confirm.setOnClickListener(this);
        vote_reset.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Confirm always sends five ids in spinner order. A spinner that was never created,
        // because the group has fewer than five levels, contributes 0, the same id that the "全部"
        // entries carry.
        switch (v.getId()) {
            case R.id.vote_confirm:
                int typeId1 =  getSelectVoteTypeId(sp1);
                int typeId2 =  getSelectVoteTypeId(sp2);
                int typeId3 =  getSelectVoteTypeId(sp3);
                int typeId4 =  getSelectVoteTypeId(sp4);
                int typeId5 =  getSelectVoteTypeId(sp5);
                List<Integer> list = new ArrayList<Integer>();
                list.add(typeId1);
                list.add(typeId2);
                list.add(typeId3);
                list.add(typeId4);
                list.add(typeId5);
                mFragmentInteractionListener.onFragmentInteraction(list);
                break;
            case R.id.vote_reset:
                // Only the first spinner is moved back to its "全部" entry; the deeper spinners are
                // refilled through selectListener when that selection is reported.
                resetSpinner(sp1);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the item at the spinner's current position from its adapter; this needs the spinner to
     * hold at least one item, which the "全部" and placeholder entries provide.
     */
    private int getSelectVoteTypeId(Spinner sp){
        int contestVoteTypeId;
        if(sp != null){
            int pos = sp.getSelectedItemPosition();
            CategoryItem vo = (CategoryItem)sp.getAdapter().getItem(pos);
             contestVoteTypeId = vo.getContestVoteTypeId();
        }else{
            contestVoteTypeId = 0;
        }
        return contestVoteTypeId;
    }

    private void resetSpinner(Spinner sp){
        if(sp != null){
            sp.setSelection(0);
        }
    }

    /**
     * Gives one row per LevelItem, showing the level name and a spinner. As a side effect, getView
     * records the row spinners in sp1 to sp5 and replaces the fragment's adapter field.
     */
    public class FilterAdpater extends ArrayAdapter<LevelItem> {

        private int resourceId;
        private Context mcontext;
        private  ViewHolder holder;

        public FilterAdpater(Context context, int textViewResourceId, List<LevelItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            mcontext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call and convertView is not reused, so the tag is
            // always empty and a new ViewHolder is built each time.
            convertView = LayoutInflater.from(mcontext).inflate(resourceId, null);

            holder = (ViewHolder) convertView.getTag();
            if(holder == null){
                holder = new ViewHolder();
                holder.votespinner = (Spinner) convertView.findViewById(R.id.votespinner);
                holder.sptitle = (TextView) convertView.findViewById(R.id.sptitle);
                holder.votespinner.setTag(position);
                convertView.setTag(holder);
            }

            LevelItem vo = getItem(position);
            holder.sptitle.setText(vo.getLevelName());

            // 设置下拉列表选择框监听器
            if (position == 0) {
                // The first row gets the top-level items and is where the cascade starts.
                adapter = new ArrayAdapter<CategoryItem>(mcontext, R.layout.custom_spinner_item, level1list);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                holder.votespinner.setAdapter(adapter);
                holder.votespinner.setOnItemSelectedListener(selectListener);
                sp1 = holder.votespinner;
            } else {
                if (position == 1)
                    sp2 = holder.votespinner;
                else if (position == 2)
                    sp3 = holder.votespinner;
                else if (position == 3)
                    sp4 = holder.votespinner;
                else if (position == 4)
                    sp5 = holder.votespinner;

                // Rows below the first start with only the shared placeholder, stamped with level
                // position + 1, so row 1 gets level 2; selectListener replaces this list once the
                // row above reports a selection.
                List<CategoryItem> temp = new ArrayList<CategoryItem>();
                temp.add(nulllist.get(0));
                temp.get(0).setLevel(position + 1);
                 adapter = new ArrayAdapter<CategoryItem>(mcontext, R.layout.custom_spinner_item, temp);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                holder.votespinner.setAdapter(adapter);
                holder.votespinner.setOnItemSelectedListener(selectListener);
            }
            return convertView;
        }
        public class ViewHolder{
            TextView sptitle;
            Spinner votespinner;
        }
    }


    @Override
    protected void sendGsonRequest(){
        if(groupId != null){
            // The response is parsed as BaseResponseModel<FilterGroup>, and its data is handed to
            // parseFitlterData; on a network error the fragment shows the reload text instead.
            StringRequest strReq = new StringRequest(URLConfig.getFilterVoteGroupUrl(groupId), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Type type = new TypeToken<BaseResponseModel<FilterGroup>>(){}.getType();
                    BaseResponseModel<FilterGroup> data = GsonUtils.fromJson(response, type);
                    FilterGroup filterGroup = data.getData();
                    parseFitlterData(filterGroup);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    setEmpty(true);
                    setEmptyText(R.string.net_error_reload);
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

            // Adding String request to request queue
            strReq.setShouldCache(true);
            // Caching is turned on before queuing, so Volley may answer a repeat request for the
            // same URL from its cache.
            XMApplication.getInstance().addToRequestQueue(strReq);
        }
    }

    /**
     * Does nothing for a null group. Otherwise it rebuilds levelMap, level1list and filtermap, and
     * it binds a FilterAdpater over the level list only when the category list is non-null.
     */
    public void parseFitlterData(FilterGroup filtergroup){
        if(filtergroup != null){
           superlevellist =  filtergroup.getLevelList();
           levelCount = superlevellist.size();
            levelMap.clear();
                for(int j = 0;j < levelCount;j++){
                    LevelItem litem = superlevellist.get(j);
                    levelMap.put(litem.getLevelID(),litem.getLevel());
                }

            CategoryItem allItem = new CategoryItem();
            allItem.setContestVoteTypeDesc("全部");
            allItem.setLevel(1);
            allItem.setContestVoteTypeId(0);
            level1list.clear();
            level1list.add(allItem);

            // nulllist is appended to on each call and never cleared, but readers use only index
            // 0.
            CategoryItem placeholder = new CategoryItem();
            placeholder.setContestVoteTypeDesc("全部");
            placeholder.setLevel(1);
            placeholder.setContestVoteTypeId(0);
            nulllist.add(placeholder);
            filtermap = new HashMap<String, List<CategoryItem>>();
            setShown(true);
            setEmpty(false);
            List<CategoryItem> categoryList = filtergroup.getCategoryList();
            if(categoryList != null){
                // Groups children by runs of the same super type id, so the children of one parent
                // must be adjacent; a super id that reappears later replaces its earlier group.
                // Trace with A (super 0), B and C (super 5) and D (super 7): A joins level1list;
                // at B, the first put stores an empty list under "5" and temp becomes [全部, B]; C
                // is appended; at D, "5" gets [全部, B, C] and temp becomes [全部, D], which is stored
                // under "7" after the loop.
                List<CategoryItem> temp = new ArrayList<CategoryItem>();
                int currentSuperTypeId = 0;
                for(int i = 0;i < categoryList.size();i++){
                    CategoryItem vo = categoryList.get(i);
                     int superTypeId=vo.getContestVoteSuperTypeId();
                     // Every category's level id must be present in levelMap, because the Integer
                     // it returns is unboxed to int.
                     int level =  levelMap.get(vo.getContestVoteLevelId());
                    vo.setLevel(level);
                     if(superTypeId == 0){
                         level1list.add(vo);
                     }else{
                         if (currentSuperTypeId != superTypeId){
                             if(currentSuperTypeId == 0){
                                 currentSuperTypeId = superTypeId;
                             }
                             CategoryItem allobj = new CategoryItem();
                             allobj.setContestVoteTypeDesc("全部");
                             allobj.setContestVoteTypeId(0);
                             // A group's "全部" entry takes the level of the group's first child.
                             allobj.setLevel(level);
                             filtermap.put(currentSuperTypeId+"",temp);
                             temp = new ArrayList<CategoryItem>();
                             temp.add(allobj);
                             temp.add(vo);
                             currentSuperTypeId = superTypeId;
                         }else{
                             temp.add(vo);
                         }
                     }
                }
                filtermap.put(currentSuperTypeId+"",temp);
                filteradpater = new FilterAdpater(mcontext,R.layout.vote_filter_item,superlevellist);
                listview.setAdapter(filteradpater);
            }
        }
    }
}
