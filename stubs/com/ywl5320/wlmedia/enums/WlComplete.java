package com.ywl5320.wlmedia.enums;

/**
 * Stand-in for wlmedia's completion reasons (not served): the media played to its end, or next()
 * replaced it.
 */
public enum WlComplete {
    WL_COMPLETE_EOF("WL_COMPLETE_EOF"),
    WL_COMPLETE_NEXT("WL_COMPLETE_NEXT");

    private final String type;

    WlComplete(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
