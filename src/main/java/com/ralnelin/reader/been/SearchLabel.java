/*
 * One trending search keyword, stored in a public string field.
 */
package com.ralnelin.reader.been;

/**
 * 搜索热词
 */
public class SearchLabel {
    public String label;
}
