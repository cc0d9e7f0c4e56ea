/*
 * Supplies three tabs, for introduction, questions and attachments, each a fragment built for the
 * id passed to the constructor. getItem maps positions 0 to 2 to the matching fragment, and
 * getCount fixes the count at 3, so tabTitles and the switch must stay in step. Any other position
 * yields a null fragment.
 */
package com.telderex.life.ui.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telderex.life.ui.home.fragment.share.CourseWareFragment;
import com.telderex.life.ui.home.fragment.share.QuizFragment;
import com.telderex.life.ui.home.fragment.share.ShareIntroduceFragment;

public class ShareViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    private String id;
    /**
     * Titles mean introduction, questions and attachments, indexed by page position.
     */
    private String tabTitles[] = new String[]{"介绍", "提问", "附件"};

    public ShareViewPagerAdapter(FragmentManager fm, Context context, String id) {
        super(fm);
        this.id = id;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                // Each fragment receives its page index and the shared id.
                fragment = ShareIntroduceFragment.newInstance(position, id);
                break;
            case 1:
                fragment = QuizFragment.newInstance(position, id);
                break;
            case 2:
                fragment = CourseWareFragment.newInstance(position, id);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return 3;
    }
}
