/*
 * Makes the first occurrence of each of two bracketed titles in a TextView's current text
 * clickable. setClick runs once per title on the same SpannableString before the span text is set
 * back on the view, and each click passes a title and a bundled asset URL to JumpUtils.jumpWeb.
 */
package com.norbenor.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.norbenor.ui.JumpUtils;

/**
 * 文字中的《用户服务协议》《隐私政策》可点击打开
 */
public class ProtocolClickUtils {

    public static final String PROTOCOL = "《用户服务协议》";
    public static final String PRIVATE = "《隐私政策》";

    public static void initProtocolClick(Context context, TextView textView) {
        String text = textView.getText().toString();
        SpannableString span = new SpannableString(text);
        setClick(context, span, text, PROTOCOL, "用户协议", "file:///android_asset/protocol.html");
        setClick(context, span, text, PRIVATE, "隐私政策", "file:///android_asset/private.html");
        textView.setText(span);
        // Without LinkMovementMethod the spans would be drawn but clicks would not reach them.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void setClick(Context context, SpannableString span, String text, String key, String title, String url) {
        // Only the first match gets a span, and a title missing from the text is skipped, so that
        // text stays plain.
        int start = text.indexOf(key);
        if (start < 0) {
            return;
        }
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpUtils.jumpWeb(context, title, url);
            }
        }, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
