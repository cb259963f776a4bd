// Stand-in for JPush's JPushInterface (cn.jpush.android.api is not served here). A push service
// cannot run here, so this is a plain stand-in: every method does nothing and no registration
// id is ever issued. The app itself calls only init(Context).
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** Always "": no push registration exists. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
