// Stand-in for jsbridge's BridgeHandler (com.github.lzyzsd.jsbridge is not served here): a
// native handler registered on a BridgeWebView under a name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** data is what the page sent; answer the page through function.onCallBack(...). */
    void handler(String data, CallBackFunction function);
}
