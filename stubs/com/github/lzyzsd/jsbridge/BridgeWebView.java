// Stand-in for jsbridge's BridgeWebView (com.github.lzyzsd.jsbridge is not served here), with a
// small protocol of its own, page to native only:
//  - When a page finishes loading, a script defines window.WebViewJavascriptBridge with
//    callHandler(name, data, callback) and init(), then fires the document event
//    "WebViewJavascriptBridgeReady".
//  - The script calls the Java object "WebViewJavascriptBridgeNative".send(handlerName, data,
//    callbackId); the registered BridgeHandler runs on the main thread and its reply is evaluated
//    back into the page as WebViewJavascriptBridge._reply(callbackId, data).
//  - dispatch(handlerName, data, callback) hands a page message to a handler directly (hosts and
//    tests: under Robolectric no page runs).
// If the app replaces the WebViewClient, the page script is no longer injected.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    public static final String NATIVE_OBJECT = "WebViewJavascriptBridgeNative";

    private static final String PAGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._standIn)return;"
            + "var n=window." + NATIVE_OBJECT + ",cbs={},seq=0;"
            + "var b={_standIn:true,init:function(){},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='js_'+(++seq);cbs[id]=cb;}"
            + "n.send(name,data==null?'':(typeof data==='string'?data:JSON.stringify(data)),id);},"
            + "_reply:function(id,data){var f=cbs[id];if(f){delete cbs[id];f(data);}}};"
            + "window.WebViewJavascriptBridge=b;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=b;"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new PageSide(), NATIVE_OBJECT);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(PAGE_SCRIPT, null);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Delivers a page message to the handler registered under handlerName, on the calling thread.
     * Returns false (and calls nothing) when no handler has that name.
     */
    public boolean dispatch(String handlerName, String data, CallBackFunction callback) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return false;
        }
        handler.handler(data, callback);
        return true;
    }

    /** The object the page script calls; WebView calls it on a background thread. */
    public final class PageSide {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String reply) {
                            if (!callbackId.isEmpty()) {
                                evaluateJavascript("window.WebViewJavascriptBridge._reply("
                                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(reply == null ? "" : reply) + ");", null);
                            }
                        }
                    });
                }
            });
        }
    }
}
