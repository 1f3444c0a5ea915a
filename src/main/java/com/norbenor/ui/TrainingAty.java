/*
 * Shows a training screen whose three clickable text labels act as tabs over a ViewPager of three
 * TrainingFragment pages. initView fills the parallel titles and fragments lists and attaches the
 * pager adapter. initData copies those titles onto the labels and wires each label to
 * changeTabTxt, so initData relies on titles already holding three entries. changeTabTxt is the
 * single path for switching tabs: it restyles the labels, then updates the screen title and the
 * pager page, tracking the current index in selectTab.
 */
package com.norbenor.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norbenor.annotation.SingleClick;
import com.norbenor.ui.fragment.TrainingFragment;
import com.norbenor.widget.tablayout.TabsPagerAdapter;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityTrainingBinding;

import java.util.ArrayList;
import java.util.List;

public class TrainingAty extends AppBaseActivity<ActivityTrainingBinding> {
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TabsPagerAdapter viewPageAdapter;
    /**
     * Index of the shown tab, 0 to 2; it starts at 0 to match the pager's first page.
     */
    int selectTab = 0;
    @Override
    protected void initView() {
        initTitle(viewBinding.title, "培训中心");
        titles.add("功能使用说明");
        titles.add("名师课堂");
        titles.add("节奏训练");
        // Fragment arguments line up with titles by position, so tab 0 loads "4", tab 1 loads "2",
        // tab 2 loads "3".
        fragments.add(TrainingFragment.create("4"));
        fragments.add(TrainingFragment.create("2"));
        fragments.add(TrainingFragment.create("3"));
        // With this behavior only the visible fragment is moved to the resumed state; off-screen
        // pages stop at started.
        viewBinding.viewPager.setAdapter(viewPageAdapter = new TabsPagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, titles, fragments));
       // Because selectTab is already 0, this call only highlights the first label and returns
       // early, so the title keeps "培训中心" until another tab is chosen.
       changeTabTxt(selectTab);


    }

    @Override
    protected void initData() {
        viewBinding.tv1.setText(titles.get(0));
        viewBinding.tv2.setText(titles.get(1));
        viewBinding.tv3.setText(titles.get(2));
        viewBinding.tv1.setOnClickListener(new View.OnClickListener() {
            @SingleClick(650)
            @Override
            public void onClick(View v) {
                changeTabTxt(0);
            }
        });
        viewBinding.tv2.setOnClickListener(new View.OnClickListener() {
            @SingleClick(650)
            @Override
            public void onClick(View v) {
                changeTabTxt(1);
            }
        });
        viewBinding.tv3.setOnClickListener(new View.OnClickListener() {
            @SingleClick(650)
            @Override
            public void onClick(View v) {
                changeTabTxt(2);
            }
        });
    }

    final void changeTabTxt(int selectTab){
        viewBinding.tv1.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv1.getPaint().setFakeBoldText(false);
        viewBinding.tv2.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv2.getPaint().setFakeBoldText(false);
        viewBinding.tv3.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv3.getPaint().setFakeBoldText(false);
        if(selectTab ==0){
            viewBinding.tv1.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv1.getPaint().setFakeBoldText(true);
        }else if(1==selectTab){
            viewBinding.tv2.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv2.getPaint().setFakeBoldText(true);
        }else if(2==selectTab){
            viewBinding.tv3.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv3.getPaint().setFakeBoldText(true);
        }
        // Styling runs before this check, so a click on the current tab still repaints the labels
        // but leaves the title and page untouched.
        if(this.selectTab ==selectTab){
            return;
        }
        this.selectTab = selectTab;
        initTitle(viewBinding.title, titles.get(this.selectTab));
        // Passing false switches pages without the scroll animation.
        viewBinding.viewPager.setCurrentItem(this.selectTab,false);
    }

}
