/*
 * Lets the user post a comment with a star score on the item whose id arrives in the intent extra
 * "id". A text watcher keeps a character count under the text box, and a rating listener snaps
 * each change to a whole star value. On submit the text and score are checked, sent with the item
 * and user ids through publishComment, and on success the server message is shown,
 * WriteHomeworkEvent(true) is posted and the screen closes.
 */
package com.telderex.life.ui.home.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telderex.life.R;
import com.telderex.life.base.BaseTitleActivity;
import com.telderex.life.bean.Msg;
import com.telderex.life.eventbus.WriteHomeworkEvent;
import com.telderex.life.model.UserDao;
import com.telderex.life.net.MainPageTask;
import com.telderex.life.net.callback.ApiCallBack2;
import com.telderex.life.util.Logger;
import com.telderex.life.util.MyToast;
import com.telderex.life.view.MyTextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 *	发表评论
 */
public class WriteCommentActivity extends BaseTitleActivity {
    private MyTextView tvscore;
    private MyTextView tvtotal;
    private EditText etcontent;
    private MyTextView tvcount;
    private RatingBar ratingBar;
    /**
     * Caps only the displayed count; nothing here limits the text itself.
     */
    private int maxCount = 300;
    private Activity act;
    private TextView submit;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        // Read before the layout is set; it is sent as fnPaidArticleId and is null if the extra is
        // absent.
        id = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_write_comment);
    }

    @Override
    public void initView() {
        super.initView();
        submit = (TextView) findViewById(R.id.submit);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        tvscore = (MyTextView) findViewById(R.id.tv_score);
        tvtotal = (MyTextView) findViewById(R.id.tv_total);
        tvcount = (MyTextView) findViewById(R.id.tv_count);
        etcontent = (EditText) findViewById(R.id.et_content);
        ratingBar.setMax(100);
        tvscore.setTypeface(Typeface.DEFAULT_BOLD);

    }

    @Override
    public void initData() {
        super.initData();
        setTopTxt(getString(R.string.write_comment));
        // The count starts at 0 in the grey colour until text is typed.
        tvcount.setText(0 + "");
        tvcount.setTextColor(getResources().getColor(R.color.text_line_strke));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        etcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows 0 in grey; otherwise the count shows in the highlight colour
                // and stops at maxCount, so 350 characters display "300".
                if (s.length() == 0) {
                    tvcount.setText(s.length() + "");
                    tvcount.setTextColor(getResources().getColor(R.color.text_line_strke));
                } else {
                    if (s.length() <= maxCount) {
                        tvcount.setText(s.length() + "");
                        tvcount.setTextColor(getResources().getColor(R.color.discount_price));
                    } else {
                        tvcount.setText(maxCount + "");
                        tvcount.setTextColor(getResources().getColor(R.color.discount_price));
                    }
                }
            }

        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Logger.e("用户评分" + rating);
                double adjusted;
                // Values below 1 become 1, others are rounded after adding 0.2: 2.2 gives
                // round(2.4)=2, 2.3 gives round(2.5)=3, and 3.5 gives round(3.7)=4. Setting the
                // result from inside the listener settles, because a whole value n maps to
                // round(n+0.2)=n.
                if (rating < 1) {
                    adjusted = 1.0;
                } else {
                    adjusted = Math.round(rating + 0.2);
                }
                Logger.e("处理后的用户评分" + adjusted);
                ratingBar.setRating((float) adjusted);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentCont = etcontent.getText().toString();
                // Whitespace-only text is rejected by the trim, but the text is sent untrimmed.
                if (currentCont.trim().length() < 1) {
                    MyToast.show(act, "评价内容不能为空");
                    return;
                }

                float rating = ratingBar.getRating();
                // Since the listener lifts any change below 1 to 1, this only catches a bar that
                // still holds a value of 0 or less, such as one left untouched.
                if (rating <= 0) {
                    MyToast.show(act, "请给出评分");
                    return;
                }


                HashMap<String, Object> map = new HashMap<>();
                map.put("fnContent", currentCont);
                map.put("fnPaidArticleId", id);
                map.put("fnCustomerId", UserDao.getUserId());
                // The score is sent as a string of the truncated int; after snapping it is already
                // whole, so 4.0 becomes "4".
                map.put("fnScore", String.valueOf((int) rating));


                publishCommentReq(map);
            }
        });

    }

    private void publishCommentReq(HashMap<String, Object> map) {
        // Only success is handled here; other outcomes are left to ApiCallBack2's own handling.
        MainPageTask.publishComment(map,new ApiCallBack2<Msg>() {
            @Override
            public void onMsgSuccess(Msg msg) {
                try {
                    MyToast.show(act,msg.getText());
                    // The event is posted before finish so subscribers can react to the new
                    // comment.
                    EventBus.getDefault().post(new WriteHomeworkEvent(true));
                    finish();
                } catch (Exception e) {
                   Logger.e(Log.getStackTraceString(e));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
