/*
 * Builds the screen for one terminal: it reads the terminal id and name from the launching Intent,
 * shows the name as the title, and pages between data, chart and warning fragments in a
 * NoScrollViewPager tied to a TabLayout. A static reference to the running instance lets other
 * code read the terminal id, store a selected point id and switch pages through setCurPage. When
 * the activity is destroyed, it clears the three fragments' cached instances and disconnects the
 * MQTT service if the static mMyMqttService holds one. The more button opens TerminalInfoActivity
 * for the same terminal.
 */
package com.solsatec.beanyun.mvp.terminal;

import android.content.Intent;
import android.os.Bundle;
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
import com.solsatec.beanyun.mvp.terminal.fragment.TerminalChartFragment;
import com.solsatec.beanyun.mvp.terminal.fragment.TerminalDataFragment;
import com.solsatec.beanyun.mvp.terminal.fragment.TerminalWarnFragment;
import com.solsatec.beanyun.service.MyMqttService;
import com.solsatec.beanyun.widget.MainMenuButton;
import com.solsatec.beanyun.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class TerminalActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;
    @BindView(R.id.terminal_view_page)
    NoScrollViewPager mTerminalViewPage;
    @BindView(R.id.terminal_tab)
    TabLayout mTerminalTab;

    /**
     * Page order is fixed here: index 0 data, 1 chart, 2 warnings. The tab labels and setCurPage
     * both depend on these indices.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Holds 0 when the Intent carries no terminal id extra.
     */
    private int terminalId;
    /**
     * Stays 0 until setPointId is called. The activity only stores this value and never reads it
     * itself.
     */
    private int pointId;

    /**
     * Assigned in onCreate, so getInstance returns null before the first onCreate.
     */
    public static TerminalActivity mTerminalActivity;
    public static TerminalActivity getInstance() {return mTerminalActivity;}
    /**
     * onDestroy is the only place in this activity that reads it. Null means there is no
     * connection to close.
     */
    public static MyMqttService mMyMqttService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terminal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTerminalActivity = TerminalActivity.this;
        terminalId = getIntent().getIntExtra(Constants.BUNDLE_TERMINAL_ID,0);
        mTitle.setText(getIntent().getStringExtra(Constants.BUNDLE_TERMINAL_NAME));

        // After clearing, the list holds exactly three entries, which matches the three tab labels
        // set below.
        mFragments.clear();
        // The fragments come from static getInstance calls, and onDestroy calls the matching
        // clearInstance methods.
        mFragments.add(TerminalDataFragment.getInstance());
        mFragments.add(TerminalChartFragment.getInstance());
        mFragments.add(TerminalWarnFragment.getInstance());

        // setupWithViewPager runs before the adapter is set. The TabLayout still builds one tab
        // per page once the adapter arrives.
        mTerminalTab.setupWithViewPager(mTerminalViewPage);

        mTerminalViewPage.setNoScroll(true);
        // Both getItem and getCount read mFragments. A fragment added to the list without a tab
        // label would show an unlabelled tab.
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
        // Every callback is empty, so this listener has no effect on paging.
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
        // The adapter supplies no page titles, so the tabs are labelled here after the adapter has
        // created them. getTabAt returns null for a missing index, and setText would then throw.
        mTerminalTab.getTabAt(0).setText(getString(R.string.device_data));
        mTerminalTab.getTabAt(1).setText(getString(R.string.device_chart));
        mTerminalTab.getTabAt(2).setText(getString(R.string.device_warn));
    }


    /**
     * ViewPager clamps out-of-range values to 0..2, so a page of 5 selects the warnings page.
     */
    public void setCurPage(int page) {
        mTerminalViewPage.setCurrentItem(page);
    }

    public void setPointId(int id) {
        pointId = id;
    }

    public int getPointId() {
        return pointId;
    }

    public int getTerminalId() {
        return terminalId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TerminalDataFragment.clearInstance();
        TerminalChartFragment.clearInstance();
        TerminalWarnFragment.clearInstance();
        // The service is closed through the static disconnect call. The field is then set to null
        // so a second destroy does not disconnect again.
        if (mMyMqttService != null) {
            MyMqttService.disconnect(this);
            mMyMqttService = null;
        }
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.more)
    public void onMoreClicked() {
        // TerminalInfoActivity reads these same two extras. The name is taken from the title as it
        // is shown now.
        Intent terminalInfoIntent =  new Intent(TerminalActivity.this, TerminalInfoActivity.class);
        terminalInfoIntent.putExtra(Constants.BUNDLE_TERMINAL_ID,terminalId);
        terminalInfoIntent.putExtra(Constants.BUNDLE_TERMINAL_NAME,mTitle.getText().toString());
        startActivity(terminalInfoIntent);
    }
}
