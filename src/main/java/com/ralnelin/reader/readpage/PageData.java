/*
 * Plain mutable holder for one page: its index, title, word count and text lines.
 */
package com.ralnelin.reader.readpage;

import java.util.List;

public class PageData {
    public int pageIndex;
    public String title;
    public int wordCount;
    public List<String> lines;
}
