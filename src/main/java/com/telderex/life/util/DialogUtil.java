/*
 * Builds the app's custom pop-up dialogs. Each show method creates an AlertDialog, shows it, then
 * sizes its window to four fifths of the screen width and swaps in an inflated layout whose text
 * views and click listeners it fills. Titles or messages that contain '#' markers are split by
 * getNewStr into three parts and joined again with the middle part colored, so every '#'-aware
 * method shares one marker format. A returned dialog stays open until a built-in close handler or
 * a caller's listener dismisses it. createLoadingDialog and sholoading build a spinner dialog, and
 * isOpenPushDialog with gotoSetting asks about push messages and opens the notification settings.
 */
package com.telderex.life.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.telderex.life.R;
import com.telderex.life.app.AppConfig;
import com.telderex.life.app.AppContext;
import com.telderex.life.ui.activity.WebViewActivity;

/**
 * 对话框
 */
public class DialogUtil {

    /**
     * Log tag for the debug lines that print the rebuilt highlighted text.
     */
    private static final String TAG = "DialogUtil";

    //普通对话框（带关闭）
    public static AlertDialog showConfirmDialog(Context context, String title, String confrim, View.OnClickListener listener) {
        // The dialog is shown first, and only then is its window sized and its content replaced.
        // show() has already built the default alert content at that point, so the inflated
        // confirm_dialog layout takes its place.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Width is four fifths of SScreen's pixel width, and height follows the content; for 1080
        // px the width is 1080 * 4 / 5 = 864 px.
        window.setLayout(SScreen.getInstance().widthPx * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = dialog.getLayoutInflater().inflate(R.layout.confirm_dialog, null);
        window.setContentView(view);

        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        title_text.setTypeface(AppConfig.FACE_FANGZHENG);

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // The close icon dismisses the dialog itself, but the confirm button only runs the
        // caller's listener, so that listener must call dismiss if the dialog should close.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A '#' anywhere in the title switches to the highlight format read by getNewStr. The
        // '[center]' prefix is only honored in the other branch, when no '#' is present.
        if (title != null && title.contains("#")) {
            String[] newStr = getNewStr(title);

            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(newStr[0]);
            style.append(newStr[1]);
            style.append(newStr[2]);

            Log.d(TAG, "showConfirmDialog==" + style.toString());

            // Colors only the middle part: the span starts at the length of part one and runs for
            // the length of part two. For ["Pay ", "5", " now"] it covers index 4 up to 5. Flag 17
            // is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#c19d49")), newStr[0].length(), newStr[0].length() + newStr[1].length(), 17);
            title_text.setText(style);
        } else {
            if(title != null && title.startsWith("[center]")){
                title_text.setGravity(Gravity.CENTER);
                // replace removes every '[center]' in the title, not just the leading one.
                title = title.replace("[center]","");
            }
            // Appending "" turns a null title into the text "null" instead of passing null to
            // setText.
            title_text.setText(title + "");
        }
        TextView confirm = (TextView) view.findViewById(R.id.confirm_text);
        confirm.setText(confrim + "");
        confirm.setOnClickListener(listener);
        return dialog;
    }


    //普通对话框（带确定和关闭）
    public static AlertDialog showConfirmDialog(Context context, String title, String confrim, View.OnClickListener listener, View.OnClickListener closelistener) {
        // Layout and title handling match the single-listener overload, except that the close icon
        // runs closelistener instead of dismissing. That listener therefore decides whether the
        // dialog closes.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(SScreen.getInstance().widthPx * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = dialog.getLayoutInflater().inflate(R.layout.confirm_dialog, null);
        window.setContentView(view);

        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        title_text.setTypeface(AppConfig.FACE_FANGZHENG);

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(closelistener);
        if (title != null && title.contains("#")) {
            String[] newStr = getNewStr(title);

            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(newStr[0]);
            style.append(newStr[1]);
            style.append(newStr[2]);

            Log.d(TAG, "showConfirmDialog==" + style.toString());

            style.setSpan(new ForegroundColorSpan(Color.parseColor("#c19d49")), newStr[0].length(), newStr[0].length() + newStr[1].length(), 17);
            title_text.setText(style);
        } else {
            if(title != null && title.startsWith("[center]")){
                title_text.setGravity(Gravity.CENTER);
                title = title.replace("[center]","");
            }
            title_text.setText(title + "");
        }
        TextView confirm = (TextView) view.findViewById(R.id.confirm_text);
        confirm.setText(confrim + "");
        confirm.setOnClickListener(listener);
        return dialog;
    }

    //用户协议
    public static AlertDialog showAgreementDialog(final Activity context, String title, String content, String confrim, String cancel, View.OnClickListener listener, View.OnClickListener closelistener) {
        // Neither back nor an outside touch can close this dialog, so only the two passed
        // listeners can end it, and they must call dismiss themselves.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Height is derived from this width with integer division done first: a 1080 px screen
        // gives 864, then 864 / 3 * 4 = 1152 px, a fixed height rather than wrap-content.
        final int screenWidth = getScreenWidth(context) * 4 / 5;
        window.setLayout(screenWidth, screenWidth / 3 * 4);
        View view = context.getLayoutInflater().inflate(R.layout.agreement_dialog, null);
        window.setContentView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView cancelText = (TextView) view.findViewById(R.id.cancel_text);
        TextView confirm = (TextView) view.findViewById(R.id.confirm_text);
        // Links are built only when the title contains the fixed privacy phrase. The content must
        // then hold '《' with at least 13 characters from it onward, because every span end is a
        // fixed offset from that index and setSpan rejects positions outside the text.
        if (title.contains("用户隐私")) {
            final int jinse = context.getResources().getColor(R.color.jinse);
            // The offsets expect two bracketed names of four characters each with one character
            // between them, e.g. 《XXXX》和《YYYY》. The first name with its brackets spans index to
            // index+6 and the second spans index+7 to index+13, with each end exclusive.
            int index = content.indexOf("《");
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(
                    new ForegroundColorSpan(jinse),
                    index,
                    index + 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableString.setSpan(
                    new ForegroundColorSpan(jinse),
                    index + 7,
                    index + 13,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Tapping the first name opens WebViewActivity with the agreement title and an empty
            // third argument; the second clickable span does the same with the policy title.
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            WebViewActivity.start(context, "用户协议", "");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(jinse);
                            //去除下划线
                            ds.setUnderlineText(false);
                        }
                    },
                    index,
                    index + 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            WebViewActivity.start(context, "隐私政策", "");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(jinse);
                            //去除下划线
                            ds.setUnderlineText(false);
                        }
                    },
                    index + 7,
                    index + 13,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Underlines index+1 to index+5, the four characters inside the first pair of
            // brackets; the next span does the same for index+8 to index+12.
            spannableString.setSpan(
                    new UnderlineSpan(),
                    index + 1,
                    index + 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableString.setSpan(
                    new UnderlineSpan(),
                    index + 8,
                    index + 12,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            tv_content.setText(spannableString);
            // LinkMovementMethod lets the ClickableSpans receive taps; without it the names would
            // be colored but would not respond.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tv_content.setText(content);
        }
        // Button texts and handlers are set on both branches: cancel runs closelistener and
        // confirm runs listener.
        cancelText.setText(cancel + "");
        tv_title.setText(title + "");
        confirm.setText(confrim + "");
        cancelText.setOnClickListener(closelistener);
        confirm.setOnClickListener(listener);
        return dialog;
    }

    //限制性对话框
    public static AlertDialog showLimitDialog(Activity activity, String title, String content) {
        // This dialog is not cancelable by back and wires no click handlers here, so the caller
        // must keep the returned dialog and dismiss it in code.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(getScreenWidth(activity) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = activity.getLayoutInflater().inflate(R.layout.limit_dialog, null);
        window.setContentView(view);
        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        TextView content_text = (TextView) view.findViewById(R.id.content_text);
        // The title is set without the null guard used elsewhere; only the content goes through
        // the '#' highlight path.
        title_text.setText(title);
        if (content != null && content.contains("#")) {
            String[] newStr = getNewStr(content);

            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(newStr[0]);
            style.append(newStr[1]);
            style.append(newStr[2]);

            Log.d(TAG, "showConfirmDialog==" + style.toString());

            style.setSpan(new ForegroundColorSpan(Color.parseColor("#c19d49")), newStr[0].length(), newStr[0].length() + newStr[1].length(), 17);
            content_text.setText(style);
        } else {
            content_text.setText(content + "");
        }
        return dialog;
    }

    //双按钮对话框
    public static AlertDialog showTowBtnDialog(Activity activity, String title, String confirmStr, String cancelStr, int type, View.OnClickListener listener, View.OnClickListener listener2) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(getScreenWidth(activity) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = activity.getLayoutInflater().inflate(R.layout.twobtn_dialog, null);
        window.setContentView(view);
        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        // The view held in confirm_text is the cancel_text button.
        TextView confirm_text = (TextView) view.findViewById(R.id.cancel_text);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // Type 0 gives that button the shape_my_favorite_bg background with white text; any other
        // value gives shape_continue with the default text color.
        if (type == 0) {
            confirm_text.setBackgroundResource(R.drawable.shape_my_favorite_bg);
            confirm_text.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            confirm_text.setBackgroundResource(R.drawable.shape_continue);
            confirm_text.setTextColor(activity.getResources().getColor(R.color.text_default_color));
        }
        // The close icon and the cancel button share listener2, and neither dismisses on its own,
        // so listener2 has to close the dialog for both.
        iv_close.setOnClickListener(listener2);
        confirm_text.setOnClickListener(listener2);
        if (title != null && title.contains("#")) {
            String[] newStr = getNewStr(title);

            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(newStr[0]);
            style.append(newStr[1]);
            style.append(newStr[2]);

            Log.d(TAG, "showConfirmDialog==" + style.toString());

            style.setSpan(new ForegroundColorSpan(Color.parseColor("#c19d49")), newStr[0].length(), newStr[0].length() + newStr[1].length(), 17);
            title_text.setText(style);
        } else {
            title_text.setText(title + "");
        }
        TextView confirm = (TextView) view.findViewById(R.id.confirm_text);
        confirm.setText(confirmStr + "");
        confirm_text.setText(cancelStr + "");
        confirm.setOnClickListener(listener);
        return dialog;
    }

    //双按钮和提示对话框
    public static AlertDialog showTowBtnAndTitleDialog(Activity activity, String title, String cotent, String confirmTxt, String cancelTxt, View.OnClickListener listener, View.OnClickListener listener2) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Back is disabled, but the close icon dismisses directly without running listener2, so
        // whatever listener2 does is skipped on that path.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(getScreenWidth(activity) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = activity.getLayoutInflater().inflate(R.layout.twobtn_title_dialog, null);
        window.setContentView(view);
        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        TextView cancel_text = (TextView) view.findViewById(R.id.cancel_text);
        TextView cotent_text = (TextView) view.findViewById(R.id.message_text);
        TextView confirm_text = (TextView) view.findViewById(R.id.confirm_text);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Here the '#' highlight applies to the message, while the title is set as plain text.
        if (cotent != null && cotent.contains("#")) {
            String[] newStr = getNewStr(cotent);

            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(newStr[0]);
            style.append(newStr[1]);
            style.append(newStr[2]);

            Log.d(TAG, "showConfirmDialog==" + style.toString());

            style.setSpan(new ForegroundColorSpan(Color.parseColor("#c19d49")), newStr[0].length(), newStr[0].length() + newStr[1].length(), 17);
            cotent_text.setText(style);
        } else {
            cotent_text.setText(cotent + "");
        }
        title_text.setText(title + "");
        confirm_text.setText(confirmTxt + "");
        cancel_text.setText(cancelTxt + "");
        confirm_text.setOnClickListener(listener);
        cancel_text.setOnClickListener(listener2);
        return dialog;
    }

