/*
 * Carries the activity, view and join point of an error-page button click through the click
 * aspect. run unpacks the state in that order and calls BaseActivity.initErrClickBody, which
 * finishes the activity.
 */
package com.norbenor.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityInitErrClosure extends AroundClosure {

        public ActivityInitErrClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // 根据闭包状态，传参转调起点
            BaseActivity.initErrClickBody(
                    (BaseActivity)state[0],
                    (View)state[1],
                    (JoinPoint)state[2]);
            return null;
        }
    }
