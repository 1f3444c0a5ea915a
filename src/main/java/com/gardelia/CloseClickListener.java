/*
 * A click listener for the panel's close button that routes each click through SingleClickAspect's
 * around advice instead of acting directly. onClick builds a join point from the static part made
 * in the static initializer, wraps this listener, the view and that point in a CloseClickClosure
 * and hands it to the aspect. The real work sits in onClickBody, which calls hide() on the owning
 * CastHelper.
 */
package com.gardelia;

import android.view.View;

import com.norbenor.annotation.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart clickPoint = null;

   final CastHelper owner;

   static {
      initJoinPoints();
   }

   CloseClickListener(CastHelper helper) {
      this.owner = helper;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("CastHelper.java", CloseClickListener.class);
      clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.gardelia.CloseClickListener", "android.view.View", "v", "", "void"), 261);
   }

   // Called by the woven closure CloseClickClosure
   static final void onClickBody(CloseClickListener listener, View view, JoinPoint point) {
      listener.owner.hide();
   }

   public void onClick(View view) {
      try {
         JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
         SingleClickAspect.aspectOf().aroundJoinPoint((new CloseClickClosure(new Object[]{this, view, point})).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         // Whatever the advice throws, checked throwables included, leaves unchanged through
         // rethrow's unchecked cast.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
