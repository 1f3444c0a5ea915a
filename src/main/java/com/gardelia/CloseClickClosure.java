/*
 * Runs the close button's click body when SingleClickAspect proceeds, unpacking the stored state
 * array, whose order must match the casts in run.
 */
package com.gardelia;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the state array {listener, view, joinPoint} for the click.
 */
class CloseClickClosure extends AroundClosure {

    CloseClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CloseClickListener.onClickBody((CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
