/*
 * Lets the user write a homework text for a subject, attach up to three photos and submit both.
 * onCreate reads the length limits and tip lines from the intent's HomeworkBean before
 * setContentView, and initView and initData read those fields. Photos come either from the camera,
 * compressed into a file, or from a multi-photo chooser intent; both paths end in addGridViewData,
 * which appends paths to the adapter. The adapter's list is what gets uploaded. Submit validates
 * the text and photos, maps the two option rows to a status of 0, 1 or 2, and calls
 * CommunityTask.writeHomework; on success it posts WriteHomeworkEvent and finishes.
 */
package com.telderex.life.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.HomeworkBean;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.WriteHomeworkEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.CommunityTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.PhotoViewPagerActivity1;
import com.telderex.life.ui.fragment.ActionSheet;
import com.telderex.life.util.CheckPermissionUtils;
import com.telderex.life.util.ImageUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.MyTextView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description :写作业
 */

public class WriteHomeworkActivity extends BaseTitleActivity implements ActionSheet.ActionSheetListener{
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * the chooser result from the camera result.
	 */
	private static final int REQUEST_PICK_PHOTO = 1;
	private static final int REQUEST_PICK_CAMAPTER = 2;
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 0;//动态权限请求码
	private static final int CANCLE_PUBLISH_ACTIVITY = 200;

	private EditText edt_content;
	private RecyclerView recyclerView;
	private WriteHomeworkAdapter adapter;

	private MyTextView tv_count,tv_img_count,tv_notify;
	private TextView submit;
	/**
	 * File path the camera is asked to write to; set in addCreame and read back in
	 * onActivityResult.
	 */
	private String theLargeImagePath;
	private Intent intent;
	private LinearLayout ll_content,ll_one,ll_two;
	private RadioButton rb_one,rb_two;
	private EditText et_discuss_title;

