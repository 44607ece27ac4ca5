// Stand-in for me.kaede.tagview (TagView library): only the members this app calls.
package me.kaede.tagview;

public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
