/*
 * Screen for one communication entry, identified by the id, type and name in its launching Intent.
 * It pages between a terminal list fragment and, when the type is 2, a node list fragment; tabs
 * are shown only in that two-page case. A static reference to the running instance lets other code
 * reach it through getInstance, for example to call getCommId or setCurPage. onDestroy clears that
 * reference and the fragment singletons. The more button either opens CommInfoActivity directly or
 * shows a bottom menu that leads to info or to AddScanActivity.
 */
package com.solsatec.beanyun.mvp.communication;

import android.content.Intent;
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
import com.solsatec.beanyun.mvp.add.activity.AddScanActivity;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.communication.fragment.CommNodeListFragment;
import com.solsatec.beanyun.mvp.communication.fragment.CommTerminalListFragment;
import com.solsatec.beanyun.utils.DialogUtils;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseActivity without a presenter type and never assigns mPresenter, so
 * BaseActivity.onDestroy skips the presenter.
 */
public class CommActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance. A newer
     * instance's reference therefore survives an older instance being destroyed.
     */
    public static CommActivity mCommActivity;
    public static CommActivity getInstance(){
        return mCommActivity;
    }

    private List<Fragment> mFragments = new ArrayList<>();
    private int commId;
    private int commType;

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
        // super.onCreate inflates the layout and binds the views, so mTitle, mCommTab and
        // mCommViewPage are usable after it returns.
        super.onCreate(savedInstanceState);

        mCommActivity = this;
        // Both ints default to 0 when the extra is missing, and 0 takes the single-page path
        // below.
        commId = getIntent().getIntExtra(Constants.BUNDLE_COMM_ID, 0);
        commType = getIntent().getIntExtra(Constants.BUNDLE_COMM_TYPE, 0);
        mTitle.setText(getIntent().getStringExtra(Constants.BUNDLE_COMM_NAME));

        mFragments.clear();
        // Page 0 is always the terminal list, and type 2 adds the node list as page 1. Both come
        // from their class's getInstance and are released by clearInstance in onDestroy.
        mFragments.add(CommTerminalListFragment.getInstance());
        if(commType == 2){
            mFragments.add(CommNodeListFragment.getInstance());
        }
        // TabLayout listens for adapter changes after setupWithViewPager. Once setAdapter runs it
        // builds one tab per page, which is why getTabAt works further down.
        mCommTab.setupWithViewPager(mCommViewPage);
        mCommViewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                // The page count is 1 or 2 depending on commType, and getItem is only asked for
                // positions below it.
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

        // With commType 2, the tabs read node_final and network_node, and tab 1 exists only in
        // that case. For any other type, tab 0 gets communication_final and the whole tab bar is
        // hidden, leaving one page.
        mCommTab.getTabAt(0).setText(getString(R.string.communication_final));
        if(commType == 2) {
            mCommTab.getTabAt(0).setText(getString(R.string.node_final));
            mCommTab.getTabAt(1).setText(getString(R.string.network_node));
        }else{
            mCommTab.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_communication;
    }

    /**
     * ViewPager clamps idx to the valid range, so on a one-page screen any idx shows page 0.
     */
    public void setCurPage(int idx){
        mCommViewPage.setCurrentItem(idx);
    }

    public int getCommId() {
        return commId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCommActivity == this) {
            mCommActivity = null;
        }

        // Both fragment singletons are cleared, even when the node list page was never added.
        CommTerminalListFragment.clearInstance();
        CommNodeListFragment.clearInstance();
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.more)
    public void onMoreClicked() {
        // The branch depends on the comm type stored in the shared AddDeviceModel, not on this
        // screen's commType extra. Type 4 skips the menu and opens CommInfoActivity with the same
        // id and the displayed name.
        if(AddDeviceModel.getInstance().getComm_type() == 4){
            Intent intent = new Intent(this, CommInfoActivity.class);
            intent.putExtra(Constants.BUNDLE_COMM_ID, commId);
            intent.putExtra(Constants.BUNDLE_COMM_NAME, mTitle.getText().toString());
            startActivity(intent);
        }else {
            // Menu item 0 is always the details entry, and item 1 depends on tab and type. Type 2
            // on tab 0 offers add_node_final_title, any tab 1 offers add_gateway_node_title, and
            // any other type on tab 0 offers add_final_title.
            String[] names = null;
            if (mCommTab.getSelectedTabPosition() == 0) {
                if (commType == 2) {
                    names = new String[]{getString(R.string.add_comm_detail), getString(R.string.add_node_final_title)};
                } else {
                    names = new String[]{getString(R.string.add_comm_detail), getString(R.string.add_final_title)};
                }
            } else {
                names = new String[]{getString(R.string.add_comm_detail), getString(R.string.add_gateway_node_title)};
            }
            DialogUtils.getInstance().showBottomDialog(this, names);
            DialogUtils.getInstance().setOnBottomDialogListener(new DialogUtils.OnBottomDialogListener() {
                @Override
                public void onClick(String item, int position) {
                    if (position == 0) {
                        Intent intent = new Intent(CommActivity.this, CommInfoActivity.class);
                        intent.putExtra(Constants.BUNDLE_COMM_ID, commId);
                        intent.putExtra(Constants.BUNDLE_COMM_NAME, mTitle.getText().toString());
                        startActivity(intent);
                    } else {
                        // The selected tab is read again at tap time. add_type in the shared
                        // AddDeviceModel is set to 0 from tab 0 or 3 from tab 1 before
                        // AddScanActivity starts.
                        if (mCommTab.getSelectedTabPosition() == 0) {
                            AddDeviceModel.getInstance().add_type = 0;
                        } else {
                            AddDeviceModel.getInstance().add_type = 3;
                        }
                        Intent intent = new Intent(CommActivity.this, AddScanActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

}
