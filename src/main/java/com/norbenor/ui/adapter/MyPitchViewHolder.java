/*
 * Shows a web page in the activity's WebView, with the page title and address read from the
 * "title" and "url" intent extras; the back icon finishes the activity.
 */
package com.norbenor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.R;

class MyPitchViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private so the adapter in this package can set text and background directly.
     */
    TextView tv_pitch_value;

    public MyPitchViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_pitch_value = itemView.findViewById(R.id.tv_pitch_value);
    }
}
