package com.ywl5320.wlmedia.enums;

/**
 * Stand-in for wlmedia's source types (not served): ENCRYPT_FILE is a file whose bytes pass
 * through the listener's decryptBuffer as they are read. Without a type the source is read as is.
 */
public enum WlSourceType {
    ENCRYPT_FILE
}
