/*
 * Shows the shop's second-level category screen: a category list, a product grid with a banner
 * header, and a search bar that can replace the title bar. onCreate reads the screen size, then
 * initView builds the views and sends three requests: categories for the incoming itemId, the
 * banner, and products in mode "2" for that itemId. Tapping list row 0 reloads the banner and that
 * product list; any other row hides the banner and loads mode "1" products for the row's own id.
 * The banner callback stores jump data that itemClick uses when the banner is tapped, and onResume
 * refreshes the cart icon.
 */
package com.telderex.life.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ShopImgDetail;
import com.telderex.life.bean.TowClassify;
import com.telderex.life.bean.TowClassifyOrder;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.activity.MainActivity;
import com.telderex.life.ui.home.activity.ActivityDetailActivity;
import com.telderex.life.ui.home.activity.CreateBureauActivity;
import com.telderex.life.ui.home.activity.StudyCardPurchase;
import com.telderex.life.ui.home.activity.VedioDetailActivity;
import com.telderex.life.ui.shop.adapter.TowClassifyGridAdapter;
import com.telderex.life.ui.shop.adapter.TowClassifyListAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;
import com.telderex.life.util.StringUtils;
import com.telderex.life.view.ClearEditText;
import com.ns.mutiphotochoser.widget.HeaderGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pickerview.lib.DensityUtil;

import java.util.List;

/**
 * 商城二级分类
 */
@SuppressWarnings("deprecation")
public class GoodTowClassifyActivity extends BaseActivity implements View.OnClickListener{
/*
 编辑框文本接收
clearEditText
 */
	ClearEditText clearEditText;
	/*
	 输入法管理
	 */
	InputMethodManager imm;

