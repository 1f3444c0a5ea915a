/*
 * A click listener for the panel's refresh button that routes each click through
 * SingleClickAspect's around advice. onClick builds a join point from the static part made in the
 * static initializer and passes this listener, the view and that point to the aspect in a
 * RefreshClickClosure. onClickBody holds the work: it updates the owner's adapter with null, then
 * calls searchDevices, which clears the list and starts browsing.
 */
package com.gardelia;

import android.view.View;

import com.norbenor.annotation.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RefreshClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart clickPoint = null;

   final CastHelper owner;

   static {
      initJoinPoints();
   }

   RefreshClickListener(CastHelper helper) {
      this.owner = helper;
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("CastHelper.java", RefreshClickListener.class);
      clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.gardelia.RefreshClickListener", "android.view.View", "v", "", "void"), 237);
   }

   // Called by the woven closure RefreshClickClosure
   static final void onClickBody(RefreshClickListener listener, View view, JoinPoint point) {
      // update(null) comes first, and searchDevices then clears getDatas() before browsing.
      listener.owner.adapter.update(null);
      listener.owner.searchDevices();
   }

   public void onClick(View view) {
      try {
         JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
         SingleClickAspect.aspectOf().aroundJoinPoint((new RefreshClickClosure(new Object[]{this, view, point})).linkClosureAndJoinPoint(69648));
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
