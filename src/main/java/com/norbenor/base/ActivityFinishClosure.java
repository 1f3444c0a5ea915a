package com.norbenor.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the state array {activity, view, joinPoint} for the back button click.
 */
public class ActivityFinishClosure extends AroundClosure {

    public ActivityFinishClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseActivity.finishClickBody(
                (BaseActivity) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
