/*
 * Hosts five tab fragments in one container and keeps the radio group and the shown fragment in
 * step. Checking a radio button finds its index in TAB_IDS and asks FragmentUtil to switch to the
 * fragment at that index. Each incoming intent, at creation or through onNewIntent, picks a tab,
 * may show the banned dialog and may follow a cover page's jump. showSearch opens the search
 * screen that matches a tab type.
 */
package com.telderex.life.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.telderex.life.R;
import com.telderex.life.base.BaseActivity;
import com.telderex.life.bean.PushPageBean;
import com.telderex.life.ui.dialog.BannedDialog;
import com.telderex.life.ui.home.activity.ActivitySearchActivity;
import com.telderex.life.ui.home.activity.ClubSearchActivity;
import com.telderex.life.ui.home.activity.SourceSearchActivity;
import com.telderex.life.ui.home.fragment.ShareFragment;
import com.telderex.life.ui.home.fragment.StudyFragment;
import com.telderex.life.ui.home.fragment.college.CollegeFragment;
import com.telderex.life.ui.home.fragment.material.SourceBaseFragment;
import com.telderex.life.ui.personal.fragment.MyPersonCenterFragment;
import com.telderex.life.util.FragmentUtil;
import com.telderex.life.util.GalleryViewpagerItemUtil;

/**
 * Home screen hosting the tab fragments. Extras: "JF" picks the tab, "exit" 4 marks a user
 * flagged isGag at login, "nextPushPageBean" is the cover page whose jump the user tapped.
 */
public class MainActivity extends BaseActivity {

    /**
     * The order must match the fragments array in onCreate, since a button's position here is its
     * fragment's index.
     */
    private static final int[] TAB_IDS = {R.id.rb_tab_study, R.id.rb_tab_share, R.id.rb_tab_college,
            R.id.rb_tab_source, R.id.rb_tab_me};

    private RadioGroup rg_main_tab;
    private FragmentUtil fragmentUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Fragment[] fragments = {new StudyFragment(), new ShareFragment(), new CollegeFragment(),
                new SourceBaseFragment(), new MyPersonCenterFragment()};
        fragmentUtil = new FragmentUtil(fragments, getSupportFragmentManager(), R.id.main_container);
        rg_main_tab = (RadioGroup) findViewById(R.id.rg_main_tab);
        rg_main_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Linear search over the five ids; an id that is not in the list switches nothing.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        fragmentUtil.switchTo(i);
                    }
                }
            }
        });
        // Runs after the listener is set, so checking a button here already switches the fragment.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new extras.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Without JF, the default 0 selects the study tab.
        SelectCheck(intent.getIntExtra("JF", 0));
        if (intent.getIntExtra("exit", 0) == 4) {
            new BannedDialog(this).show();
        }
        PushPageBean pushPageBean = (PushPageBean) intent.getSerializableExtra("nextPushPageBean");
        if (pushPageBean != null) {
            // The jump type is passed as a string, with an empty third argument.
            new GalleryViewpagerItemUtil(this, null).itemClick(String.valueOf(pushPageBean.fnJumpType),
                    pushPageBean.fnJumpParam, "");
        }
    }

    /**
     * Shows tab 0..4 (study, share, college, source, me); other values change nothing.
     */
    public void SelectCheck(int choose) {
        if (choose >= 0 && choose < TAB_IDS.length) {
            // RadioGroup.check on the button that is already checked fires no change event, so the
            // switch is made directly here. For example, choose 2 while college is checked calls
            // switchTo(2) in this branch.
            if (rg_main_tab.getCheckedRadioButtonId() == TAB_IDS[choose]) {
                fragmentUtil.switchTo(choose);
            } else {
                rg_main_tab.check(TAB_IDS[choose]);
            }
        }
    }

    public void showSearch(int type) {
        showSearch(type, null);
    }

    /**
     * Opens the search screen of a tab: 3 courses, 4 activities in the given city, 5 source
     * material.
     */
    public void showSearch(int type, String city) {
        Intent intent;
        switch (type) {
            case 3:
                intent = new Intent(this, ClubSearchActivity.class);
                break;
            case 4:
                intent = new Intent(this, ActivitySearchActivity.class);
                intent.putExtra("city", city);
                break;
            case 5:
                intent = new Intent(this, SourceSearchActivity.class);
                break;
            default:
                // Any other type returns without starting an activity.
                return;
        }
        startActivity(intent);
    }
}
