package com.minggo.pluto.logic;

/**
 * Stand-in for the pluto request library's parameter base, written from the app's callers: the
 * app's MyParam extends it and nests one class per call (URL, WHAT, CACHE_KEY). Paths without a
 * scheme resolve against BASE_URL, which the app sets at start; while it is null, against the
 * DOMAIN field of the class that nests the param class.
 */
public abstract class LogicParam {
    public static String BASE_URL;
}
