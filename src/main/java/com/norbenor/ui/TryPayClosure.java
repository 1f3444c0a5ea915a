/*
 * Lets CheckLoginAspect run tryPayBody: run ignores its argument and reads the activity from
 * state[0] and the join point from state[1], the order tryPay builds.
 */
package com.norbenor.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TryPayClosure extends AroundClosure {
    public TryPayClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserCenterActivity.tryPayBody((UserCenterActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
