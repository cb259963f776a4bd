package com.solsatec.beanyun.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kongzue.dialog.v3.WaitDialog;
import com.solsatec.beanyun.R;

/**
 * Base of the fragments. The subclass builds its view in initView, ButterKnife binds it, then
 * initData runs. The presenter is released in onDestroy.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment {

    protected static String TAG = BaseFragment.class.getSimpleName();
    protected Context mContext;
    protected P mPresenter;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set before onCreateView, so initView can inflate with it.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initView supplies the whole view, so the inflater and container passed in are not used.
        View view = initView();
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding and before the first onResume, so initData can use the bound views
        // and onResume can use what initData creates. It runs again whenever the view is rebuilt.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled, so a repeated onDestroyView without a new view does not unbind twice.
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // As in BaseActivity: the presenter is told to release and the field is nulled.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    public abstract View initView();

    public void initData() {

    }

    public void showLoading() {
        // Same dialog as BaseActivity.showLoading, shown over the host activity; a fragment that
        // is not attached has no activity to show it on.
        if (getActivity() == null) return;
        // The host activity must be an AppCompatActivity, or this cast throws.
        WaitDialog.show((AppCompatActivity) getActivity(), R.string.dialog_wait).setCancelable(true);
    }

    public void hideLoading() {
        // Dismissing needs no activity, so it also runs while the fragment is detached.
        WaitDialog.dismiss();
    }

    public boolean isEmpty(String string) {
        // Null and whitespace-only strings both count as empty.
        if (string == null) return true;
        return TextUtils.isEmpty(string.trim());
    }
}
