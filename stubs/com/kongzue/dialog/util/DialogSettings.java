// Stand-in for Kongzue DialogV3's DialogSettings (that library is not served here): only the
// global style switch this app sets. The stand-in dialogs use Android's own look whatever it is.
package com.kongzue.dialog.util;

public class DialogSettings {

    public enum STYLE {
        STYLE_MATERIAL
    }

    public static STYLE style = STYLE.STYLE_MATERIAL;
}
