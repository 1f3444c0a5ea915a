package com.norbenor.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the state array {dialog, view, joinPoint} for the error button click.
 */
public class BaseDialog$AjcClosure1 extends AroundClosure {

    public BaseDialog$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseDialog._lambda$onViewInitErr$0_aroundBody0(
                (BaseDialog) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
