package com.norbenor.ui;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JumpUtils$AjcClosure1 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // Uses the captured state rather than args. Index 0 is the Context and index 1 the
        // JoinPoint.
        Object[] state = this.state;
        JumpUtils.jumpFeedback_aroundBody0((Context) state[0], (JoinPoint) state[1]);
        return null;
    }

    public JumpUtils$AjcClosure1(Object[] args) {
        super(args);
    }
}
