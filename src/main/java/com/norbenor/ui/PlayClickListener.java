/*
 * Toggles playback for one of two screens; each constructor sets exactly one of activity and
 * soundActivity, and onClick branches on which is set. Pausing shows the play icon, pauses every
 * stream of that screen's pool with autoPause and clears isPlaying; resuming shows the pause icon
 * and calls toPlay, which for the drum restarts the selected rhythm from its beginning. The
 * metronome path calls its handler directly, with no click filter.
 */
package com.norbenor.ui;

import android.view.View;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.MyApplication;
import com.example.huoying.R;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Play/pause button of the drum (GuSoundActivity) and of the metronome (SoundActivity). Drum
 * clicks go through the same 650 ms repeat filter as the title button.
 */
class PlayClickListener implements View.OnClickListener {
    final GuSoundActivity activity;
    final SoundActivity soundActivity;
    /**
     * Static join-point description for onClick, built once; each drum click wraps it with the
     * view.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("GuSoundActivity.java", PlayClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norbenor.ui.PlayClickListener",
                "android.view.View", "v", "", "void"), 249);
    }

    @Override
    public void onClick(View v) {
        if (soundActivity != null) {
            onSoundPlayClick(soundActivity);
            return;
        }

        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
        PlayClickListener.onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAdvice(PlayClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        // A DoubleClick-marked method runs unfiltered; otherwise the first View argument is
        // required, and a repeat within 650 ms of the last click on it is dropped.
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            onPlayClick(listener, v, proceedingJoinPoint);
            return;
        }
        View view = null;
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            return;
        }
        if (!XClickUtil.isFastDoubleClick(view, 650)) {
            onPlayClick(listener, v, proceedingJoinPoint);
        }
    }
    PlayClickListener(GuSoundActivity activity) {
        this.activity = activity;
        this.soundActivity = null;
    }

    PlayClickListener(SoundActivity activity) {
        this.activity = null;
        this.soundActivity = activity;
    }

    private static void onSoundPlayClick(SoundActivity activity) {
        if (activity.isPlaying) {
            activity.viewBinding.ivPlay.setImageResource(R.drawable.play_selector);
            activity.mSoundPool.autoPause();
            activity.isPlaying = false;
        } else {
            activity.viewBinding.ivPlay.setImageResource(R.drawable.pause_selector);
            activity.toPlay();
        }
    }

    private static final void onPlayClick(PlayClickListener listener, View v, JoinPoint joinPoint) {
        // With no rhythm chosen there is nothing to play, so a toast asks for a download first.
        if(listener.activity.index==-1){
            YToast.shortToast(MyApplication.getInstance(), "请先下载资源");
            return;
        }

        // toPlay sets isPlaying itself, so only the pause branch clears it here.
        if (listener.activity.isPlaying) {
            listener.activity.viewBinding.ivPlay.setImageResource(R.drawable.play_selector);
            listener.activity.mSoundPool.autoPause();
            listener.activity.isPlaying = false;
        } else {
            listener.activity.viewBinding.ivPlay.setImageResource(R.drawable.pause_selector);
            listener.activity.toPlay();
        }
    }
}
