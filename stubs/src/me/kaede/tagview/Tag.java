// Stand-in for me.kaede.tagview (TagView library): only the members this app calls.
package me.kaede.tagview;

import android.graphics.Color;

/**
 * One tag shown by TagView. Sizes are in sp (text) and dp (radius, padding).
 */
public class Tag {

    public String text;
    public int tagTextColor = Color.WHITE;
    public float tagTextSize = 14;
    public int layoutColor = Color.GRAY;
    public int layoutColorPress = Color.LTGRAY;
    public float radius = 5;
    public int padding = 8;

    public Tag(String text) {
        this.text = text;
    }
}