    //分享对话框
    public static AlertDialog showShareDialog(Activity activity, String title, View.OnClickListener listener, View.OnClickListener listener2) {
        // The close icon dismisses the dialog, while the two share labels run listener and
        // listener2 and leave the dialog open.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(SScreen.getInstance().widthPx * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = activity.getLayoutInflater().inflate(R.layout.share_dialog, null);
        window.setContentView(view);
        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        TextView weixin_text = (TextView) view.findViewById(R.id.tv_weixin);
        TextView quan_text = (TextView) view.findViewById(R.id.tv_quan);
        title_text.setText(title);
        // The title and both share labels use the shared FACE_FANGZHENG typeface from AppConfig.
        title_text.setTypeface(AppConfig.FACE_FANGZHENG);
        weixin_text.setTypeface(AppConfig.FACE_FANGZHENG);
        quan_text.setTypeface(AppConfig.FACE_FANGZHENG);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        weixin_text.setOnClickListener(listener);
        quan_text.setOnClickListener(listener2);
        return dialog;
    }


    /**
     * Returns widthPixels from the activity's default display metrics; the Activity-based dialogs
     * scale this by four fifths.
     */
    public static int getScreenWidth(Activity activity) {
        //定义一个WindowManager对象
        WindowManager wm = activity.getWindowManager();
//定义一个DisplayMetrics 对象
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        return width;
    }


