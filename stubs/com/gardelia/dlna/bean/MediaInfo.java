package com.gardelia.dlna.bean;

/**
 * Stand-in for the DLNA library's media bean (not served): what is sent to the renderer.
 */
public class MediaInfo {
    private String mediaName;
    private String mediaId;
    private String uri;
    private int mediaType;

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
