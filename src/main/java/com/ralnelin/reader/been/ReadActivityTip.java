/*
 * Carries the webface and url strings of a reading-activity tip as two plain properties that stay
 * null until their setters are called.
 */
package com.ralnelin.reader.been;

public class ReadActivityTip {

    private String webface;
    private String url;

    public String getWebface() {
        return webface;
    }

    public void setWebface(String webface) {
        this.webface = webface;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