    /**
     * Splits text into three parts by counting the '#' characters seen so far. A character goes to
     * part one while the count is 0, to part two while it is 2, and to part three while it is 4.
     * Characters while the count is 1, 3 or above 4 are dropped, and so is every '#'.
     */
    public static String[] getNewStr(String titile) {
        StringBuilder builder1 = new StringBuilder();
        StringBuilder builder2 = new StringBuilder();
        StringBuilder builder3 = new StringBuilder();
        char[] chars = titile.toCharArray();
        int i1 = 0;
        for (int i = 0; i < chars.length; i++) {
            // Each character becomes a one-character string so that contains("#") tests just that
            // character.
            String value = chars[i] + "";
            if (value.contains("#")) {
                i1 = i1 + 1;
            }
            if (0 == i1) {
                builder1.append(chars[i]);
            } else if (2 == i1) {
                if (!value.contains("#")) {
                    builder2.append(chars[i]);
                }
            } else if (4 == i1) {
                if (!value.contains("#")) {
                    builder3.append(chars[i]);
                }
            }
        }

        // Trace for "Pay ##5## now": "Pay " goes to part one, two '#' raise the count to 2, "5"
        // goes to part two, two more raise it to 4, and " now" goes to part three, giving ["Pay ",
        // "5", " now"]. With a single '#', the rest after it is dropped and parts two and three
        // stay empty.
        return new String[]{builder1.toString(), builder2.toString(), builder3.toString()};

    }


