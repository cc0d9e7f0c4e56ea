/*
 * Shows a two-row list of exchange options and opens the screen for the row the user taps.
 * onCreate reads the countDesc extra before the layout is set. initView finds the list,
 * initListeners wires its clicks, and initData builds one ImageList per title/icon pair and hands
 * them with countDesc to ExchangeAdapter. A tap passes the row id to onItemClickList, which picks
 * the target activity.
 */
package com.telderex.life.ui.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.ImageList;
import com.telderex.life.ui.personal.adapter.ExchangeAdapter;
import com.telderex.life.ui.shop.activity.IntergralActivity;
import com.telderex.life.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ExchangeActivity extends BaseTitleActivity {
    private Activity act;
    private ListView plv;
    private List<ImageList> imageLists;
    private ExchangeAdapter adapter;
    private Intent intent;

    /**
     * TV_TITLE and ICON are parallel arrays: entry i of each forms row i, so ICON must be at least
     * as long as TV_TITLE. Their order must also match the switch cases in onItemClickList.
     */
    private String[] TV_TITLE = {"学分兑换", "兑换码"};
    private int[] ICON = {R.drawable.integral, R.drawable.gift_exchange};

    private int countDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;

        // Defaults to 0 when the caller sends no countDesc extra; the value is only passed on to
        // ExchangeAdapter.
        countDesc = getIntent().getIntExtra("countDesc", 0);

        setContentView(R.layout.activity_exchange);
    }

    @Override
    public void initView() {
        super.initView();
        plv = findViewById(R.id.plv);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        //列表点击回调
        plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Logger.e("条目position" + position + "被点击了");
                Logger.e("条目id" + id + "被点击了");
                // The row id, not the position, selects the target, so the adapter's ids must be 0
                // and 1 for the two rows.
                onItemClickList((int) id);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("兑换");

        imageLists = new ArrayList<>();
        for (int i = 0; i < TV_TITLE.length; i++) {
            ImageList imageList = new ImageList();
            imageList.name = TV_TITLE[i];
            imageList.setIcon(ICON[i]);
            imageLists.add(imageList);
        }

        adapter = new ExchangeAdapter(imageLists, countDesc);
        plv.setAdapter(adapter);

    }

    //列表条目点击回调
    private void onItemClickList(int position) {
        // Any id other than 0 or 1 falls to default and opens nothing.
        switch (position) {
            case 0://学分兑换
                intent = new Intent(act, IntergralActivity.class);
                startActivity(intent);
                break;
            case 1://兑换码
                intent = new Intent(act, GiftExchangeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