	private HeaderGridView gv;
	private ListView lv;
	private ImageButton ibCar;
	private Intent intent;
	private String itemId;
	private TowClassifyListAdapter listAdapter;
	private TowClassifyGridAdapter gridAdapter;
	/**
	 * Screen size in pixels, set in onCreate before initView so that layout sizing and the grid
	 * adapter get real values.
	 */
	private int ScreenWidth,ScreenHeight;
	private LinearLayout llWidth;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	private ImageView ivOrderTopPicture;
	// 返回
	private ImageView imgBack;
	// 搜索提交
	TextView tv_search;
	// 搜索关闭
	LinearLayout ll_cancel;
	private RelativeLayout rlErjiGuide;
	// 搜索布局、标题布局
	private LinearLayout llSearch, rlTitle;
	// 搜索放大镜
	private TextView imgbutRight;
	/**
	 * True while the search bar is shown; onBackPressed reads it to close search instead of
	 * leaving the screen.
	 */
	private boolean shoeSearch;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_tow_classify);
		//获取屏幕的宽度和高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenWidth = dm.widthPixels;
		ScreenHeight = dm.heightPixels;
		
		// Must run after the size fields are set, because it passes them to the grid adapter and
		// sizes layouts from them.
		initView();
		initData();
		initListeners();

	}
	
	private void initView() {
		intent = getIntent();
		// If the extra is missing this is null, and it is passed as-is to the category and product
		// requests.
		itemId = intent.getStringExtra("itemId");
		// 返回
		imgBack = (ImageView) findViewById(R.id.img_back);
		// 搜索放大镜
		imgbutRight = (TextView) findViewById(R.id.imgbut_right);
		//购物车
		ibCar = (ImageButton) findViewById(R.id.ib_car);
		// 搜索输入信息
		clearEditText = (ClearEditText) findViewById(R.id.clearEditText);
		clearEditText.setTypeface(AppConfig.FACE_FANGZHENG);
		// 搜索布局
		llSearch = (LinearLayout) findViewById(R.id.ll_search);
		rlTitle = (LinearLayout) findViewById(R.id.rl_title);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 搜索提交
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search.setTypeface(AppConfig.FACE_FANGZHENG);
		// 搜索关闭
		ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);

		rlErjiGuide = (RelativeLayout) findViewById(R.id.rl_erji_guide);

		//更新首次启动的引导状态
		if(UserDao.getFirstStart() == 3){
			UserDao.setFirstStart(4);
		}


		lv = (ListView) findViewById(R.id.lv);
		gv = (HeaderGridView) findViewById(R.id.gv);

		// Both adapters start with a null list; the network callbacks fill them later.
		listAdapter = new TowClassifyListAdapter(GoodTowClassifyActivity.this, null);
		gridAdapter = new TowClassifyGridAdapter(GoodTowClassifyActivity.this, ScreenWidth, ScreenHeight, null);
		llWidth = (LinearLayout) findViewById(R.id.ll_width);
		
		imageLoader = ImageLoader.getInstance();
		options = new  DisplayImageOptions.Builder()				
				.showImageOnLoading(R.drawable.shop_fenlei_baner) 	// 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.shop_fenlei_baner) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.shop_fenlei_baner) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) 				// 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) 					// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build(); 							// 创建配置过得DisplayImageOption对象 
		


		//设置右侧内容区域的宽度
		if (ScreenWidth > 0) {
			// The right area takes 447/640 of the screen width in integer math, e.g. 1080 px gives
			// 1080*447/640 = 754.
			int layoutWidth = ScreenWidth * 447/640;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			int margin = DensityUtil.dp2px(this, 13);
			
			params.setMargins(margin, 0, margin, 0);
			llWidth.setLayoutParams(params);
		}
		
		View view=View.inflate(this, R.layout.good_item_top_picture, null);
		ivOrderTopPicture = (ImageView) view.findViewById(R.id.iv_order_top_picture);
		if(ScreenWidth > 0 && ScreenHeight > 0){
			int imageWith = ScreenWidth *447/640;
			//图片宽高比 447 : 153
			int imageHeight = imageWith * 153/447;
			// Keeps the 447:153 ratio; e.g. a width of 754 gives 754*153/447 = 258 px high.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);

			ivOrderTopPicture.setLayoutParams(params);
		}
		// The banner layout becomes the grid's header; ivOrderTopPicture inside it is the view
		// that is later shown, hidden and clicked.
		gv.addHeaderView(view);
		lv.setAdapter(listAdapter);
		gv.setAdapter(gridAdapter);
		// The three requests run asynchronously, so their callbacks may arrive in any order.
		getCategoryListings(itemId);
		getCategoryListingsLed();

		//加载列表
		getCategoryListingsOrder("2", itemId);
	}

	/**
	 * Runs on every return to the screen, so the cart icon follows login changes made elsewhere,
	 * such as on the login screen opened from the cart button.
	 */
	@Override
	public void onResume() {
		super.onResume();
		//已登录则获取购物车数量
		boolean isLogin = UserDao.checkUserIsLogin();
		if (isLogin) {
			getCartCount();
		}else {
			ibCar.setImageResource(R.drawable.shop_car_main_nojin);
		}

	}
	
	private void initData() {

	}
	
	private void initListeners() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				if (listAdapter != null) {
					Object item = listAdapter.getItem(position);
					if (item != null) {
						if (gridAdapter != null) {
							// Old products are cleared at once, so the grid stays empty until the
							// new request answers.
							gridAdapter.clear();
						}
						// Row 0 restores the banner and the mode "2" list for the incoming itemId.
						// Other rows hide the banner and request mode "1" with that row's own
						// itemId.
						if(position == 0){
							getCategoryListingsLed();
							getCategoryListingsOrder("2", itemId);
						}else {
							
							ivOrderTopPicture.setVisibility(View.GONE);
							String classifyId = ((TowClassify) item).itemId;
							getCategoryListingsOrder("1", classifyId);
						}
						
						// Highlights the tapped row only after its load has started.
						listAdapter.updateBackSelect(position);
						
					}
				}
			}
		});
		
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Object item = gridAdapter.getItem((int)id);
				if (gridAdapter != null) {
					// The grid entry is cast to TowClassifyOrder, and its goodsId is passed as
					// GOODID to the product screen.
					TowClassifyOrder order = (TowClassifyOrder) item;
					intent = new Intent(GoodTowClassifyActivity.this,ShopProductActivity.class);
					String searchId = order.goodsId;
					intent.putExtra("GOODID", searchId);
					startActivity(intent);
				}
				
			}
		});
		
		imgBack.setOnClickListener(this);
		imgbutRight.setOnClickListener(this);
		ibCar.setOnClickListener(this);
		ll_cancel.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		ivOrderTopPicture.setOnClickListener(this);
		rlErjiGuide.setOnClickListener(this);
		//搜索跳转
		clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Handles both the keyboard's search action and a hardware search key; event can
				// be null for editor actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH))
				{
					if (StringUtils.isEmpty(clearEditText.getText().toString())) {
						PopupUtil.toast("请输入搜索关键字");
					} else {
						Logger.e("搜索SearchShopActivity");
						intent = new Intent(GoodTowClassifyActivity.this, GoodsThemeShopNewActivity.class);
						// The query is trimmed before it is sent to the search results screen.
						intent.putExtra("searchcode", clearEditText.getText().toString().trim());
						startActivity(intent);
					}


					// Returns true whether or not a search started, so the editor treats the
					// action as handled.
					return true;
				}
				return false;
			}
		});

	}

	public void itemClick(String action, String url, String title) {

		// Maps the banner's action code to a screen, with url carrying the id or link that screen
		// needs. parseInt throws on a null or non-numeric code, which the banner click catches.
		// Unlisted codes do nothing.
		switch (Integer.parseInt(action)){
			case 0: // 商品
				intent = new Intent(this, ShopProductActivity.class);
				intent.putExtra("GOODID", url);
				startActivity(intent);
				break;
			case 4:
				Intent intent = new Intent();
				// Code 4 opens url with the system VIEW action, e.g. a browser for a web link.
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
				break;
			case 5:
				startActivity(new Intent(GoodTowClassifyActivity.this, PreferentialActivity.class));
				break;
			case 6:
				startActivity(new Intent(this, IntergralActivity.class));
				break;
			case 7:
				intent = new Intent(this, ActivityDetailActivity.class);
				intent.putExtra("actId", url);
				startActivity(intent);
				break;
			case 8:
				startActivity(new Intent(this, StudyCardPurchase.class));
				break;
			case 9:
				intent = new Intent(this, VedioDetailActivity.class);
				intent.putExtra("id", url);
				startActivity(intent);
				break;
			case 12:

				// Codes 12, 13 and 14 all open MainActivity and differ only in the JF extra: 0, 1
				// and 3.
				intent = new Intent(GoodTowClassifyActivity.this, MainActivity.class);
				intent.putExtra("JF",0);
				startActivity(intent);
				break;
			case 13:

				intent = new Intent(GoodTowClassifyActivity.this,MainActivity.class);
				intent.putExtra("JF",1);
				startActivity(intent);
				break;
			case 14:

				intent = new Intent(GoodTowClassifyActivity.this,MainActivity.class);
				intent.putExtra("JF",3);
				startActivity(intent);
				break;
			case 15:
				startActivity(new Intent(GoodTowClassifyActivity.this,CreateBureauActivity.class));

				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back://返回
			finish();
			break;
		case R.id.imgbut_right://搜索放大镜
			llSearch.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE, so the title bar keeps its space while search is open.
			rlTitle.setVisibility(View.INVISIBLE);
			shoeSearch = true;
			openKeyBoard();
			break;
		case R.id.ib_car://购物车
			// A user who is not logged in goes to the login screen, and the cart is not opened.
			if (!UserDao.checkUserIsLogin()) {
				PopupUtil.toast("您尚未登录，请先登录");
				showLoginDialog();
				return;
			}
			intent = new Intent(GoodTowClassifyActivity.this, GoodsCarListActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_search://搜索
			// The search button only closes the bar; the search itself starts from the keyboard's
			// search action.
			searchShowClose();
			break;
		case R.id.ll_cancel://取消搜索

			searchShowClose();
			break;
			case R.id.iv_order_top_picture:

				try {
					// typeImg, urlImg and title stay null until the banner request succeeds; the
					// catch covers a tap before then or a non-numeric type.
					itemClick(typeImg, urlImg, title);
				}catch (Exception e){

					Logger.e(Log.getStackTraceString(e));
				}

				break;

			case R.id.rl_erji_guide:
				//隐藏引导
				rlErjiGuide.setVisibility(View.GONE);
				break;

		default:
			break;
		}
	}

	/**
	 * 搜索关闭
	 */
	private void searchShowClose() {
		llSearch.setVisibility(View.GONE);
		shoeSearch = false;
		// The keyboard is hidden before the text is cleared and the title is shown again; this is
		// also the path onBackPressed takes.
		hidenKeyBoard();
		// Clears the query so the next time the bar opens it starts empty.
		clearEditText.setText("");
		rlTitle.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏虚拟键盘
	 */
	private void hidenKeyBoard()
	{
		// Hiding needs the focused view's window token; with no focused view or no token, the
		// keyboard is left as it is.
		View view = getCurrentFocus();
		if (view != null)
		{
			// 获取当前获得焦点的View的InputMethodManager，这样才能将它隐藏
			IBinder binder = view.getWindowToken();
			if (binder != null)
				imm.hideSoftInputFromWindow(binder,
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 打开输入法
	 */
	private void openKeyBoard()
	{
		// 设置输入框获取焦点
		clearEditText.requestFocus();
		// 切换输入法的显示状态
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 购物车数量
	 */
	private void getCartCount() {
		UserTask.getCart(new ApiCallBack2<Msg<Double>>() {
			@Override
			public void onMsgSuccess(Msg<Double> result) {
				super.onMsgSuccess(result);
				// The cart amount arrives as a Double and is truncated, e.g. 0.5 becomes 0 and
				// shows the empty-cart icon.
				int desc = result.getData().intValue();
				if (desc > 0) {
					ibCar.setImageResource(R.drawable.shop_car_jin);
				} else {
					ibCar.setImageResource(R.drawable.shop_car_main_nojin);
				}
			}
		});
	} 
	
	
	/**
	 * 获取分类列表
	 */
	public void getCategoryListings(String id) {
		UserTask.getCategoryListings(id, new ApiCallBack2<List<TowClassify>>() {

			@Override
			public void onResultNullOrEmptyList(ApiResult<List<TowClassify>> apiResult) {
				super.onResultNullOrEmptyList(apiResult);
			}

			@Override
			public void onMsgFailure(String failureDesc) {
				super.onMsgFailure(failureDesc);
			}

			@Override
			public void onMsgSuccess(List<TowClassify> result) {
				super.onMsgSuccess(result);
				if (listAdapter != null) {
					// Old categories are dropped, so each response replaces the list rather than
					// adding to it.
					listAdapter.clear();
				}
				listAdapter.addList(result);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	
	
	/**
	 * 获取商品列表
	 */
	public void getCategoryListingsOrder(String order, String id) {
		UserTask.getCategoryListingsOrder(order, id, new ApiCallBack2<List<TowClassifyOrder>>() {

			@Override
			public void onResultNullOrEmptyList(ApiResult<List<TowClassifyOrder>> apiResult) {
				super.onResultNullOrEmptyList(apiResult);
			}

			@Override
			public void onMsgFailure(String failureDesc) {
				super.onMsgFailure(failureDesc);
			}

			@Override
			public void onMsgSuccess(List<TowClassifyOrder> result) {
				super.onMsgSuccess(result);
				if (gridAdapter != null) {
					// Same replace-not-append rule for products, so a late answer for an earlier
					// category overwrites the grid.
					gridAdapter.clear();
				}
				gridAdapter.addList(result);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	


	/**
	 * Banner jump data: the action code, the id or link, and the title. The banner callback sets
	 * it, and banner taps use it.
	 */
	private String typeImg, urlImg ,title ;

	/**
	 * 获取顶部图片
	 */
	public void getCategoryListingsLed() {
		UserTask.getCategoryListingsLed(new ApiCallBack2<ShopImgDetail>() {

			@Override
			public void onResultNullOrEmptyList(ApiResult<ShopImgDetail> apiResult) {
				super.onResultNullOrEmptyList(apiResult);
				//隐藏图片
				ivOrderTopPicture.setVisibility(View.GONE);
			}

			@Override
			public void onMsgFailure(String failureDesc) {
				// Failure hides the banner, just as an empty result does.
				ivOrderTopPicture.setVisibility(View.GONE);
				super.onMsgFailure(failureDesc);
			}

			@Override
			public void onMsgSuccess(ShopImgDetail result) {
				super.onMsgSuccess(result);
				// Made visible again because a tap on a category row other than row 0 may have
				// hidden it.
				ivOrderTopPicture.setVisibility(View.VISIBLE);
				String url = result.imageUrl;
				imageLoader.displayImage(url, ivOrderTopPicture, options);
				typeImg = result.type;
				urlImg = result.jumpId;
				title = result.title;
				// A blank title is stored as an empty string, not null.
				if (!StringUtils.isNotBlank(title)) {
					title = "";
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		//搜索框打开时先关闭搜索框
		if (shoeSearch) {
			// With search open, Back only closes the search bar and stays on this screen.
			searchShowClose();
			return;
		}
		super.onBackPressed();
	}

	/**
	 * 跳转到登录界面
	 */
	private void showLoginDialog() {
		// Opens the login screen directly; no dialog is shown.
		startActivity(new Intent(this, LoginAndRegisterActivity.class));
	}
}