    //展示loding加载框
    public static Dialog createLoadingDialog(Context context, String msg) {
        // Inflates the loading layout and starts its animation before any dialog exists; the
        // caller decides when to show the dialog.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        // A null msg shows an empty tip instead of the text "null".
        tipTextView.setText(msg == null ? "" : msg);// 设置加载信息
        // Only the inner dialog_view layout becomes the dialog content, stretched to MATCH_PARENT,
        // inside a dialog themed by R.style.loading_dialog.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // 创建自定义样式dialog
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }


    /**
     * @param context
     * @return 初始化加载框
     */
    public static Dialog sholoading(Context context) {
        // Shows a loading dialog with no tip text at once. An outside touch does not close it, but
        // back still cancels it because cancelable keeps the Dialog default of true.
        Dialog dialog = createLoadingDialog(context, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    //普通对话框（无关闭）
    public static AlertDialog showConfirmNoCloseDialog(Context context, String title, String confrim, View.OnClickListener listener) {
        // Works like the closable confirm dialog, except that the close icon is hidden with GONE
        // and '[center]' is not handled. The confirm button is the only on-screen control, and its
        // listener must dismiss the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(SScreen.getInstance().widthPx * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = dialog.getLayoutInflater().inflate(R.layout.confirm_dialog, null);
        window.setContentView(view);

        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        title_text.setTypeface(AppConfig.FACE_FANGZHENG);

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setVisibility(View.GONE);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (title != null && title.contains("#")) {
            String[] newStr = getNewStr(title);

            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(newStr[0]);
            style.append(newStr[1]);
            style.append(newStr[2]);

            Log.d(TAG, "showConfirmDialog==" + style.toString());

            style.setSpan(new ForegroundColorSpan(Color.parseColor("#c19d49")), newStr[0].length(), newStr[0].length() + newStr[1].length(), 17);
            title_text.setText(style);
        } else {
            title_text.setText(title + "");
        }
        TextView confirm = (TextView) view.findViewById(R.id.confirm_text);
        confirm.setText(confrim + "");
        confirm.setOnClickListener(listener);
        return dialog;
    }

    /**
     * 是否要打开推送消息
     *
     * @param context
     */
    public static void isOpenPushDialog(final Context context) {
        String tip = context.getString(R.string.main_title);
        int length;
        length = tip.length();
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        // The title is bold across its whole length. The same ScaleXSpan and TypefaceSpan objects
        // are applied to both the title and the message.
        StyleSpan sb = new StyleSpan(Typeface.BOLD);
        // A horizontal scale of 1.0 leaves the glyph width unchanged.
        ScaleXSpan scaleXSpan = new ScaleXSpan(1.0f);
        // TypefaceSpan takes its string as a font family name.
        TypefaceSpan typefaceSpan = new TypefaceSpan(
                "fonts/SIMHEI.TTF");
        style.setSpan(sb, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(scaleXSpan, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(typefaceSpan, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(style);

        String messageStr = context.getString(R.string.main_messge);
        int messageLength = messageStr.length();
        SpannableStringBuilder messageStyle = new SpannableStringBuilder(
                messageStr);
        messageStyle.setSpan(scaleXSpan, 0, messageLength,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        messageStyle.setSpan(typefaceSpan, 0, messageLength,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setMessage(messageStyle);
        // Accepting resumes JPush through the application context and then opens the notification
        // settings if notifications are off. Declining stops JPush. Neither button checks the
        // current push state first.
        builder.setPositiveButton("好", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                JPushInterface.resumePush(AppContext.getInstance());
                gotoSetting(context);
            }
        });
        builder.setNegativeButton("不允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                JPushInterface.stopPush(AppContext.getInstance());
            }
        });
        builder.show();
    }

    /**
     * 手动启动系统应用设置面板， 强制打开的设置
     */
    public static void gotoSetting(Context context) {//跳转应用设置面板
        // 通知未开启时才跳转
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            try {
                MyToast.showLong(context, "请允许通知");
                Intent localIntent = new Intent();
                // Both the framework extra names and the plain "app_package"/"app_uid" keys are
                // supplied, so the settings screen can find this package whichever keys it reads.
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                localIntent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);

                localIntent.putExtra("app_package", context.getPackageName());
                localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
                context.startActivity(localIntent);
            } catch (Exception e) {//出现异常则跳转到应用设置界面
                e.printStackTrace();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);//注意就是"package",不用改成自己的包名
                intent.setData(uri);
                context.startActivity(intent);
            }
        }
    }

}
