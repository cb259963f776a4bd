/*
 * Carries up to ten text values that fastjson reads and writes under the JSON keys "0" through
 * "9", one String field per key, with plain getters and setters. The @JSONField names, not the
 * Java field names, bind each field to its digit key, and a key outside "0" to "9" has no field
 * here.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class CategoryBean {

    /**
     * Keys "0" to "9" cannot be Java identifiers because an identifier may not start with a digit,
     * so each field has its own name and takes its key only from the annotation; a slot whose key
     * never arrives stays null.
     */
    @JSONField(name = "0")
    private String _$0;
    @JSONField(name = "1")
    private String _$1;
    @JSONField(name = "2")
    private String _$2;
    @JSONField(name = "3")
    private String _$3;
    @JSONField(name = "4")
    private String _$4;
    @JSONField(name = "5")
    private String _$5;
    @JSONField(name = "6")
    private String _$6;
    @JSONField(name = "7")
    private String _$7;
    @JSONField(name = "8")
    private String _$8;
    @JSONField(name = "9")
    private String _$9;

    /**
     * Serialises with fastjson under the digit keys, so this text is what HttpBaseObserver logs and
     * may turn into an error message.
     */
    @Override
    public String toString() {
        // For data {"0":"a","3":"b"} only those two keys come back out, since fastjson leaves null
        // fields out by default.
        return JSON.toJSONString(this);
    }

    public String get_$0() {
        return _$0;
    }

    public void set_$0(String _$0) {
        this._$0 = _$0;
    }

    public String get_$1() {
        return _$1;
    }

    public void set_$1(String _$1) {
        this._$1 = _$1;
    }

    public String get_$2() {
        return _$2;
    }

    public void set_$2(String _$2) {
        this._$2 = _$2;
    }

    public String get_$3() {
        return _$3;
    }

    public void set_$3(String _$3) {
        this._$3 = _$3;
    }

    public String get_$4() {
        return _$4;
    }

    public void set_$4(String _$4) {
        this._$4 = _$4;
    }

    public String get_$5() {
        return _$5;
    }

    public void set_$5(String _$5) {
        this._$5 = _$5;
    }

    public String get_$6() {
        return _$6;
    }

    public void set_$6(String _$6) {
        this._$6 = _$6;
    }

    public String get_$7() {
        return _$7;
    }

    public void set_$7(String _$7) {
        this._$7 = _$7;
    }

    public String get_$8() {
        return _$8;
    }

    public void set_$8(String _$8) {
        this._$8 = _$8;
    }

    public String get_$9() {
        return _$9;
    }

    public void set_$9(String _$9) {
        this._$9 = _$9;
    }
}
