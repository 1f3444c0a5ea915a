/*
 * Runs the refresh button's click body when SingleClickAspect proceeds; run ignores its own args
 * and casts the three stored state entries in order.
 */
package com.gardelia;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the state array {listener, view, joinPoint} for the click.
 */
class RefreshClickClosure extends AroundClosure {

    RefreshClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RefreshClickListener.onClickBody((RefreshClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
