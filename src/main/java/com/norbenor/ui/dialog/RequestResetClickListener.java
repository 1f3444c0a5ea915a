/*
 * Handles the reset tap of MyRequestAddDialog by emptying its five input fields, once a throttling
 * advice has let the tap through. The advice runs the tap at once if the executing method carries
 * @DoubleClick. Otherwise it runs the tap only if XClickUtil does not count it as a fast repeat on
 * the tapped view.
 */
package com.norbenor.ui.dialog;

import android.view.View;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.utils.YLog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class RequestResetClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart joinPoint = null;
   /**
    * Dialog whose binding holds the fields this listener clears.
    */
   final MyRequestAddDialog dialog;

   static {
      initJoinPoint();
   }

   private static void initJoinPoint() {
      Factory factory;
      joinPoint = (factory = new Factory("MyRequestAddDialog.java", RequestResetClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norbenor.ui.dialog.RequestResetClickListener", "android.view.View", "v", "", "void"), 41);
   }

   RequestResetClickListener(MyRequestAddDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(View view) {
      // Pairs the static onClick description with this listener and the tapped view.
      JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
      onClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)point);
   }

   // Runs the click unless it follows the previous one too quickly; @DoubleClick methods always run.
   private static final void onClickAdvice(RequestResetClickListener listener, View view, JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
      YLog.d("aroundJoinPoint");
      Method method = ((MethodSignature)proceedingPoint.getSignature()).getMethod();
      View clickedView = null;
      if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
         onClickBody(listener, view, proceedingPoint);
      } else {
         int count = proceedingPoint.getArgs().length;

         int i;
         for(i = 0; i < count; ++i) {
            Object arg = proceedingPoint.getArgs()[i];
            if (arg instanceof View) {
               clickedView = (View)arg;
               break;
            }
         }

         // A tap whose arguments hold no View, as with a null view, is dropped without any
         // message.
         if (clickedView != null) {
            if (!XClickUtil.isFastDoubleClick(clickedView, 650L)) {
               onClickBody(listener, view, proceedingPoint);
            }

         }
      }
   }

   private static final void onClickBody(RequestResetClickListener listener, View view, JoinPoint point) {
      // Clears all five fields the confirm listener reads, including the optional reward, so a
      // following confirm stops at the first required-field toast.
      listener.dialog.viewBinding.etAuthor.setText("");
      listener.dialog.viewBinding.etMode.setText("");
      listener.dialog.viewBinding.etName.setText("");
      listener.dialog.viewBinding.etReward.setText("");
      listener.dialog.viewBinding.etType.setText("");
   }
}
