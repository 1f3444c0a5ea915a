/*
 * An around-closure whose run calls UserCenterActivity.showVerDialogBody with the activity and
 * join point it was built with, ignoring the args passed to run.
 */
package com.norbenor.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowVerDialogClosure extends AroundClosure {
    public ShowVerDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Same order as TryPayClosure: activity, then join point.
        UserCenterActivity.showVerDialogBody((UserCenterActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
