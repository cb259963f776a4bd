// Stand-in for jsbridge's BridgeWebView (com.github.lzyzsd.jsbridge is not served here), with a
// small protocol of its own:
//  - When a page finishes loading, a script defines window.WebViewJavascriptBridge with
//    callHandler(name, data, callback), registerHandler(name, fn(data, respond)) and init(), then
//    fires the document event "WebViewJavascriptBridgeReady".
//  - Page to native: the script calls the Java object "WebViewJavascriptBridgeNative"
//    .send(handlerName, data, callbackId); the registered BridgeHandler runs on the main thread and
//    its reply is evaluated back into the page as WebViewJavascriptBridge._reply(callbackId, data).
//  - Native to page: callHandler(name, data, callback) evaluates
//    WebViewJavascriptBridge._receive(name, data, callbackId); the page answers through
//    .reply(callbackId, data), which reaches the callback on the main thread.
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
            + "var n=window." + NATIVE_OBJECT + ",cbs={},hs={},seq=0;"
            + "var b={_standIn:true,init:function(){},"
            + "registerHandler:function(name,fn){hs[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='js_'+(++seq);cbs[id]=cb;}"
            + "n.send(name,data==null?'':(typeof data==='string'?data:JSON.stringify(data)),id);},"
            + "_reply:function(id,data){var f=cbs[id];if(f){delete cbs[id];f(data);}},"
            + "_receive:function(name,data,id){var h=hs[name];"
            + "var r=function(d){if(id)n.reply(id,d==null?'':(typeof d==='string'?d:JSON.stringify(d)));};"
            + "if(h)h(data,r);else r('');}};"
            + "window.WebViewJavascriptBridge=b;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=b;"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pendingReplies = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int nextCallbackId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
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
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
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
        handler.handler(data, callback != null ? callback : new CallBackFunction() {
            @Override
            public void onCallBack(String ignored) {
            }
        });
        return true;
    }

    /** Sends data to the page's handler handlerName; its answer reaches callback (may be null). */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = "";
        if (callback != null) {
            callbackId = "native_" + (++nextCallbackId);
            pendingReplies.put(callbackId, callback);
        }
        runJs("window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._receive("
                + jsString(handlerName) + "," + jsString(data) + "," + jsString(callbackId) + ");");
    }

    private static String jsString(String value) {
        return JSONObject.quote(value == null ? "" : value).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private void runJs(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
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
                            if (callbackId != null && !callbackId.isEmpty()) {
                                runJs("window.WebViewJavascriptBridge._reply(" + jsString(callbackId) + "," + jsString(reply) + ");");
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callback = pendingReplies.remove(callbackId);
                    if (callback != null) {
                        callback.onCallBack(data);
                    }
                }
            });
        }
    }
}
