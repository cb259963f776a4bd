/*
 * Contract for a model that releases its resources when onDestroy is called.
 */
package com.solsatec.beanyun.mvp.base;

public interface IModel {

    void onDestroy();
}
