package com.gardelia;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the state array {listener, view, joinPoint} for the click.
 */
class CastHelper$7$AjcClosure1 extends AroundClosure {

    CastHelper$7$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CastHelper$7.onClick_aroundBody0((CastHelper$7) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
