/*
 * Shows the user's saved shipping addresses and reloads them when they may have changed. initView
 * attaches a ManageAddrListAdapter with no data, and initData loads the list. The add button opens
 * NewAddAddressActivity for a result, and when that screen returns RESULT_OK the list is fetched
 * again. Leaving by back always reports RESULT_OK to the caller.
 */
package com.telderex.life.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.AddressEntity;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.shop.adapter.ManageAddrListAdapter;

import java.util.List;

public class ManageAddrListActivity extends BaseTitleActivity {

    /**
     * Request code for the add-address screen; onActivityResult does not check it, so any child
     * result of RESULT_OK triggers a reload.
     */
    public static final int EDIT_ADDR = 0xdc;
    private ListView lv_goods_address_admin;
    private Button add_new_addr;
    private Intent intent;
    private ManageAddrListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_addr);
    }

    @Override
    public void initView() {
        super.initView();
        lv_goods_address_admin = (ListView) findViewById(R.id.lv_goods_address_admin);
        add_new_addr = (Button) findViewById(R.id.add_new_addr);
        adapter = new ManageAddrListAdapter(this, null);
        lv_goods_address_admin.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt("管理收货地址");
        setBackCode(-1);
        getClassAddr();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The activity itself is the click listener; onClick calls super first so the base class's
        // click handling still runs.
        add_new_addr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.add_new_addr) {
            intent = new Intent(ManageAddrListActivity.this, NewAddAddressActivity.class);
            startActivityForResult(intent,EDIT_ADDR);
        }
    }

    public void getClassAddr() {
        MessageTask.getAddrListNew( new ApiCallBack2<List<AddressEntity>>() {
            @Override
            public void onMsgFailure(String errMsg) {
                super.onMsgFailure(errMsg);
            }

            @Override
            public void onMsgSuccess(List<AddressEntity> result) {
                super.onMsgSuccess(result);

                // Clearing before adding makes each load replace the shown addresses, so the list
                // matches the latest reply.
                if (adapter != null) {
                    adapter.clear();
                    adapter.addList(result);
                }
            }

            // A null or empty reply clears the list, so addresses from an earlier load do not stay
            // on screen.
            @Override
            public void onResultNullOrEmptyList(ApiResult<List<AddressEntity>> result) {
                super.onResultNullOrEmptyList(result);
                if (adapter != null) {
                    adapter.clear();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the child screen reports RESULT_OK; a cancelled add leaves the list as
        // it is.
        if(RESULT_OK == resultCode){
            getClassAddr();
        }

    }

    @Override
    public void onBackPressed() {

        // The result has to be set before super.onBackPressed finishes the activity, otherwise the
        // caller would not receive it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
