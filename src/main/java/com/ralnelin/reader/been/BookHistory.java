/*
 * Holds one reading-history record for a book as public mutable fields. Equality and hashing use
 * only bookId, menuId, readTime and percent, so two records that match on those four count as the
 * same even when their other fields differ.
 */
package com.ralnelin.reader.been;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 书本历史
 */
public class BookHistory{
    public int bookId;
    public String bookName;
    public String ftypeName;//类型
    public String authorName;//作者
    public String imageUrl;//图片
    public String readContent;
    public String nativeFilePath;
    public int dependType;
    public int wordsum;//总字数
    public int menuId;
    public String menuName;
    public int pagePos;
    public int bufBegin;
    public int bufEnd;
    public int maxMenuId;  //更新章节
    public String readTime;
    public String percent;
    public boolean isDelete;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals a plain BookHistory, even with the same four fields.
        if (o.getClass() != getClass()) return false;
        BookHistory target = (BookHistory) o;
        return new EqualsBuilder().append(bookId,target.bookId).append(menuId,target.menuId)
                .append(readTime,target.readTime).append(percent,target.percent).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal records always hash alike;
        // changing any of them while the record sits in a HashSet or as a HashMap key leaves it
        // filed under its old hash.
        return new HashCodeBuilder().append(bookId).append(menuId).append(readTime).append(percent).toHashCode();
    }

}
