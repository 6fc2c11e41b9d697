package com.minggo.pluto.model;

import java.io.Serializable;

/**
 * Stand-in for the pluto request library's reply envelope, written from the app's callers: a
 * request built for Result.class hands over the whole reply, with content parsed from its JSON text.
 */
public class Result implements Serializable {
    public boolean success;
    public String errorMsg;
    public int code;
    public Object content;
}
