/*
 * Shows a form that creates or edits a delivery address and sends it to the server through
 * MessageTask. The intent's flags choose the mode. A value of 2 means edit: the serialized
 * AddressEntity under "ENTITY" fills the fields, and the delete row stays visible. Any other value
 * means a new address. initData and initListeners rely on views, flags and the input manager that
 * initView assigns. Saving validates the fields and then calls addAddr or editAddr, and the delete
 * row calls deleAddr. Each success sets RESULT_OK and finishes. Edit and delete also post a
 * RecordAddressIdEvent when the id matches one stored by UserDao.
 */
package com.telderex.life.ui.shop.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.AddressEntity;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.RecordAddressIdEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.ui.city.AreaDao;
import com.telderex.life.ui.city.ProvinceBean;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewAddAddressActivity extends BaseTitleActivity {

    private EditText et_getMan, et_getPhone, et_getAddress;
    private TextView et_getDiqu;
    private CheckBox checkbox;
    private Intent intent;
    /**
     * The mode is read with Intent.getFlags(), not from an extra, so the launching code must set
     * it with setFlags.
     */
    private int flags;//判断是新增地址还是编辑地址flags=2为编辑
    private AddressEntity entity;
    private LinearLayout linearDelete;
    private TextView tvDeleteaddr;
    private View viewZhanHei;
    private View viewZhanLine;

    private Typeface face;
    private Typeface faceBlack;
    private TextView tnTitle1;
    private TextView tnTitle2;
    private TextView tnTitle3;
    private TextView tnTitle4;
    private TextView tnTitle5;
    /**
     * Only assigned in edit mode, from the passed entity. It stays null for a new address, and the
     * delete row that would use it is hidden then.
     */
    private String addressId;//地址id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        face = AppConfig.FACE_FANGZHENG;
        faceBlack = AppConfig.FACE_FANG_BLACK;
    }

    @Override
    public void initView() {
        super.initView();
        intent = getIntent();
        flags = intent.getFlags();

        tnTitle1 = (TextView) findViewById(R.id.tn_title1);
        tnTitle2 = (TextView) findViewById(R.id.tn_title2);
        tnTitle3 = (TextView) findViewById(R.id.tn_title3);
        tnTitle4 = (TextView) findViewById(R.id.tn_title4);
        tnTitle5 = (TextView) findViewById(R.id.tn_title5);

        tnTitle1.setTypeface(face);
        tnTitle2.setTypeface(face);
        tnTitle3.setTypeface(face);
        tnTitle4.setTypeface(face);
        tnTitle5.setTypeface(faceBlack);

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        //删除按钮
        linearDelete = (LinearLayout) findViewById(R.id.linear_delete);

        viewZhanHei = findViewById(R.id.view_zhan_hei);
        viewZhanLine = findViewById(R.id.view_zhan_line);

        tvDeleteaddr = (TextView) findViewById(R.id.tv_deleteaddr);
        tvDeleteaddr.setTypeface(faceBlack);

        et_getMan = (EditText) findViewById(R.id.et_getMan);
        et_getMan.setTypeface(face);

        et_getPhone = (EditText) findViewById(R.id.et_getPhone);
        et_getPhone.setTypeface(face);

        et_getDiqu = (TextView) findViewById(R.id.et_getDiqu);
        et_getDiqu.setTypeface(face);

        et_getAddress = (EditText) findViewById(R.id.et_getAddress);
        et_getAddress.setTypeface(face);

        imm = (InputMethodManager) getSystemService(NewAddAddressActivity.INPUT_METHOD_SERVICE);

        // Edit mode keeps the delete row and its two separator views. Add mode hides all three, so
        // onClick can never reach deleAddr without an id.
        if (isEddr()) {
            setTopTxt("编辑地址");
        } else {
            setTopTxt("新增地址");
            linearDelete.setVisibility(View.GONE);
            viewZhanHei.setVisibility(View.GONE);
            viewZhanLine.setVisibility(View.GONE);
        }
        if (isEddr()) {
            // Edit mode requires the caller to put an AddressEntity under "ENTITY". Its fields are
            // read straight away to fill the form.
            entity = (AddressEntity) intent.getSerializableExtra("ENTITY");
            addressId = entity.addressId;
            et_getMan.setText(entity.consigneeName);
            et_getPhone.setText(entity.mobile);
            et_getDiqu.setText(entity.consigneeArea);
            et_getAddress.setText(entity.consigneeAddress);
            // Only an isDefault of 1 checks the box. Any other stored value loads as not default.
            checkbox.setChecked(entity.isDefault == 1);
        }
    }

    /**
     * True only when flags equals 2. Every other flag value, including 0 from a plain intent,
     * selects add mode.
     */
    private boolean isEddr() {
        return 2 == flags;
    }

    @Override
    public void initData() {
        super.initData();
        setRightTxtSize(12f);
        setRightTxtFace(faceBlack);
        setRightTxt("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_getMan.getText().toString();
                String phone = et_getPhone.getText().toString();
                String diqu = et_getDiqu.getText().toString();
                String address = et_getAddress.getText().toString();
                // Sent as 1 or 0, the same encoding that initView reads back from isDefault.
                int defaultAddr;
                if (checkbox.isChecked()) {
                    defaultAddr = 1;
                } else {
                    defaultAddr = 0;
                }
                // The checks run in this order and stop at the first failure, so only one toast
                // appears. For example, an empty name with a bad phone reports only the name.
                // Emptiness is tested before ValidateUtil so that an empty phone gets its own
                // message.
                if (TextUtils.isEmpty(name)) {
                    PopupUtil.toast("收货人不能为空");
                    return;
                } else if (TextUtils.isEmpty(phone)) {
                    PopupUtil.toast("手机号不能为空");
                    return;
                } else if (!ValidateUtil.isPhoneNumberValid(phone)) {
                    PopupUtil.toast("请输入有效的手机号！");
                    return;
                } else if (TextUtils.isEmpty(diqu)) {
                    PopupUtil.toast("地区不能为空");
                    return;
                } else if (TextUtils.isEmpty(address)) {
                    PopupUtil.toast("详细地址不能为空");
                    return;
                }
                // Edit resends the id captured in initView. Add sends no id, and the server
                // assigns one.
                if (isEddr()) {
                    editAddr(addressId, name, phone, diqu, address, defaultAddr);
                } else {
                    addAddr(name, phone, diqu, address, defaultAddr);
                }
            }
        });
        et_getDiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the picker opens; hidenKeyBoard() skips this when
                // no view has focus.
                hidenKeyBoard();
                // showCityDialog must run before showAtLocation because it assigns areaOptions,
                // which is null until the first click. Each click builds a new instance.
                showCityDialog();
                areaOptions.showAtLocation(et_getDiqu, Gravity.BOTTOM, 0, 0);
            }
        });
    }


    /**
     * Reloaded from AreaDao on every showCityDialog call rather than cached across clicks.
     */
    private List<ProvinceBean> provinceBeanList;
    com.pickerview.a areaOptions;

    public void showCityDialog() {
        provinceBeanList = AreaDao.getAllProvince(NewAddAddressActivity.this);
        areaOptions = new com.pickerview.a(this);
        areaOptions.a((ArrayList) provinceBeanList, true, false, true);
        areaOptions.a("", "", "区");
        areaOptions.a(new com.pickerview.a.a_2() {
            @Override
            public void onOptionsSelect(String province, String city, String district) {
                // Only province and city are kept, joined by a comma. For example, province P,
                // city C and district D give "P,C", and the district is dropped.
                et_getDiqu.setText(province + "," + city);
            }

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

            }
        });
    }

    /**
     * Assigned in initView. hidenKeyBoard uses it, so the area click must not run before initView.
     */
    InputMethodManager imm;

    private void hidenKeyBoard() { // 隐藏软键盘
        View focused = getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Registers the activity itself, so the click reaches onClick below. That method first
        // passes it to the base class.
        linearDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the delete row is handled here. In add mode it is GONE, so addressId is set
        // whenever this branch runs.
        if (v.getId() == R.id.linear_delete) {
            deleAddr(addressId);
        }
    }

    /**
     * 添加新地址
     *
     * @param consigneeName
     * @param mobile
     * @param addressCascade
     * @param consigneeAddress
     * @param isDefault
     */
    public void addAddr(String consigneeName, String mobile, String addressCascade, String consigneeAddress, int isDefault) {
        // The argument order differs from this method's parameters: area comes before the detail
        // address, and the mobile number follows both. Failure and finish only defer to
        // ApiCallBack2, so the form stays open with its input.
        MessageTask.addNewAddress(consigneeName, addressCascade, consigneeAddress, mobile, isDefault, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast("保存成功");
                // The result is set before finish() so the calling screen receives RESULT_OK when
                // this one closes.
                setResult(RESULT_OK);
                NewAddAddressActivity.this.finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 编辑地址
     *
     * @param adressId
     * @param consigneeName
     * @param mobile
     * @param addressCascade
     * @param consigneeAddress
     * @param isDefault
     */
    public void editAddr(final String adressId, String consigneeName, String mobile, String addressCascade, String consigneeAddress, int isDefault) {
        // The id goes first, then the same order as in addAddr: name, area, detail address,
        // mobile, default flag.
        MessageTask.editAddress(adressId, consigneeName, addressCascade, consigneeAddress, mobile, isDefault, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast("修改成功");
                setResult(RESULT_OK);
                NewAddAddressActivity.this.finish();
                // finish() only schedules the close, so the rest of this callback still runs. The
                // event goes out only when the edited id matches an address id held by UserDao.
                // Listeners then learn that a stored address has changed.
                if (adressId.equals(UserDao.getAddr()) ||
                        addressId.equals(UserDao.getFPAddr())) {
                    EventBus.getDefault().post(new RecordAddressIdEvent(adressId));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 删除地址
     *
     * @param fnId
     */
    public void deleAddr(final String fnId) {
        // fnId is the addressId loaded in edit mode. The screen closes only on success, so a
        // failed delete leaves the form open.
        MessageTask.deleteAddress(fnId, new ApiCallBack2<Msg>() {
            @Override
            public void onMsgFailure(String msg) {
                super.onMsgFailure(msg);
            }

            @Override
            public void onMsgSuccess(Msg msg) {
                super.onMsgSuccess(msg);
                PopupUtil.toast("删除成功！");
                setResult(RESULT_OK);
                NewAddAddressActivity.this.finish();
                // Compared as in editAddr: a stored id may be null (getFPAddr is never set).
                if(fnId.equals(UserDao.getAddr()) || fnId.equals(UserDao.getFPAddr())){
                    EventBus.getDefault().post(new RecordAddressIdEvent(fnId));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
