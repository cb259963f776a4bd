/*
 * Details screen for one communication entry, opened with its id and name as Intent extras. It
 * pages between base and more info fragments, plus a third gateway info page when the comm type in
 * the shared AddDeviceModel is 2. The more button is hidden. Like CommActivity, it exposes itself
 * through a static getInstance reference, which onDestroy clears only if it still refers to this
 * instance. onDestroy also releases the base and more info fragment singletons.
 */
package com.solsatec.beanyun.mvp.communication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.add.AddDeviceModel;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.communication.fragment.CommBaseInfoFragment;
import com.solsatec.beanyun.mvp.communication.fragment.CommGatewayInfoFragment;
import com.solsatec.beanyun.mvp.communication.fragment.CommMoreInfoFragment;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;
import java.util.List;

public class CommInfoActivity extends BaseActivity {

    public static CommInfoActivity mCommInfoActivity;
    public static CommInfoActivity getInstance(){
        return mCommInfoActivity;
    }

    private List<Fragment> mFragments = new ArrayList<>();
    private int commId;

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.comm_view_page)
    ViewPager mCommViewPage;
    @BindView(R.id.comm_tab)
    TabLayout mCommTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommInfoActivity = this;
        // commId is 0 when the extra is missing; other code can read it through
        // getInstance().getCommId().
        commId = getIntent().getIntExtra(Constants.BUNDLE_COMM_ID, 0);
        mTitle.setText(getIntent().getStringExtra(Constants.BUNDLE_COMM_NAME));
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        mMore.setVisibility(View.INVISIBLE);

        mFragments.clear();
        mFragments.add(CommBaseInfoFragment.getInstance());
        mFragments.add(CommMoreInfoFragment.getInstance());
        // The page count comes from AddDeviceModel's comm type, not from an Intent extra, so that
        // type must be set before this screen opens. Type 2 gives three pages and any other type
        // gives two.
        if(AddDeviceModel.getInstance().getComm_type() == 2){
            mFragments.add(CommGatewayInfoFragment.getInstance());
        }
        // The tabs are built from the adapter once it is set, so tabs 0 and 1 always exist. Tab 2
        // exists only in the three-page case, which the same check guards below.
        mCommTab.setupWithViewPager(mCommViewPage);
        mCommViewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mCommViewPage.setCurrentItem(0);
        mCommViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mCommTab.getTabAt(0).setText(getString(R.string.communication_info_base));
        mCommTab.getTabAt(1).setText(getString(R.string.communication_info_more));
        if(AddDeviceModel.getInstance().getComm_type() == 2) {
            mCommTab.getTabAt(2).setText(getString(R.string.network_info));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_info;
    }

    public int getCommId() {
        return commId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCommInfoActivity == this) {
            mCommInfoActivity = null;
        }

        // Only the base and more info singletons are cleared here.
        CommBaseInfoFragment.clearInstance();
        CommMoreInfoFragment.clearInstance();
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

}
