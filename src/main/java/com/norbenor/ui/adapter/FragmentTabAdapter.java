/*
 * Keeps one fragment visible at a time in a single container. The constructor adds the first list
 * entry right away. setCurrentFragment hides the fragment at the remembered index, then shows the
 * requested one if it is already added, or adds it otherwise, all in one transaction. Fragments
 * are added only when first chosen and are hidden, not removed, when another is shown.
 */
package com.norbenor.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * 在同一个容器里切换显示的 Fragment，创建时显示第 0 个
 */
public class FragmentTabAdapter {

    private final FragmentActivity activity;
    private final List<Fragment> fragments;
    private final int fragmentContentId;
    /**
     * Index of the shown fragment. It starts at 0 to match the fragment the constructor adds.
     */
    private int currentTab;

    public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int fragmentContentId) {
        this.activity = activity;
        this.fragments = fragments;
        this.fragmentContentId = fragmentContentId;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragmentContentId, fragments.get(0))
                .commit();
    }

    public void setCurrentFragment(int index) {
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.hide(fragments.get(currentTab));
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(fragmentContentId, fragment);
        }
        ft.commit();
        currentTab = index;
    }
}
