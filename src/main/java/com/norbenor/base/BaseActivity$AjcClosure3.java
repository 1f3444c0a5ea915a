package com.norbenor.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the state array {activity, view, joinPoint} for the back button click.
 */
public class BaseActivity$AjcClosure3 extends AroundClosure {

    public BaseActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseActivity._lambda$onCreate$0_aroundBody2(
                (BaseActivity) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
