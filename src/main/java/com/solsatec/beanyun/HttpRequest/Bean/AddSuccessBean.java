/*
 * Plain holder for one integer, device_id, with a getter and setter; it reads 0 until set.
 */
package com.solsatec.beanyun.HttpRequest.Bean;

public class AddSuccessBean {

    private int device_id;

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }
}
