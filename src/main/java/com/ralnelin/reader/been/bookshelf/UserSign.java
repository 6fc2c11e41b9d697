/*
 * Holds sign-in data for the bookshelf: a webface string and a status code kept as a string. Both
 * are null until set, and status must be compared with equals.
 */
package com.ralnelin.reader.been.bookshelf;

import java.io.Serializable;

public class UserSign implements Serializable {
    private String webface;
    private String status;  //状态码

    public String getWebface() {
        return webface;
    }

    public void setWebface(String webface) {
        this.webface = webface;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
