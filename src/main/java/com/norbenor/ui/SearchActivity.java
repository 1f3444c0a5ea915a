/*
 * Screen that reads a keyword and opens a web page whose address is Api2.searchMusic with the
 * keyword appended. The keyboard search action and one button both run trySearch, and a second
 * button closes the screen.
 */
package com.norbenor.ui;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.example.huoying.databinding.ActivitySearchBinding;
import com.norbenor.net.api.Api2;
import com.norbenor.utils.YToast;

/**
 * 搜索：按关键字在线搜索歌曲
 */
public class SearchActivity extends AppBaseActivity<ActivitySearchBinding> {

    @Override
    protected void initView() {
        initTitle(viewBinding.title, "搜索");
        // Returns true only for the search action, which consumes it. Other actions return false
        // and keep their default handling.
        viewBinding.et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                trySearch();
                return true;
            }
            return false;
        });
        viewBinding.btn.setOnClickListener(v -> trySearch());
        viewBinding.btn2.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    private void trySearch() {
        // Trimmed first, so input of only spaces counts as empty and gets the toast instead of a
        // search.
        String key = viewBinding.et.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            YToast.shortToast(this, "请输入关键字");
            return;
        }
        JumpUtils.jumpWeb2(this, key, Api2.searchMusic + key);
    }
}
