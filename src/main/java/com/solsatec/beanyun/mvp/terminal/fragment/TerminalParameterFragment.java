/*
 * Shows the picture and model description of one terminal. initData creates TerminalPresenter,
 * shows the loading state and requests the detail for the terminal id held by
 * TerminalInfoActivity's shared instance. onSuccess fills the image and text from the returned
 * detail. onError only hides the loading state and leaves the views as they are. A static shared
 * instance is kept until clearInstance is called.
 */
package com.solsatec.beanyun.mvp.terminal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.solsatec.beanyun.HttpRequest.Bean.TerminalDetailBean;
import com.solsatec.beanyun.HttpRequest.HttpApiType;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.terminal.TerminalContract;
import com.solsatec.beanyun.mvp.terminal.TerminalInfoActivity;
import com.solsatec.beanyun.mvp.terminal.TerminalPresenter;

public class TerminalParameterFragment extends BaseFragment<TerminalPresenter> implements TerminalContract.View {

    @BindView(R.id.parameter_img)
    ImageView mParameterImg;
    @BindView(R.id.parameter_desc)
    TextView mParameterDesc;

    public static TerminalParameterFragment terminalParameterFragment;

    //单例模式
    public static TerminalParameterFragment getInstance() {
        synchronized (Object.class) {
            if (terminalParameterFragment == null) {
                terminalParameterFragment = new TerminalParameterFragment();
            }
        }
        return terminalParameterFragment;
    }

    //清除实例
    public static void clearInstance() {
        terminalParameterFragment = null;
    }

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_terminal_parameter, null);
    }

    @Override
    public void initData() {
        mPresenter = new TerminalPresenter(this);
        //获取详情
        showLoading();
        // The answer arrives later through onSuccess or onError, and both end the loading state.
        mPresenter.GetTerminalDetail(TerminalInfoActivity.getInstance().getTerminalId());
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void onSuccess(HttpApiType type, Object data) {
        hideLoading();
        // Only a non-null detail response updates the views.
        if (type == HttpApiType.GET_TERMINAL_DETAIL && data != null) {
            TerminalDetailBean terminalDetailBean = (TerminalDetailBean) data;
            //加载网络图片，失败时显示默认图片
            Glide.with(this).load(Constants.ASSERTS_URL + Constants.ASSERTS_UPLOAD + terminalDetailBean.getPic_url()).error(R.mipmap.terminal_img).into(mParameterImg);
            //参数描述
            mParameterDesc.setText(terminalDetailBean.getModel_description());
        }
    }

    @Override
    public void onError(String err) {
        // No message is shown on failure; only the loading state ends.
        hideLoading();
    }
}
