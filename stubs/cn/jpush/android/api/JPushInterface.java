// Stand-in for JPush's JPushInterface (cn.jpush.android.api is not served here). A push service
// cannot run here, so this is a plain stand-in whose init(Context), the one method the app calls,
// does nothing.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void init(Context context) {
    }
}
