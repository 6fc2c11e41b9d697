/*
 * Wraps a single label string, exposed read-only through its getter.
 */
package com.ralnelin.reader.been;

/**
 * 标签
 */
public class LabelInfo {
    private String label;

    public String getLabel() {
        return label;
    }
}
