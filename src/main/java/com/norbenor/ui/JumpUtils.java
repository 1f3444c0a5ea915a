/*
 * Static helpers that open the app's screens. Most of them build an Intent for one activity, add
 * any extras and send it through startActivity(Context, Intent). That method adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. jumpFeedback instead wraps the move
 * to HelpActivity in a JumpFeedbackClosure and hands it to CheckLoginAspect, so the page opens
 * only if that aspect proceeds. Its join point descriptor is built once in the static initializer.
 */
package com.norbenor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norbenor.annotation.CheckLogin;
import com.norbenor.annotation.CheckLoginAspect;
import com.norbenor.manager.UserManager;
import com.norbenor.net.bean.QupuBean;
import com.norbenor.net.bean.Song;
import com.norbenor.net.bean.VideoAlbumBean;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.net.bean.VipListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class JumpUtils {
    /**
     * Static descriptor of jumpFeedback's execution, set by initJoinPoints; each jumpFeedback call
     * builds a fresh join point from it.
     */
    private static JoinPoint.StaticPart feedbackPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("JumpUtils.java", JumpUtils.class);
        feedbackPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "jumpFeedback", "com.norbenor.ui.JumpUtils", "android.content.Context", "context",
                "", "void"), 68);
    }

    /**
     * Overload for screens with no extras; it goes through the Intent overload so the same task
     * flag rule applies.
     */
    public static void startActivity(Context context, Class clazz){
        Intent intent = new Intent(context,clazz);
        startActivity(context, intent);
    }

    public static void startActivity(Context context,Intent intent){
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context, and throws without it.
        if(!(context instanceof  Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Results can only come back to an Activity, so with any other context the call returns
     * without starting anything.
     */
    private static void startActivityForResult(Context context, Intent intent, int requestCode){
        if(!(context instanceof  Activity)){
            return;
        }
        Activity activity = (Activity)context;
        activity.startActivityForResult(intent, requestCode);
    }

    public static void jumpWeb(Context context, String title, String url){
        // WebActivity gets the page title and address through the extras title and url.
        Intent intent = new Intent(context,WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(context, intent);
    }

    /**
     * Same as jumpWeb, but it opens MusicHtmlActivity and stores the address under htmlurl instead
     * of url.
     */
    public static void jumpWeb2(Context context, String title, String url){
        Intent intent = new Intent(context,MusicHtmlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("htmlurl", url);
        startActivity(context, intent);
    }


    /**
     * 进入个人中心
     * */
    public static void jumpUserCenter(Context context) {
        startActivity(context,UserCenterActivity.class);
    }

    /**
     * 进入关于页面
     */
    public static void jumpAbout(Context context) {
        startActivity(context,AboutActivity.class);
    }

    public static void jumpPayActivity(Context context) {
        startActivity(context, VipListActivity.class);
    }

    // The login check runs first; the page opens only through jumpFeedbackBody
    @CheckLogin
    public static void jumpFeedback(Context context) {
        try {
            // jumpFeedback is static, so the join point has no this or target, and the context is
            // its only argument.
            JoinPoint joinPoint = Factory.makeJP(feedbackPart, null, null, context);
            CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
            // The order must match JumpFeedbackClosure.run, which reads index 0 as the Context
            // and index 1 as the JoinPoint.
            Object[] state = {context, joinPoint};
            // linkClosureAndJoinPoint ties the closure to the join point so the aspect can proceed
            // through it. If the aspect proceeds, the closure's run calls jumpFeedbackBody.
            aspect.checkLogin(new JumpFeedbackClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, reaches the caller unchanged through
            // rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * The real body of jumpFeedback. It is package-private so JumpFeedbackClosure can call it, and
     * it does no login check of its own.
     */
    static final void jumpFeedbackBody(Context context, JoinPoint joinPoint) {
        startActivity(context, HelpActivity.class);
    }

    public static void jumpPayOrderActivity(Context context, VipListBean data) {
        // The bean compiles into putExtra only as a Serializable or Parcelable, and
        // PayOrderActivity receives it under the key data.
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra("data", data);
        startActivity(context, intent);
    }

    public static void jumpMusic(Context context) {
        startActivity(context, MusicActivity.class);
    }

    public static void jumpPu(Context context) {
        startActivity(context, PuActivity.class);
    }

    public static void jumpLogin(Context context) {
        startActivity(context, LoginActivity.class);
    }

    public static void jumpSound(Context context) {
        startActivity(context, SoundActivity.class);
    }
    public static void jumpGuSound(Context context) {
        startActivity(context, GuSoundActivity.class);
    }

    public static void jumpSearch(Context context) {
        startActivity(context, SearchActivity.class);
    }

    public static boolean checkLogin(Context context) {
        if(UserManager.getInstance().isLogin()){
            return true;
        }

        return false;
    }

    public static void jumpMusicPlayer(Context context, Song data, String path) {
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        intent.putExtra("data",data);
        intent.putExtra("path",path);
        startActivity(context, intent);
    }

    public static void jumpPuPlayer(Context context, QupuBean qupuBean, String qupuPath, String musicPath) {
        // Three extras: the bean as data, plus separate file paths under qupu_path and music_path.
        Intent intent = new Intent(context, PuPlayerActivity.class);
        intent.putExtra("data",qupuBean);
        intent.putExtra("qupu_path",qupuPath);
        intent.putExtra("music_path",musicPath);
        startActivity(context, intent);
    }

    public static void jumpVideo(Context context) {
        startActivity(context, VideoActivity.class);
    }

    public static void jumpTraining(Context context) {
        startActivity(context, TrainingAty.class);
    }
    public static void jumpRequestAty (Context context) {
        startActivity(context, RequestAty.class);
    }

    public static void jumpVideoDetail(Context context, VideoAlbumBean album) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("data",album);
        startActivity(context, intent);
    }


    /**
     * Takes the same album extra as jumpVideoDetail but opens PxVideoDetailActivity.
     */
    public static void jumpPxVideoDetail(Context context, VideoAlbumBean album) {
        Intent intent = new Intent(context, PxVideoDetailActivity.class);
        intent.putExtra("data",album);
        startActivity(context, intent);
    }

    public static void jumpVideoPlay(Context context, VideoBean data) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("data",data);
        startActivity(context, intent);
    }

    public static void jumpApps(Context context) {
        startActivity(context, AppsActivity.class);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
