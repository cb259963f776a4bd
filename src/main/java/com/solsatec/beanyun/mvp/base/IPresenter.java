/*
 * Presenter lifecycle; BaseActivity.onDestroy calls onDestroy on any non-null presenter it holds.
 */
package com.solsatec.beanyun.mvp.base;

public interface IPresenter {
    void onStart();
    void onDestroy();
}
