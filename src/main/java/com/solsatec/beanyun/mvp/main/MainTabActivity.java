package com.solsatec.beanyun.mvp.main;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.main.main_fm.device.DeviceFragment;
import com.solsatec.beanyun.mvp.main.main_fm.group.GroupFragment;
import com.solsatec.beanyun.mvp.main.main_fm.me.MeFragment;
import com.solsatec.beanyun.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen after sign-in: groups, devices and me, switched by the tab bar at the bottom.
 * Page order matters: GroupFragment switches to index 1 (devices) after a group is picked.
 */
public class MainTabActivity extends BaseActivity {

    /**
     * Set in onCreate; AddPresenter uses it as the context for the MQTT notify after an add.
     */
    public static MainTabActivity mMainTabActivity;

    /**
     * Null until the first MainTabActivity runs onCreate.
     */
    public static MainTabActivity getInstance() {
        return mMainTabActivity;
    }

    private NoScrollViewPager mMainViewPage;
    private TabLayout mMainTab;
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragment state is not restored: the pages must be the GroupFragment and
        // DeviceFragment singletons, which GroupFragment reaches through getInstance().
        super.onCreate(null);
        // Set before the fragments are built.
        mMainTabActivity = this;

        mMainViewPage = findViewById(R.id.main_view_page);
        mMainTab = findViewById(R.id.main_tab);

        // A new main screen builds its own group and device fragments; singletons left from an
        // earlier main screen may still be attached to it.
        DeviceFragment.clearInstance();
        GroupFragment.clearInstance();
        mFragments.clear();
        mFragments.add(GroupFragment.getInstance());
        mFragments.add(DeviceFragment.getInstance());
        // MeFragment is not a singleton, so each main screen gets a new one.
        mFragments.add(new MeFragment());

        // Titles follow the order of mFragments: groups, devices, me.
        final String[] titles = new String[]{
                getString(R.string.main_tab_group),
                getString(R.string.main_tab_device),
                getString(R.string.main_tab_me)};

        // Swiping is off, so pages change only through the tab bar or setCurrentItem.
        mMainViewPage.setNoScroll(true);
        // All three pages stay alive, so GroupFragment can always reach DeviceFragment's views.
        mMainViewPage.setOffscreenPageLimit(2);
        // getItem hands out the prebuilt fragments, so the pager shows exactly the instances in
        // mFragments.
        mMainViewPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mMainTab.setupWithViewPager(mMainViewPage);
        mMainViewPage.setCurrentItem(0);
    }

    /**
     * 0 = groups, 1 = devices, 2 = me.
     */
    public void setCurrentItem(int item) {
        // ViewPager clamps an out-of-range item to the first or last page.
        mMainViewPage.setCurrentItem(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the current main screen drops the fragment singletons, so a newer one that was
        // already created keeps its own.
        if (mMainTabActivity == this) {
            DeviceFragment.clearInstance();
            GroupFragment.clearInstance();
        }
    }
}
