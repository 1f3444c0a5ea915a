package com.norbenor.ui;

import com.example.huoying.databinding.ActivityWebBinding;

public class WebActivity extends AppBaseActivity<ActivityWebBinding> {
    @Override
    protected void initView() {
        viewBinding.title.ivStart.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        // The title and URL are read from the intent extras "title" and "url" that the caller
        // passes.
        viewBinding.title.tvTitle.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        viewBinding.webView.loadUrl(url);
    }
}
