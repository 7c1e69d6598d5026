/*
 * Pager adapter over a fixed list of WebPageFragment pages supplied by the caller.
 */
package com.belsario.newnmgdz.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belsario.newnmgdz.module.ui.fragment.WebPageFragment;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<WebPageFragment> fragments;

    public HomePagerAdapter(FragmentManager fm, ArrayList<WebPageFragment> fragments) {
        super(fm);
        // The caller's list is kept as is, so later changes to it change getCount. The pager also
        // needs notifyDataSetChanged to see them.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for that position yet. A
        // position past the end throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
