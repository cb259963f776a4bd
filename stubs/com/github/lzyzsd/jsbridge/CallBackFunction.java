// Stand-in for jsbridge's CallBackFunction (com.github.lzyzsd.jsbridge is not served here): carries
// one reply back to whoever sent the message.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
