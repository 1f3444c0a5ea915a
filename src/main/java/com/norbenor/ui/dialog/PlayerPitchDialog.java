/*
 * Dialog for transposing. Two six-column grids list the same twelve key names, one for the
 * original key and one for the target key, and each reports the tapped position to its own
 * callback. The plus and minus buttons ask the original callback's onAdd for a step of ±0.05. The
 * offset shown in tvCurPitch changes only when that call returns true. A tap on any key in either
 * grid resets the offset to zero.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.databinding.DialogPlayerpitchBinding;
import com.norbenor.base.BaseDialog;
import com.norbenor.ui.adapter.RecyclerPitchAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 变调：选择原调和新调，再以 STEP 为步长微调
 */
public class PlayerPitchDialog extends BaseDialog<DialogPlayerpitchBinding> {

    public interface OnItemClick {
        void onItemClick(int position);

        //返回是否微调成功
        boolean onAdd(float step);
    }

    private static final float STEP = 0.05f;
    /**
     * The callbacks receive positions in this list, so 0 is A and 11 is the last entry. pitch_i
     * and pitch_j are positions in it as well.
     */
    private final List<String> mPitchList = Arrays.asList("A", "#A/bB", "B", "C", "#C/bD", "D", "#D/bE", "E", "F", "#F/bG", "G", "bA/#G");

    private final int pitch_i;
    private final int pitch_j;
    private final OnItemClick original;
    private final OnItemClick newKey;
    //当前微调量
    private float pitchAdd;

    public PlayerPitchDialog(Context context, int pitch_i, int pitch_j, OnItemClick original, OnItemClick newKey) {
        super(context);
        this.pitch_i = pitch_i;
        this.pitch_j = pitch_j;
        this.original = original;
        this.newKey = newKey;
    }

    @Override
    protected void onInit() {
        viewBinding.vBg.setOnClickListener(v -> cancel());
        initPitchList(viewBinding.rvOriginalPitch, pitch_i, original);
        initPitchList(viewBinding.rvNewPitch, pitch_j, newKey);
        viewBinding.tvAdd.setOnClickListener(v -> addPitch(STEP));
        viewBinding.tvReduce.setOnClickListener(v -> addPitch(-STEP));
    }

    private void initPitchList(RecyclerView rv, int position, OnItemClick callback) {
        RecyclerPitchAdapter adapter = new RecyclerPitchAdapter(getContext(), mPitchList);
        adapter.setOnClickListener(new RecyclerPitchAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(View itemView, int position) {
                adapter.setThisPosition(position);
                adapter.notifyDataSetChanged();
                //换调后微调归零
                pitchAdd = 0;
                viewBinding.tvCurPitch.setText("0");
                callback.onItemClick(position);
            }

            @Override
            public void ItemLongClickListener(View itemView, int position) {
            }
        });
        rv.setLayoutManager(new GridLayoutManager(getContext(), 6));
        rv.setAdapter(adapter);
        // This only scrolls the grid to the given position. The highlight is not set here, because
        // setThisPosition runs only on a tap.
        rv.scrollToPosition(position);
    }

    private void addPitch(float step) {
        // Both buttons go through original.onAdd and never through newKey.onAdd. After three
        // successful + taps, pitchAdd is about 0.15 and shows as +0.15.
        if (original.onAdd(step)) {
            pitchAdd += step;
            viewBinding.tvCurPitch.setText(String.format(Locale.CHINA, "%+.2f", pitchAdd));
        }
    }

    @Override
    public void show() {
        super.show();
        showOnWindowCenter();
    }
}
