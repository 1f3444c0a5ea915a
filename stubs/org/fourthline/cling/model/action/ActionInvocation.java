package org.fourthline.cling.model.action;

/**
 * Stand-in for Cling's action invocation (not served): a UPnP action sent to a device, by name.
 */
public class ActionInvocation {
    private final String action;

    public ActionInvocation(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "(ActionInvocation) " + action;
    }
}
