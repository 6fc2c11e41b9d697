// Stand-in for the TagView library's tag click listener (me.kaede.tagview, not served): told the
// tapped tag and its position.
package me.kaede.tagview;

public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
