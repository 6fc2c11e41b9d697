// Stand-in for the TagView library's Tag (me.kaede.tagview, not served): its text, text colour,
// background, pressed background, corner radius, border width and border colour.
package me.kaede.tagview;

public class Tag {
    public String text;
    public int tagTextColor = 0xFFFFFFFF;
    public int layoutColor = 0xFF888888;
    public int layoutColorPress = 0xFF666666;
    public float radius = 0;
    public float layoutBorderSize = 0;
    public int layoutBorderColor = 0xFF888888;

    public Tag(String text) {
        this.text = text;
    }
}
