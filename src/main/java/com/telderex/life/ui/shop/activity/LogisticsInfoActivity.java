/*
 * Shows the shipment trace for one order. The order number and carrier code arrive as intent
 * extras. A header view holds the summary fields, and a ListView below it lists the trace entries.
 * initView builds the header and an empty adapter, then initData picks one of two requests by
 * carrier code. For the codes in ZITI and HTXQ_PS the reply carries the trace as one string, shown
 * in the header. For any other code the reply carries a list of entries, which is appended to
 * MyAdapter. Both replies fill the number, status label and carrier fields of the header.
 */
package com.telderex.life.ui.shop.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.KuaidiInfo;
import com.telderex.life.bean.KuaidiInfoDate;
import com.telderex.life.bean.KuaidiInfoZiti;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LogisticsInfoActivity extends BaseTitleActivity {

    private TextView tv_danhao;
    private TextView tv_zhuangtai;
    private TextView tv_laiyuan;
    private TextView tv_gfphone;
    private TextView tv_genzong;
    private TextView tv_trace;
    private TextView tv_danhao1;
    private TextView tv_zhuangtai1;
    private TextView tv_laiyuan1;
    private TextView tv_gfphone1;
    /**
     * Order number read from the ORDERNUM extra and passed as the tracking number to whichever
     * request initData chooses.
     */
    private String orderInfo;
    /**
     * Carrier code from the GS extra; it selects the request in initData and is also sent along
     * with it.
     */
    private String shipCompanyCode;
    private ListView lv_logistics;
    private MyAdapter adapter;
    private View header;
    /**
     * One typeface applied to the header fields and, through the inner adapter, to the text of
     * each trace row.
     */
    private Typeface face;
    /**
     * Carrier codes that take the single-string trace request; they are compared with equals on
     * the constant, so a null code falls through to the list request.
     */
    private String ZITI = "ziti";
    private String HTXQ_PS = "htxq";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        lv_logistics = (ListView) findViewById(R.id.lv_logistics);

    }


    @Override
    public void initView() {
        super.initView();
        face = AppConfig.FACE_FANGZHENG;

        orderInfo = getIntent().getStringExtra("ORDERNUM");
        shipCompanyCode = getIntent().getStringExtra("GS");
        // Inflated with no parent and added as a list header, so the summary scrolls together with
        // the trace rows instead of staying fixed.
        header = View.inflate(LogisticsInfoActivity.this, R.layout.logistices_header, null);
        tv_danhao = (TextView) header.findViewById(R.id.tv_danhao);
        tv_danhao.setTypeface(face);
        tv_zhuangtai = (TextView) header.findViewById(R.id.tv_zhuangtai);
        tv_zhuangtai.setTypeface(face);
        tv_laiyuan = (TextView) header.findViewById(R.id.tv_laiyuan);
        tv_laiyuan.setTypeface(face);
        tv_gfphone = (TextView) header.findViewById(R.id.tv_gfphone);
        tv_gfphone.setTypeface(face);
        tv_genzong = (TextView) header.findViewById(R.id.tv_genzong);
        tv_genzong.setTypeface(face);
        tv_trace = (TextView) header.findViewById(R.id.tv_trace);
        tv_trace.setTypeface(face);
        tv_danhao1 = (TextView) header.findViewById(R.id.tv_danhao1);
        tv_danhao1.setTypeface(face);
        tv_zhuangtai1 = (TextView) header.findViewById(R.id.tv_zhuangtai1);
        tv_zhuangtai1.setTypeface(face);
        tv_laiyuan1 = (TextView) header.findViewById(R.id.tv_laiyuan1);
        tv_laiyuan1.setTypeface(face);
        tv_gfphone1 = (TextView) header.findViewById(R.id.tv_gfphone1);
        tv_gfphone1.setTypeface(face);


        // Depends on the content view set in onCreate; addHeaderView is called before setAdapter,
        // which older Android releases require for list headers.
        lv_logistics = (ListView) findViewById(R.id.lv_logistics);
        lv_logistics.addHeaderView(header);
        // Passing null makes the adapter start from its own empty ArrayList, so later addList
        // calls have a list to append to.
        adapter = new MyAdapter(null, LogisticsInfoActivity.this);
        lv_logistics.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("物流信息");

        // Example: GS = "ziti" or "htxq" calls getKuaidiInfoNewZiti; GS = null or any other code
        // calls getKuaidiInfoNew.
        if (ZITI.equals(shipCompanyCode) || HTXQ_PS.equals(shipCompanyCode)) {
            getKuaidiInfoNewZiti(orderInfo, shipCompanyCode);
        } else {
            getKuaidiInfoNew(orderInfo, shipCompanyCode);
        }

    }




    @Override
    public void initListeners() {
        super.initListeners();

    }

    /**
     * Requests the list-style trace. On success it writes the number, status and carrier into the
     * header, hides the single-string trace view and appends the entries to the adapter. The
     * adapter is not cleared first, so each success adds to the rows already shown.
     */
    public void getKuaidiInfoNew(String ordernum, String shipcode) {
        MessageTask.getKuaidiResult(ordernum, shipcode, new ApiCallBack2<KuaidiInfo>(LogisticsInfoActivity.this) {
            @Override
            public void onMsgSuccess(KuaidiInfo result) {
                super.onMsgSuccess(result);
                String nu = result.nu;
                tv_danhao.setText(nu);

                String state = result.state;

                // Maps the state code to a label; for example "3" shows the signed-for label,
                // while any value outside "0" to "6", including null, leaves the status text as it
                // was.
                if ("0".equals(state)) {
                    tv_zhuangtai.setText("运输中...");
                } else if ("1".equals(state)) {
                    tv_zhuangtai.setText("已揽收");
                } else if ("2".equals(state)) {
                    tv_zhuangtai.setText("疑难件");
                } else if ("3".equals(state)) {
                    tv_zhuangtai.setText("已签收");
                } else if ("4".equals(state)) {
                    tv_zhuangtai.setText("用户退签");
                } else if ("5".equals(state)) {
                    tv_zhuangtai.setText("派件中...");
                } else if ("6".equals(state)) {
                    tv_zhuangtai.setText("快递退回");
                }

                List<KuaidiInfoDate> data = result.data;
                // INVISIBLE rather than GONE, so the trace view keeps its space in the header
                // layout.
                tv_trace.setVisibility(View.INVISIBLE);

                // A null or empty list leaves the rows unchanged; addList repeats the same check.
                if (data != null && data.size() > 0) {

                    adapter.addList(data);
                }
                tv_laiyuan.setText(result.com);

            }

        });
    }
    /**
     * Fills the header the same way as getKuaidiInfoNew, but through getKuaidiResultHtxq, whose
     * reply holds the whole trace as one string; the list rows are not touched.
     */
    public void getKuaidiInfoNewZiti(String ordernum, String shipcode) {
        MessageTask.getKuaidiResultHtxq(ordernum, shipcode, new ApiCallBack2<KuaidiInfoZiti>(LogisticsInfoActivity.this) {
            @Override
            public void onMsgSuccess(KuaidiInfoZiti result) {
                super.onMsgSuccess(result);
                String nu = result.nu;
                tv_danhao.setText(nu);

                String state = result.state;

                if ("0".equals(state)) {
                    tv_zhuangtai.setText("运输中...");
                } else if ("1".equals(state)) {
                    tv_zhuangtai.setText("已揽收");
                } else if ("2".equals(state)) {
                    tv_zhuangtai.setText("疑难件");
                } else if ("3".equals(state)) {
                    tv_zhuangtai.setText("已签收");
                } else if ("4".equals(state)) {
                    tv_zhuangtai.setText("用户退签");
                } else if ("5".equals(state)) {
                    tv_zhuangtai.setText("派件中...");
                } else if ("6".equals(state)) {
                    tv_zhuangtai.setText("快递退回");
                }

                String data = result.data;
                // Made visible here because the list path hides it; the tracking label is set even
                // when no trace text comes back.
                tv_trace.setVisibility(View.VISIBLE);
                tv_genzong.setText("物流跟踪：");
                // Null or empty trace text keeps whatever tv_trace showed before.
                if(!TextUtils.isEmpty(data)){
                    tv_trace.setText(data);
                    Logger.e("(String)param.data:"+data);
                }
                tv_laiyuan.setText(result.com);
            }

        });
    }

    /**
     * Backs the trace rows. Position 0 uses the large-circle layout and every later position uses
     * the small-circle layout, each with its own holder. Positions are counted within the adapter,
     * so the ListView header is not position 0 here.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;
        private List<KuaidiInfoDate> strs;

        /**
         * Keeps the given list only if it has items and otherwise creates a fresh ArrayList, so
         * strs is never null after construction.
         */
        public MyAdapter(List<KuaidiInfoDate> strs, Context context) {
            this.context = context;
            if (strs != null && strs.size() > 0) {
                this.strs = strs;
            } else {
                this.strs = new ArrayList<KuaidiInfoDate>();
            }
        }

        public void clear() {
            this.strs.clear();
            notifyDataSetChanged();
        }

        public void addList(List<KuaidiInfoDate> strs) {
            if (strs != null && strs.size() > 0) {
                this.strs.addAll(strs);
                notifyDataSetChanged();
            }
        }

        /**
         * Removes by index; an index outside the list makes List.remove throw.
         */
        public void remove(int id) {
            this.strs.remove(id);
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            if (strs == null || strs.size() <= 0) {
                return 0;
            }
            return strs.size();
        }

        @Override
        public Object getItem(int position) {
            return strs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Reuses convertView when the ListView supplies one. Because getItemViewType separates
         * position 0 from the rest, a recycled view carries the holder type that matches its
         * position, which keeps the casts on the tag valid.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderHeader headerHolder = null;
            ViewHolderBody bodyHolder = null;

            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = View.inflate(context, R.layout.logistices_item, null);
                    headerHolder = new ViewHolderHeader();
                    headerHolder.img_circle_big = (ImageView) convertView.findViewById(R.id.img_circle_big);
                    headerHolder.tv_wl_addr = (TextView) convertView.findViewById(R.id.tv_wl_addr);
                    headerHolder.tv_wl_phone = (TextView) convertView.findViewById(R.id.tv_wl_phone);
                    headerHolder.tv_wl_time = (TextView) convertView.findViewById(R.id.tv_wl_time);
                    convertView.setTag(headerHolder);
                } else {
                    convertView = View.inflate(context, R.layout.logistices_item1, null);
                    bodyHolder = new ViewHolderBody();
                    bodyHolder.img_circle_small = (ImageView) convertView.findViewById(R.id.img_circle_small);
                    bodyHolder.tv_wl_addr1 = (TextView) convertView.findViewById(R.id.tv_wl_addr1);
                    bodyHolder.tv_wl_phone1 = (TextView) convertView.findViewById(R.id.tv_wl_phone1);
                    bodyHolder.tv_wl_time1 = (TextView) convertView.findViewById(R.id.tv_wl_time1);
                    convertView.setTag(bodyHolder);
                }
            } else if (getItemViewType(position) == 0) {
                headerHolder = (ViewHolderHeader) convertView.getTag();
            } else {
                bodyHolder = (ViewHolderBody) convertView.getTag();
            }
            // Row 0 writes through the header holder and later rows through the body holder,
            // matching the holder created or fetched above; only the text and time are set, each
            // with the activity's typeface.
            if (position == 0) {
                if (strs.size() > 0) {
                    headerHolder.tv_wl_addr.setText(strs.get(position).context);
                    headerHolder.tv_wl_time.setText(strs.get(position).ftime);
                    headerHolder.tv_wl_addr.setTypeface(face);
                    headerHolder.tv_wl_time.setTypeface(face);
                }
            } else {
                if (strs.size() > 0) {
                    bodyHolder.tv_wl_addr1.setText(strs.get(position).context);
                    bodyHolder.tv_wl_time1.setText(strs.get(position).ftime);
                    bodyHolder.tv_wl_addr1.setTypeface(face);
                    bodyHolder.tv_wl_time1.setTypeface(face);

                }
            }


            return convertView;
        }

        /**
         * Example: position 0 gives type 0, and positions 1, 2 and onward give type 1.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        /**
         * Caches the first row's view lookups so a recycled view skips findViewById.
         */
        public class ViewHolderHeader {
            TextView tv_wl_addr;
            TextView tv_wl_phone;
            TextView tv_wl_time;
            ImageView img_circle_big;
        }

        public class ViewHolderBody {
            TextView tv_wl_addr1;
            TextView tv_wl_phone1;
            TextView tv_wl_time1;
            ImageView img_circle_small;
        }
    }
}
