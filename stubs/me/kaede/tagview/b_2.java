// Stand-in for the TagView library's tag click listener (me.kaede.tagview, not served), under the
// renamed names its callers use: a(tag, position).
package me.kaede.tagview;

public interface b_2 {
    void a(Tag tag, int position);
}
