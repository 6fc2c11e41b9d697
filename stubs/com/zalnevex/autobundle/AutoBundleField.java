package com.zalnevex.autobundle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the AutoBundle library's field annotation, written from the app's callers: marks a
 * field that the class's *AutoBundle helper fills from the intent extras; required unless
 * required = false.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface AutoBundleField {
    boolean required() default true;
}
