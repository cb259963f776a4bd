package com.solsatec.beanyun.mvp.base;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the presenters: holds the view and the requests' Disposables. A request outlives its
 * screen, so a reply that comes after the screen is gone still runs its callback.
 */
public class BasePresenter<V> {

    protected static String TAG = BasePresenter.class.getSimpleName();
    protected V mRootView;
    /**
     * Stays null until the first addSubscribe creates it.
     */
    private CompositeDisposable mCompositeDisposable;

    public BasePresenter(V rootView) {
        // The view is held for the presenter's whole life, and replies are delivered to it.
        this.mRootView = rootView;
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Runs the request on the io scheduler and delivers its results on the main thread.
     */
    protected <T> ObservableTransformer<T, T> schedulersTransformer() {
        // A new transformer on each call. Apply it with compose before subscribing.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The work runs on io and the callbacks run on the main thread, so they may touch
                // views.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected boolean isEmpty(String string) {
        // Null and whitespace-only strings both count as empty.
        if (string == null) return true;
        return TextUtils.isEmpty(string.trim());
    }

    protected boolean isMobile(String mobiles) {
        // Matches only the whole input: exactly 11 digits starting with 1, e.g. "13800000000". A
        // null argument throws.
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(mobiles);
        return m.matches() ? true : false;
    }
}
