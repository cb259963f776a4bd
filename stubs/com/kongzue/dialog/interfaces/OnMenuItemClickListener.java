// Stand-in for Kongzue DialogV3's OnMenuItemClickListener (that library is not served here):
// written from this app's callers only.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    /** Called with the text and the position of the item that was tapped. */
    void onClick(String text, int index);
}
