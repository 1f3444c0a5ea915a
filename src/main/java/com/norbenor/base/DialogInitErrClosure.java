package com.norbenor.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the state array {dialog, view, joinPoint} for the error button click.
 */
public class DialogInitErrClosure extends AroundClosure {

    public DialogInitErrClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseDialog.initErrClickBody(
                (BaseDialog) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