	private Activity act;
	/**
	 * Both limits come from the bean; if no bean is passed they stay 0.
	 */
	private int minContent;
	private int maxContent;
	/**
	 * How many more photos the chooser may return; set by showPictureActionSheet before the sheet
	 * opens and read by insertDummyContact.
	 */
	private int photolimit = 0;
	private String id;
	/**
	 * Phone of the user logged in when the screen opened; onResume closes the screen if the
	 * current login differs.
	 */
	private String phone;
	private HomeworkBean bean;
	private List<String> tipMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		phone = UserDao.getPhone();
		bean = (HomeworkBean) getIntent().getSerializableExtra("bean");
		id = getIntent().getStringExtra("id");
		if(bean!=null){
			minContent = bean.minContent;
			maxContent = bean.maxContent;
			tipMessage = bean.tipMessage;
		}
		// Called after the bean fields are copied, so the limits and tips are already in place
		// when the views are set up from them.
		setContentView(R.layout.activity_write_homework);
	}

	@Override
	public void initView() {
		super.initView();
		edt_content = (EditText) findViewById(R.id.edt_content);
		tv_img_count = (MyTextView) findViewById(R.id.tv_img_count);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		submit = (TextView) findViewById(R.id.submit);
		tv_count = (MyTextView) findViewById(R.id.tv_count);
		tv_notify= (MyTextView) findViewById(R.id.tv_notify);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_one = (LinearLayout) findViewById(R.id.ll_one);
		ll_two = (LinearLayout) findViewById(R.id.ll_two);
		rb_one = (RadioButton) findViewById(R.id.rb_one);
		rb_two = (RadioButton) findViewById(R.id.rb_two);

		edt_content.setHint("作业不可以少于" + minContent +"个字符");
		tv_count.setText("0/"+maxContent);
		edt_content.setTypeface(AppConfig.FACE_FANGZHENG);
		// The length filter stops typing beyond maxContent, so the counter normally shows at most
		// maxContent/maxContent.
		InputFilter[] filters={new InputFilter.LengthFilter(maxContent)};
		edt_content.setFilters(filters);
		initRecyclerView();

	}
	private void initRecyclerView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		adapter = new WriteHomeworkAdapter(act,true,tv_img_count);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String content = edt_content.getText().toString();
				// Checks run in order: blank text, text blank once newlines are removed, and then
				// raw length below minContent. For example, with minContent 10 the text "abc"
				// passes the first two checks and fails the third.
				if (content.trim().length()<1){
					MyToast.show(act,"作业不可少于" + minContent + "个字符");
				}else if(content.replace("\n","").trim().length()<1){
					MyToast.show(act,"作业不可少于"+ minContent +"个字符");
				}else if (content.length()<minContent  ){
					MyToast.show(act, "作业不可少于"+ minContent +"个字符");
				}else if(rb_one.isChecked() && adapter.getAllItem().size() <= 0){
					MyToast.show(act,"批改作业功能需要上传作品照片");
				}else {
					// Status sent to the server: 1 when the first row is checked, 2 when the
					// second is, and 0 when neither is. The row click handlers keep at most one of
					// them checked.
					int flag = 0;
					if(rb_one.isChecked()) {
						flag = 1;
					}else {
						flag = 0;
					}
					if(rb_two.isChecked()) {
						flag = 2;
					}
					publishHomeworkReq(flag);
				}
			}
		});

		edt_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// The else branch keeps the counter at the maximum if the text is ever longer than
				// maxContent.
				if (s.length() <= maxContent){
					tv_count.setText(s.length()+"/"+maxContent);
				}else {
					tv_count.setText(maxContent+"/"+maxContent);
				}
			}
		});

		adapter.setOnItemListener(new WriteHomeworkAdapter.OnItemListener() {
			@Override
			public void OnItemListener(int position,View view) {
				//跳转照片预览
				if (position >= adapter.getItemsize()) {
					//跳转添加图片
					showPictureActionSheet( 3 - adapter.getItemsize());
				}else {
					PhotoViewPagerActivity1.start((FragmentActivity)act,view,position,adapter.getAllItem(),false);
				}
			}
		});

		ll_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clicking a checked row unchecks both rows, so the user can deselect everything,
				// which gives status 0. Clicking an unchecked row checks it and clears the other.
				if(rb_one.isChecked()) {
					rb_one.setChecked(false);
					rb_two.setChecked(false);
				}else {
					rb_one.setChecked(true);
					rb_two.setChecked(false);
				}
			}
		});

		ll_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(rb_two.isChecked()) {
					rb_two.setChecked(false);
					rb_one.setChecked(false);
				}else {
					rb_two.setChecked(true);
					rb_one.setChecked(false);
				}
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		setTopTxt(getResources().getString(R.string.write_homework));
		// With no tips the notice header is hidden; otherwise one inflated row per tip is added
		// after the old rows are cleared.
		if (tipMessage == null || tipMessage.size() == 0){
			tv_notify.setVisibility(View.GONE);
		}else {
			tv_notify.setVisibility(View.VISIBLE);
			int count = tipMessage.size();
			ll_content.removeAllViews();
			for (int i = 0; i < count; i++) {
				View inflate = LayoutInflater.from(act).inflate(R.layout.item_write_homework_notify, null);
				MyTextView tv_content = (MyTextView) inflate.findViewById(R.id.tv_content);
				tv_content.setText(StringUtils.getString(tipMessage.get(i)));
				ll_content.addView(inflate);
			}
		}

	}

	public void showPictureActionSheet( int photolimit) {
		// Stored before the permission check because showPopw runs later through the callback and
		// the chooser reads the field.
		this.photolimit = photolimit;
		CheckPermissionUtils.checkPerMissionMore(act, REQUEST_CODE_ASK_PERMISSIONS, new CheckPermissionUtils() {
			@Override
			public void executeFuntion() {
				showPopw();
			}
		}, AppConfig.PERMISSIONS1);
	}

	public void showPopw(){
		ActionSheet.createBuilder(act, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从相册中选择")
				.setCancelableOnTouchOutside(true)
				.setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the first extra button, the camera; index 1 is the album chooser.
		switch (index) {
			case 0:
				addCreame();
				break;
			case 1:
				insertDummyContact();
				break;
		}
	}

	private void insertDummyContact() {
		// The chooser is given the remaining photo limit and returns its paths in an extra that
		// onActivityResult reads.
		intent = new Intent("com.ns.mutiphotochoser.huatianpro.action.CHOSE_PHOTOS");
		intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", photolimit);
		startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	private void addCreame() {
		String fileDirs = "";
		// A folder is used only when external storage is mounted; otherwise fileDirs stays empty
		// and the method shows a toast and returns before starting the camera.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Logger.i("sd卡挂载");
			fileDirs = Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.SDFILE_IMAGE_PATH;
			File fileDir = new File(fileDirs);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
		}
		if(StringUtils.isEmpty(fileDirs)){
			PopupUtil.toast("无法保存照片，请检查SD卡是否挂载");
			return;
		}
		// The file name has a timestamp down to the second, so each capture gets a new file unless
		// two are taken within the same second.
		String fileName = "c_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		File file = new File(fileDirs, fileName);
		Uri uri;
		if (Build.VERSION.SDK_INT <= 23) {
			uri = Uri.fromFile(file);
		} else {
			uri = FileProvider.getUriForFile(act, "com.telderex.life.fileProvider", file);
		}
		// Kept so onActivityResult can open the captured image after the camera returns.
		theLargeImagePath = fileDirs + fileName;
		intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, REQUEST_PICK_CAMAPTER);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes the screen if the logged-in phone changed while it was in the background.
		if(!phone.equals(UserDao.getPhone())){
			finish();
		}
		MobclickAgent.onPageStart("发布");
	}

	/**
	 * Null lists are ignored; non-null paths are appended to the adapter, not put in place of the
	 * current ones.
	 */
	public void addGridViewData(List<String> dates){
		if(dates != null){
			adapter.setData(dates);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results return early, so data is only read after RESULT_OK.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_PICK_PHOTO:
				ArrayList<String> dateTemp = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
				addGridViewData(dateTemp);
				break;
			case REQUEST_PICK_CAMAPTER:
				// A compressed copy under SDFILE_IMAGE_PATH, keeping the captured file's name, is
				// what gets attached. It is added only when the compression reports success.
				if(StringUtils.isNotBlank(theLargeImagePath)) {
					try {
						File fileTemp = new File(theLargeImagePath);
						if (fileTemp.exists()) {
							//copy 到原图目录,并且设置好
							File originalDir = new File(AppConfig.SDFILE_IMAGE_PATH);
							if (!originalDir.exists()) {
								originalDir.mkdirs();
							}
							String orginalFilePath = AppConfig.SDFILE_IMAGE_PATH + fileTemp.getName();
							File orginalFile = new File(orginalFilePath);
							boolean isOk = false;
							isOk = ImageUtils.compressImageAndSaveToFile(theLargeImagePath, orginalFile, 150);//每张图小于一百五十k
							if (isOk) {
								ArrayList<String> dates = new ArrayList<String>();
								dates.add(orginalFilePath);
								addGridViewData(dates);
							}
						}
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
				break;
		}
	}

	/**
	 * The status is the flag chosen in the submit handler. The images are the adapter's own list,
	 * sent as it is at call time.
	 */
	private void publishHomeworkReq(int status) {
		String content=edt_content.getText().toString();
		String topic=edt_content.getText().toString();
		final ArrayList<String> mImagesList=adapter.getAllItem();
		Map<String,String> param=new HashMap<>();
		param.put("subjectId",id);
		param.put("content",content);
		// The wait dialog opens in onStart and closes in onFinish. Only a successful message
		// clears the text, posts WriteHomeworkEvent(true) and finishes.
		CommunityTask.writeHomework(param,status,mImagesList,new ApiCallBack2<Msg>() {
			@Override
			public void onStart() {
				super.onStart();
				showWaitDialog("正在上传");
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideWaitDialog();
			}

			@Override
			public void onResultNullOrEmptyList(ApiResult<Msg> t) {
				super.onResultNullOrEmptyList(t);
			}

			@Override
			public void onMsgSuccess(Msg result) {
				super.onMsgSuccess(result);
				try {
					edt_content.setText("");
					PopupUtil.toast(result.getText());
					EventBus.getDefault().post(new WriteHomeworkEvent(true));
					finish();
				}catch (Exception e) {
					Logger.e(Log.getStackTraceString(e));
				}
			}

			@Override
			public void onMsgFailure(String message) {
				super.onMsgFailure(message);
			}
		});
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the photo list and drops the adapter when the screen is destroyed.
		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
	}
}
