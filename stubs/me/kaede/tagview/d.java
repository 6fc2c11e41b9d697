// Stand-in for the TagView library's Tag (me.kaede.tagview, not served), under the one-letter
// names its callers use: b text, c text colour, e background, f pressed background, j corner
// radius, l border width, m border colour.
package me.kaede.tagview;

public class d {
    public String b;
    public int c = 0xFFFFFFFF;
    public int e = 0xFF888888;
    public int f = 0xFF666666;
    public float j = 0;
    public float l = 0;
    public int m = 0xFF888888;

    public d(String text) {
        this.b = text;
    }
}
