/*
 * Adds a fragment to a container view through one committed FragmentManager transaction, failing
 * fast on a null manager or fragment.
 */
package com.solsatec.beanyun.utils;

import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ActivityUtils {


    //添加界面
    public static void addFragmentToActivity(FragmentManager manager, Fragment fragment, int containerId) {
        Preconditions.checkNotNull(manager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerId, fragment);
        // commit() schedules the add rather than running it at once, so the fragment is not yet
        // attached when this method returns.
        transaction.commit();
    }
}
