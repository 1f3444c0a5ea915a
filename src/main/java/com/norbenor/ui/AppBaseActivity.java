/*
 * Base activity for app screens that adds a shared title-bar helper and the app's base status-bar
 * color on top of BaseActivity.
 */
package com.norbenor.ui;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.norbenor.base.BaseActivity;
import com.example.huoying.R;
import com.example.huoying.databinding.CommonTitleBinding;

public abstract class AppBaseActivity<T extends ViewBinding> extends BaseActivity<T> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Sets the title text and makes the start icon close the screen, so subclasses call it once
     * with their included title binding.
     */
    public void initTitle(CommonTitleBinding title, String txt) {
        title.tvTitle.setText(txt);
        title.ivStart.setOnClickListener(v -> finish());
    }

    @Override
    public int getStatusBarColor() {
        return R.color.baseColor;
    }

}
