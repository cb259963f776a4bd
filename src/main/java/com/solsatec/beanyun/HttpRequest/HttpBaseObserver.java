/*
 * Receives HttpBaseModel emissions from an RxJava stream and reduces each outcome to one of two
 * abstract callbacks. onNext logs the data's toString, then calls onSuccess only when getErrorNo
 * equals HttpBaseContent.basecode, and otherwise calls onError(String) with text built from the
 * data or the model's error message. Stream failures reach onError(Throwable), which sorts them by
 * exception type into fixed messages through onException. Subclasses supply onSuccess and
 * onError(String); onComplete does nothing.
 */
package com.solsatec.beanyun.HttpRequest;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.solsatec.beanyun.utils.Logger;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/*
网络请求类的回调基类，主要用于判断网路，处理数据，和网路错误处理
 */

public abstract class HttpBaseObserver<T> extends DisposableObserver<HttpBaseModel<T>> {

    protected static String TAG = HttpBaseObserver.class.getSimpleName();

    @Override
    public void onNext(HttpBaseModel<T> model) {
        T result = model.getData();
        try {
            if (result != null) {
                Logger.d(TAG, result.toString());
            }
            if (model.getErrorNo() == HttpBaseContent.basecode) {
                onSuccess(model);
            } else {
                if (result != null) {
                    String str = result.toString();
                    // Falls back to the model's error message when the data renders as empty text.
                    if (TextUtils.isEmpty(str)) {
                        onError(model.getErrorMsg());
                    } else {
                        // Example: data whose toString is {msg=bad sn} becomes badsn, while JSON
                        // text {"msg":"x"} becomes msg:x, since only the literal "msg=" is
                        // removed.
                        onError(str.replace("msg=", "").replace("{", "").replace("}", "").replace(" ", "").replace("\"", ""));
                    }
                } else {
                    onError(model.getErrorMsg());
                }
            }
        } catch (Exception e) {
            // Any exception thrown above, including one from a subclass's onSuccess, lands here;
            // HttpApiRetrofit.clearInstance runs first, then the exception's toString goes to
            // onError.
            HttpApiRetrofit.clearInstance();
            if (result != null) {
                Logger.d(TAG, result.toString());
            }
            e.printStackTrace();
            onError(e.toString());
            Logger.d(TAG, e.toString());
        }
    }

    public HttpBaseObserver() {

    }

    @Override
    public void onComplete() {

    }

    // 除数据外错误处理，如Http错误、网络连接错误、网络超时、解析错误等
    @Override
    public void onError(Throwable e) {
        //处理对应返回码
        if (e instanceof HttpException) {
            // HttpException, which Retrofit raises for a non-2xx response, maps to BAD_NETWORK;
            // SocketTimeoutException is an InterruptedIOException, so timeouts take the
            // CONNECT_TIMEOUT branch.
            onException(BAD_NETWORK, "");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onException(CONNECT_ERROR, "");
        } else if (e instanceof InterruptedIOException) {
            onException(CONNECT_TIMEOUT, "");
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            onException(PARSE_ERROR, "");
            Logger.e(TAG, "解析错误:" + e.toString());
        } else if (e != null) {
            onError(e.toString());
        } else {
            onError("未知错误");
        }
    }

    public static final int NETWORK_ERROR = 100000;
    public static final int NOT_TRUE_OVER = 1004;
    public static final int CONNECT_TIMEOUT = 1005;
    public static final int CONNECT_ERROR = 1006;
    public static final int BAD_NETWORK = 1007;
    public static final int PARSE_ERROR = 1008;

    /**
     * Only NOT_TRUE_OVER uses the message argument; NETWORK_ERROR and any unlisted code lead to no
     * onError call at all.
     */
    private void onException(int code, String message) {
        switch (code) {
            case NETWORK_ERROR:
                break;
            case NOT_TRUE_OVER:
                onError(message);
                break;
            case CONNECT_TIMEOUT:
                onError("网络连接超时");
                break;
            case CONNECT_ERROR:
                onError("网络连接不可用");
                break;
            case BAD_NETWORK:
                onError("网络请求超时");
                break;
            case PARSE_ERROR:
                onError("数据解析失败");
                break;
        }

    }

    // 后台成功，并真实获取到数据
    public abstract void onSuccess(HttpBaseModel<T> model);

    // 后台返回错误码、网络错误或数据解析错误时的提示信息
    public abstract void onError(String message);

}
