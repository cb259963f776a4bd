/*
 * Generic envelope for the responses declared in HttpApiService. Gson fills errno and errmsg by
 * their JSON names and parses the data object as type argument T. T has no Serializable bound, so
 * Java serialization fails if data holds a non-serializable object.
 */
package com.solsatec.beanyun.HttpRequest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpBaseModel<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("errno")    // 错误代码
    private int errno;
    @SerializedName("errmsg")   // 错误信息
    private String errmsg;
    @SerializedName("data")     // 返回对象
    private T data;

    public HttpBaseModel() {
    }

    /**
     * Leaves data null, so getData on such an instance returns null.
     */
    public HttpBaseModel(int errno, String errmsg) {
        super();
        this.errno = errno;
        this.errmsg = errmsg;
    }

    public int getErrorNo() {
        return errno;
    }

    public void setErrorNo(int error) {
        this.errno = error;
    }

    public String getErrorMsg() {
        return errmsg;
    }

    public void setErrorMsg(String msg) {
        this.errmsg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
