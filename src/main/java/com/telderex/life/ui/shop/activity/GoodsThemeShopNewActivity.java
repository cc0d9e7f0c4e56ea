/*
 * Shows a grid of goods, filled either by a name search when the intent carries "searchcode" or by
 * the goods of a theme given by "themeId". Tapping a cell opens ShopProductActivity with that
 * goods id. The top-right cart icon is re-chosen on every onResume from the server's cart count
 * when logged in. Tapping the icon opens the cart only for a logged-in user and otherwise sends
 * the user to LoginAndRegisterActivity. Both loaders replace the adapter contents, and only the
 * search path shows the empty-state view.
 */
package com.telderex.life.ui.shop.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.bean.ShopThemeChild;
import com.telderex.life.bean.ShopThemeNew;
import com.telderex.life.bean.ThemeGoodsViewsBean;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MessageTask;
import com.telderex.life.net.UserTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.net.utils.ApiResult;
import com.telderex.life.ui.activity.LoginAndRegisterActivity;
import com.telderex.life.ui.shop.adapter.MyShopGridAdapter;
import com.telderex.life.util.Logger;
import com.telderex.life.util.PopupUtil;

import java.util.List;

/**
 * 花店 商品展示
 */

public class GoodsThemeShopNewActivity extends BaseTitleActivity
{
    private GridView gv_search;
    private MyShopGridAdapter adapter;
    private Intent intent;
    /**
     * Screen size is measured once in initView and passed to the grid adapter to size its cells.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Made visible only when a search returns nothing; the theme path never shows it.
     */
    private TextView img_empty;
    List<ShopThemeChild> list;
    /**
     * Read in both modes but used only when the intent has no "searchcode" extra.
     */
    private String themeId;
    private String searchName;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shop1);
    }

    @Override
    public void initView()
    {
        super.initView();
        Logger.e("进入商城详细界面");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        Typeface face = AppConfig.FACE_FANGZHENG;

        gv_search = (GridView) findViewById(R.id.gv_search);
        img_empty = (TextView) findViewById(R.id.img_empty);

        img_empty.setTypeface(face);
        intent = getIntent();
        themeId = intent.getStringExtra("themeId");
        // Created with no data before any request, so the callbacks always find an adapter to
        // clear and fill.
        adapter = new MyShopGridAdapter(this, screenWidth, screenHeight, null);
        gv_search.setAdapter(adapter);
        // Search mode takes priority and titles the page with the query at once; theme mode gets
        // its title later from the response's categoryName.
        if(intent.hasExtra("searchcode")){
            searchName = intent.getStringExtra("searchcode");
            setTopTxt(searchName);
            getShopSearch(searchName);
        }else{
            getShopTheme(themeId);
        }
    }

    @Override
    public void initData()
    {
        super.initData();
    }

    @Override
    public void initListeners()
    {
        super.initListeners();
        //右上角购物车图标
        setshowRightOnClick(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                //会员没有登录，先提示去登陆
                if ( !UserDao.checkUserIsLogin() )
                {
                    //用户未登录，跳转登陆界面
                    PopupUtil.toast("您尚未登录，请先登录");
                    // Returning here keeps the cart from opening for a user who is not logged in.
                    showLoginDialog();
                    return;
                }
                intent = new Intent(GoodsThemeShopNewActivity.this,
                        GoodsCarListActivity.class);
                startActivity(intent);
            }
        });

        gv_search.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Null items are ignored, so a tap on a cell without data does nothing.
                ThemeGoodsViewsBean item = adapter.getItem(position);
                if ( item != null )
                {
                    intent = new Intent(GoodsThemeShopNewActivity.this,
                            ShopProductActivity.class);
                    String goodsId = item.goodsId;
                    intent.putExtra("GOODID", goodsId);
                    startActivity(intent);
                }

            }
        });
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the icon also updates on return from the login or cart screens.
        if ( UserDao.checkUserIsLogin() )
        {
            getCartCount();
        }
        else
        {
            setshowRightImg(R.drawable.shop_car_main_nojin);
        }

    }

    /**判断购物车有无数目*/
    private void getCartCount()
    {
        UserTask.getCart(new ApiCallBack2<Msg<Double>>()
        {
            @Override
            public void onMsgSuccess(Msg<Double> msg)
            {
                super.onMsgSuccess(msg);
                try
                {
                    // The count arrives as a Double and is truncated, so 0.5 becomes 0 and shows
                    // the empty-cart icon, while 1.0 shows the filled one.
                    if ( msg.getData().intValue() > 0 )
                    {
                        GoodsThemeShopNewActivity.this.setshowRightImg(R.drawable.shop_car_jin);
                    }
                    else
                    {
                        GoodsThemeShopNewActivity.this.setshowRightImg(R.drawable.shop_car_main_nojin);
                    }
                }
                catch (Exception e)
                {
                    // A missing payload, for example null data, throws and is only logged, so the
                    // icon stays as it was.
                    Logger.e(Log.getStackTraceString(e));
                }
            }

        });
    }

    /**通过themeid 获取 响应的 theme列表*/
    public void getShopTheme(String themeId)
    {

        MessageTask.getShopListById(themeId, new ApiCallBack2<ShopThemeNew>()
        {
            @Override
            public void onMsgSuccess(ShopThemeNew bean)
            {
                super.onMsgSuccess(bean);
                try
                {
                    // The page title comes from the response's categoryName even though the
                    // request is made by theme id.
                    String themeName = bean.categoryName;
                    List<ThemeGoodsViewsBean> goodsList = bean.goodsList;
                    //设置的title应该是 category的名字  不是 themename
                    setTopTxt(themeName);
                    if ( adapter != null )
                    {
                        // Clearing before adding replaces the grid with the new theme's goods
                        // instead of appending to them.
                        adapter.clear();
                    }
                    adapter.addList(goodsList);
                }
                catch (Exception e)
                {
                    Logger.e(Log.getStackTraceString(e));
                }

            }


            @Override
            public void onResultNullOrEmptyList(ApiResult<ShopThemeNew> apiResult)
            {
                // An empty theme only clears the grid; unlike search, it leaves img_empty hidden.
                super.onResultNullOrEmptyList(apiResult);
                try
                {
                    if ( adapter != null )
                    {
                        adapter.clear();
                    }
                }
                catch (Exception e)
                {
                    Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    /**通过 输入的  商品名称 获取  对应商品列表*/
    public void getShopSearch(String goodsname)
    {

        MessageTask.getShopSearch(goodsname, new ApiCallBack2<List<ThemeGoodsViewsBean>>()
        {
            @Override
            public void onMsgSuccess(List<ThemeGoodsViewsBean> responses)
            {
                super.onMsgSuccess(responses);
                try
                {
                    if ( adapter != null )
                    {
                        adapter.clear();
                    }
                    // Replaces the grid with the search results in the order the server returned
                    // them.
                    adapter.addList(responses);
                }
                catch (Exception e)
                {
                    Logger.e(Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResultNullOrEmptyList(ApiResult<List<ThemeGoodsViewsBean>> apiResult)
            {
                super.onResultNullOrEmptyList(apiResult);
                try
                {
                    if ( adapter != null )
                    {
                        adapter.clear();
                    }
                    // Shows the empty-state text only for a search that found nothing.
                    img_empty.setVisibility(View.VISIBLE);
                }
                catch (Exception e)
                {
                    Logger.e(Log.getStackTraceString(e));
                }

            }
        });
    }


    /***
     * 调到登陆界面
     */
    private void showLoginDialog()
    {
        // Despite the name, this opens the login screen directly; no dialog is shown.
        startActivity(new Intent(this, LoginAndRegisterActivity.class));
    }
}
