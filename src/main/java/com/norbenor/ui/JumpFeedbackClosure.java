/*
 * Carries jumpFeedback's Context and JoinPoint into CheckLoginAspect; run unpacks them and opens
 * the page through JumpUtils.jumpFeedbackBody, returning null.
 */
package com.norbenor.ui;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class JumpFeedbackClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        JumpUtils.jumpFeedbackBody((Context) state[0], (JoinPoint) state[1]);
        return null;
    }

    public JumpFeedbackClosure(Object[] args) {
        super(args);
    }
}
