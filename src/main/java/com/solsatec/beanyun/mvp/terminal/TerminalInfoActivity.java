/*
 * Shows a second screen for one terminal. It reads the same Intent extras as TerminalActivity,
 * hides the more button, and pages between a parameter fragment and an info fragment in a plain
 * ViewPager tied to a TabLayout. A static reference to the running instance gives other code
 * access to the terminal id. onDestroy clears both fragments' cached instances.
 */
package com.solsatec.beanyun.mvp.terminal;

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
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.terminal.fragment.TerminalInfoFragment;
import com.solsatec.beanyun.mvp.terminal.fragment.TerminalParameterFragment;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;
import java.util.List;

public class TerminalInfoActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.terminal_view_page)
    ViewPager mTerminalViewPage;
    @BindView(R.id.terminal_tab)
    TabLayout mTerminalTab;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Holds 0 when the launching Intent has no terminal id extra.
     */
    private int terminalId;

    /**
     * Stays null until the first onCreate.
     */
    public static TerminalInfoActivity mTerminalInfoActivity;
    public static TerminalInfoActivity getInstance() {return mTerminalInfoActivity;}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terminal_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTerminalInfoActivity = TerminalInfoActivity.this;
        terminalId = getIntent().getIntExtra(Constants.BUNDLE_TERMINAL_ID,0);
        mTitle.setText(getIntent().getStringExtra(Constants.BUNDLE_TERMINAL_NAME));
        // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the title stays in
        // the same place as on TerminalActivity.
        mMore.setVisibility(View.INVISIBLE);

        // Index 0 is the parameter page and index 1 is the info page. The two labels below follow
        // this order.
        mFragments.clear();
        mFragments.add(TerminalParameterFragment.getInstance());
        mFragments.add(TerminalInfoFragment.getInstance());

        mTerminalTab.setupWithViewPager(mTerminalViewPage);

        // A plain ViewPager is used here with no no-scroll mode, so the user can also swipe
        // between the two pages.
        mTerminalViewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mTerminalViewPage.setCurrentItem(0);
        // Every callback is empty, so this listener does not change paging.
        mTerminalViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // The labels must match the page order above. getTabAt returns null for an index with no
        // tab, and setText would then throw.
        mTerminalTab.getTabAt(0).setText(getString(R.string.device_info_more));
        mTerminalTab.getTabAt(1).setText(getString(R.string.device_info_base));
    }

    public int getTerminalId() {
        return terminalId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cached fragment instances so the next launch gets new fragments. No MQTT
        // cleanup happens here, unlike in TerminalActivity.
        TerminalParameterFragment.clearInstance();
        TerminalInfoFragment.clearInstance();
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }
}
