/*
 * Shows product detail pages in a RecyclerView that always has exactly one row, which holds three
 * WebViews. setData stores a list of URLs together with a goodId. A goodId of "1", "2" or "3"
 * picks both the WebView that is shown and the URL at index 0, 1 or 2 that it loads. fillWeb
 * installs a client that sends links containing "call" to ShopProductActivity and loads any other
 * link in place. When a page finishes, the client hides the other two WebViews.
 */
package com.telderex.life.ui.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telderex.life.R;
import com.telderex.life.ui.shop.activity.ShopProductActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<String> list;
    private String goodId = "";

    public ProductDetailAdapter(Context context) {
        this.context = context;
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public String getItemBean(int position){
        if(list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    /**
     * The incoming list must not be null, because addAll throws on null. goodId "1" needs at least
     * one URL, "2" needs two and "3" needs three, or list.get throws while binding. Any other
     * goodId binds nothing.
     */
    public void setData(List<String> list, String goodId) {
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        this.goodId = goodId;
        notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_product_datail, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Holder h = (Holder) holder;
        // For "1" the other two views become GONE right away. For "2" and "3" they are only
        // INVISIBLE, so they still take up layout space until onPageFinished sets them to GONE.
        if ("1".equals(goodId)) {
            h.webView.setVisibility(View.VISIBLE);
            h.webView2.setVisibility(View.GONE);
            h.webView3.setVisibility(View.GONE);
            fillWeb(h.webView, list.get(0), 1, h);
        } else if ("2".equals(goodId)) {
            h.webView.setVisibility(View.INVISIBLE);
            h.webView2.setVisibility(View.VISIBLE);
            h.webView3.setVisibility(View.INVISIBLE);
            fillWeb(h.webView2, list.get(1), 2, h);
        } else if ("3".equals(goodId)) {
            h.webView.setVisibility(View.INVISIBLE);
            h.webView2.setVisibility(View.INVISIBLE);
            h.webView3.setVisibility(View.VISIBLE);
            fillWeb(h.webView3, list.get(2), 3, h);
        }
    }

    private void fillWeb(final WebView webView, String url, final int type, final Holder holdert) {
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("call")) {
                    String[] temp = url.split("\\?");
                    if (temp.length >= 2) {
                        String goodsId = temp[1];
                        Intent intent = new Intent(context, ShopProductActivity.class);
                        if(temp.length >= 3 &&  "1".equals(temp[2])) {
                            intent.putExtra("JF", "1");
                        }
                        intent.putExtra("GOODID", goodsId);
                        context.startActivity(intent);
                    }
                } else {
                    // Any other link is loaded into the same WebView. Returning true tells the
                    // WebView that the link has been handled.
                    view.loadUrl(url);
                }
                return true;
            }

            // type 1 keeps the first view, type 2 keeps the second, and any other value keeps the
            // third. The two views that are not kept become GONE.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (type == 1){
                    holdert.webView2.setVisibility(View.GONE);
                    holdert.webView3.setVisibility(View.GONE);

                } else if(type == 2){
                    holdert.webView.setVisibility(View.GONE);
                    holdert.webView3.setVisibility(View.GONE);
                } else {
                    holdert.webView.setVisibility(View.GONE);
                    holdert.webView2.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // All the content sits in this single row, so the count stays 1 even before setData. Until
        // then no goodId matches, so binding shows nothing.
        return 1;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private WebView webView;
        private WebView webView2;
        private WebView webView3;

        /**
         * Each WebView gets its own settings. JavaScript is enabled and scripts may open windows.
         * Mixed-content mode is set only on API 21 and above, where WebSettings first offers it,
         * and compatibility mode lets some insecure resources load inside secure pages.
         */
        Holder(View view) {
            super(view);
            webView = (WebView) view.findViewById(R.id.webView);
            webView2 = (WebView) view.findViewById(R.id.webView2);
            webView3 = (WebView) view.findViewById(R.id.webView3);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            WebSettings settings2 = webView2.getSettings();
            settings2.setJavaScriptEnabled(true);
            settings2.setJavaScriptCanOpenWindowsAutomatically(true);

            if (Build.VERSION.SDK_INT >= 21) {
                settings2.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            WebSettings settings3 = webView3.getSettings();
            settings3.setJavaScriptEnabled(true);
            settings3.setJavaScriptCanOpenWindowsAutomatically(true);
            if (Build.VERSION.SDK_INT >= 21) {
                settings3.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
    }
}
