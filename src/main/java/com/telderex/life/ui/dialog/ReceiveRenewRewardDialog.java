/*
 * Congratulates the user on a prize: it fills a title, an expiry line and a rounded cover image
 * from a CheckLiveDialog bean, inside a centered window as wide as the screen minus 90dp. The
 * title template wraps the prize name in "##" markers, getNewStr splits the text on those markers,
 * and only the prize part is recoloured with a span. Clicks on the close icon and the confirm text
 * are reported by id to the listener. The dialog never dismisses itself, so the listener has to
 * close it.
 */
package com.telderex.life.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.bean.CheckLiveDialog;
import com.telderex.life.util.LoadImageViewUtils;
import com.telderex.life.util.Logger;
import com.telderex.life.util.SScreen;
import com.telderex.life.util.StringUtils;

/**
 * 领取奖品Dialog
 */
public class ReceiveRenewRewardDialog extends Dialog implements View.OnClickListener {

    private OnQuickOptionformClick mListener;
    /**
     * Window width in pixels, set after the delegated constructor and read only in onCreate.
     */
    private int width;//宽度

    private CheckLiveDialog bean;

    private ImageView imageView;//图片
    private ImageView iv_close;//关闭按钮
    private TextView tv_title;//标题
    private TextView tv_date;//时间
    private TextView tv_confirm;//去填写

    public ReceiveRenewRewardDialog(Context context, CheckLiveDialog bean) {
        this(context, R.style.video_detail_dialog, bean);
        width = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90);
    }

    @SuppressLint("InflateParams")
    private ReceiveRenewRewardDialog(Context context, int themeResId, CheckLiveDialog bean) {
        super(context, themeResId);
        // The bean is assigned before initView, which reads its prize title, end time and cover
        // image.
        this.bean = bean;
        View view = getLayoutInflater().inflate(R.layout.dialog_receive_renew, null);
        initView(view);
        setCanceledOnTouchOutside(false);
        super.setContentView(view);
    }

    private void initView(View view) {
        imageView = (ImageView) view.findViewById(R.id.imageView);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        // The image is 15dp narrower than the window, and its height is three quarters of its
        // width with the division done first. A width of 990px gives 990 / 4 = 247, then 247 * 3 =
        // 741px.
        int widthImg = SScreen.getInstance().widthPx - SScreen.getInstance().dpToPx(90) - SScreen.getInstance().dpToPx(15);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthImg, widthImg / 4 * 3);
        imageView.setLayoutParams(layoutParams);
        // The prize title is wrapped in "##" so that getNewStr can find it. A '#' inside the title
        // itself shifts the marker count: a title "A#B" leaves only "A" as the middle part.
        String s = "恭喜您获得##" + StringUtils.getString(bean.getPrizeTitle()) + "##";
        if (s.contains("#")) {
            String[] newStr = getNewStr(s);


            SpannableStringBuilder style=new SpannableStringBuilder();

//设置文字
            style.append(newStr[0]);
            style.append(newStr[1]);
            style.append(newStr[2]);

            Logger.e("ReceiveRenewRewardDialog==" + style.toString());
//设置部分文字颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#A78B72"));
            // The span runs from the end of the greeting to the end of the prize name, so it
            // colours only the middle part. With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at
            // either edge stays uncoloured.
            style.setSpan(foregroundColorSpan,newStr[0].length(),newStr[0].length()+newStr[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_title.setText(style);
        }else {
            tv_title.setText(s);
        }
        tv_date.setText("领取有效期至：" + StringUtils.getString(bean.getEventEndTimestamp()));
        //加载图片
        LoadImageViewUtils.LoadRoundImageView(getContext(), StringUtils.getString(bean.getCoverImage()), R.drawable.transparent_bg, imageView,4);
        iv_close.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
    }

    public void setOnQuickOptionformClickListener(OnQuickOptionformClick listener) {
        mListener = listener;
    }

    /**
     * Stores the callback in reserveClick; onClick reports clicks only through mListener.
     */
    public void setReserveClick(ReserveClick reserveClick) {
        this.reserveClick = reserveClick;
    }

    /**
     * Only notifies the listener; with no listener set, a click on close or confirm changes
     * nothing.
     */
    public void onClick(View v) {
       final  int id = v.getId();
        if (mListener != null) {
            mListener.onQuickOptionClick(id);
        }

    }

    /**
     * 预约接口
     */
    private ReserveClick reserveClick;

    public interface ReserveClick {
        void onReserveClick(int which);

    }

    /**
     * 按"#"拆分为三段：第一个"#"之前、第二段"##"之间、第四个"#"之后的文字
     */
    public static String[] getNewStr(String str){
        // Walks the characters once and counts each '#' in index. A character is kept only while
        // index is 0, 2 or 4 and it is not itself '#', so text seen at counts 1, 3 or above 4 is
        // dropped. Example: "恭喜您获得##奖品##" yields {"恭喜您获得", "奖品", ""}. Without markers, the whole
        // string lands in the first part and the other two are empty.
        char[] strChar=str.toCharArray();
        StringBuilder newStr0 = new StringBuilder();
        StringBuilder newStr = new StringBuilder();
        StringBuilder newStr1 = new StringBuilder();
        int index=0;
        for(int i=0;i<strChar.length;i++){
            String s = strChar[i] + "";
            if (s.contains("#")){
                index++;
            }
           if ( 0 ==index){
                newStr0.append(strChar[i]);
            }else if ( 2 == index){
                if (!s.contains("#")){
                    newStr.append(strChar[i]);
                }
            }else if ( 4 == index){
                if (!s.contains("#")){
                    newStr1.append(strChar[i]);
                }
            }
        }
        return new String[]{newStr0.toString(), newStr.toString(), newStr1.toString()};
    }

    public interface OnQuickOptionformClick {

        void onQuickOptionClick(int which);

    }


}
