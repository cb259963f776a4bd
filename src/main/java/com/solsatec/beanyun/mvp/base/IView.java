/*
 * Loading-indicator callbacks with empty defaults, so implementers override only what they need.
 */
package com.solsatec.beanyun.mvp.base;

public interface IView {

    default void hideLoadingView() {

    }

    default void showLoadingView() {

    }
}
