package com.ywl5320.wlmedia.enums;

/**
 * Stand-in for wlmedia's play models (not served): sound only, or sound and picture.
 */
public enum WlPlayModel {
    PLAYMODEL_ONLY_AUDIO,
    PLAYMODEL_AUDIO_VIDEO
}
