/*
 * Handles the confirm tap of MyRequestAddDialog. A throttling advice first decides whether the tap
 * runs. The body then checks the type, name, author and mode fields in that order and shows a
 * toast for the first empty one. When all four have text, it builds a parameter map from the
 * dialog's fields and sends it with MusicApi.getRequestAdd. The result goes to a
 * RequestAddCallback that holds this listener.
 */
package com.norbenor.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.net.MusicApi;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.MyApplication;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class RequestConfirmClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart joinPoint = null;
   /**
    * Dialog whose binding supplies the field values; RequestAddCallback also reaches the dialog
    * through this field to close it on success.
    */
   final MyRequestAddDialog dialog;

   static {
      initJoinPoint();
   }

   RequestConfirmClickListener(MyRequestAddDialog dialog) {
      this.dialog = dialog;
   }

   private static void initJoinPoint() {
      Factory factory;
      joinPoint = (factory = new Factory("MyRequestAddDialog.java", RequestConfirmClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norbenor.ui.dialog.RequestConfirmClickListener", "android.view.View", "v", "", "void"), 52);
   }

   public void onClick(View view) {
      // Builds a join point for this call so the advice can read the tapped view from its
      // arguments.
      JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
      onClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)point);
   }

   // Runs the click unless it follows the previous one too quickly; @DoubleClick methods always run.
   private static final void onClickAdvice(RequestConfirmClickListener listener, View view, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
      YLog.d("aroundJoinPoint");
      Method method = ((MethodSignature)proceedingPoint.getSignature()).getMethod();
      View clickedView = null;
      if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
         onClickBody(listener, view, proceedingPoint);
      } else {
         // Looks for the first View argument to throttle on; here the only argument is the view
         // passed to onClick.
         int count = proceedingPoint.getArgs().length;

         int i;
         for(i = 0; i < count; ++i) {
            Object arg = proceedingPoint.getArgs()[i];
            if (arg instanceof View) {
               clickedView = (View)arg;
               break;
            }
         }

         if (clickedView != null) {
            // A repeat tap within 650L is dropped, which keeps a quick double tap from sending the
            // same request twice.
            if (!XClickUtil.isFastDoubleClick(clickedView, 650L)) {
               onClickBody(listener, view, proceedingPoint);
            }

         }
      }
   }

   private static final void onClickBody(RequestConfirmClickListener listener, View view, JoinPoint point) {
      // Only these four fields are required; the first empty one in this order is reported and
      // nothing is sent.
      if (TextUtils.isEmpty(listener.dialog.viewBinding.etType.getText())) {
         YToast.shortToast(MyApplication.getInstance(), "请输入曲谱类型");
      } else if (TextUtils.isEmpty(listener.dialog.viewBinding.etName.getText())) {
         YToast.shortToast(MyApplication.getInstance(), "请输入歌曲名称");
      } else if (TextUtils.isEmpty(listener.dialog.viewBinding.etAuthor.getText())) {
         YToast.shortToast(MyApplication.getInstance(), "请输入原唱/作者");
      } else if (TextUtils.isEmpty(listener.dialog.viewBinding.etMode.getText())) {
         YToast.shortToast(MyApplication.getInstance(), "请输入调式类型");
      } else {
         HashMap<String, String> map = new HashMap<>();
         map.put("name", listener.dialog.viewBinding.etName.getText().toString());
         map.put("singer", listener.dialog.viewBinding.etAuthor.getText().toString());
         map.put("transfer", listener.dialog.viewBinding.etMode.getText().toString());
         map.put("type", listener.dialog.viewBinding.etType.getText().toString());
         // Reward is optional: an empty field sends integral as 0, otherwise its text is sent as
         // typed, without being checked here.
         if (TextUtils.isEmpty(listener.dialog.viewBinding.etReward.getText().toString())) {
            map.put("integral", "0");
         } else {
            map.put("integral", listener.dialog.viewBinding.etReward.getText().toString());
         }

         // The dialog stays open until the callback sees a success flag.
         MusicApi.getRequestAdd(view.getContext(), map, new RequestAddCallback(listener));
      }
   }
}
