/*
 * Shows a list of radio hotline numbers. initData builds ten TvRadioHotline records in memory,
 * sets the header text, and attaches an ArrayAdapter over the list. Each row shows a number, a
 * name and a button. Tapping the button shows the row's number in a toast.
 */
package com.velvelia.app2.views.tv;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvelia.app2.R;
import com.velvelia.app2.model.tv.TvRadioHotline;
import com.velvelia.app2.views.ActionbarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 热线电话
 *
 */
public class TvRadioHotlineActivity extends ActionbarBaseActivity {

    private TvRadioHotlineAdpater tvRadioHotlineAdpater;
    /**
     * The adapter is given this list itself, so rows reflect whatever it holds. initData clears it
     * before refilling, so calling initData again does not duplicate rows.
     */
    private List<TvRadioHotline> datas = new ArrayList<TvRadioHotline>();
    private ListView mListView;
    private TextView tv_radio_hotline_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        tv_radio_hotline_title = (TextView) findViewById(R.id.tv_radio_hotline_title);
        mListView = (ListView) findViewById(R.id.listView_tv_radio_hotline);
    }


    private void initData() {
        tv_radio_hotline_title.setText("厦门经济交通广播1");
        datas.clear();
        // Record i uses i as its id and appends it to the number prefix and to the name prefix.
        // For example, i = 3 gives id "3", a number ending in 3, and name 热线3.
        for (int i = 0; i < 10; i++) {
            TvRadioHotline hotline = new TvRadioHotline();
            hotline.setId(String.valueOf(i));
            hotline.setHotlinePhoneNum("400-000-000" + i);
            hotline.setHotlinePhoneName("热线" + i);
            datas.add(hotline);
        }
        tvRadioHotlineAdpater = new TvRadioHotlineAdpater(
                TvRadioHotlineActivity.this, R.layout.tv_hotline_list_item,
                datas);

        // The notify after setAdapter is harmless, because the list was already full when the
        // adapter was built.
        mListView.setAdapter(tvRadioHotlineAdpater);
        tvRadioHotlineAdpater.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tv_radio_hotline;
    }

    @Override
    protected void bindData(Object response) {

    }

    @Override
    protected void onErrorData(String error) {

    }

    /**
     * Declared as an inner class so the row click listener can use TvRadioHotlineActivity.this as
     * the toast context.
     */
    public class TvRadioHotlineAdpater extends ArrayAdapter<TvRadioHotline> {

        private int resourceId;
        private Context mcontext;
        /**
         * One shared holder field is overwritten on every getView call. It is only valid for the
         * row being built at that moment.
         */
        private ViewHolder viewHolder;

        public TvRadioHotlineAdpater(Context context, int textViewResourceId,
                                     List<TvRadioHotline> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            mcontext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates the row layout with no parent. The holder is then taken from the view's
            // tag, or created and stored there when absent.
            View view = LayoutInflater.from(mcontext).inflate(resourceId, null);
            viewHolder = (ViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                viewHolder.item_hotline_phone_num = (TextView) view
                        .findViewById(R.id.item_hotline_phone_num);
                viewHolder.item_hotline_phone_name = (TextView) view
                        .findViewById(R.id.item_hotline_phone_name);
                viewHolder.item_hotline_phone_btn = (TextView) view
                        .findViewById(R.id.item_hotline_phone_btn);
                view.setTag(viewHolder);
            }
            // Final so the click listener keeps this row's record. The toast therefore shows the
            // number of the row that was tapped, not the last one built.
            final TvRadioHotline tvRadioHotline = getItem(position);
            viewHolder.item_hotline_phone_num.setText(tvRadioHotline.getHotlinePhoneNum());
            viewHolder.item_hotline_phone_name.setText(tvRadioHotline.getHotlinePhoneName());
            viewHolder.item_hotline_phone_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(TvRadioHotlineActivity.this, tvRadioHotline.getHotlinePhoneNum(), Toast.LENGTH_SHORT).show();
                }
            });
            return view;
        }

        /**
         * Caches the three row views so they are looked up once per inflated row.
         */
        public class ViewHolder {
            TextView item_hotline_phone_num, item_hotline_phone_name, item_hotline_phone_btn;
        }

    }

}
