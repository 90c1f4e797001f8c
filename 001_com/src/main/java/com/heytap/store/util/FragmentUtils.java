package com.heytap.store.util;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a fragment into a container of an activity.
 */
public class FragmentUtils {

    private static void commit(FragmentTransaction t, boolean addToBackStack) {
        // A null name means the entry can be popped only in order, not by name.
        if (addToBackStack) t.addToBackStack(null);
        // Still commits after the activity saved its state; the change can then be lost if the
        // activity is restored.
        t.commitAllowingStateLoss();
    }

    public static void addFragment(AppCompatActivity activity, int containerId, Fragment fragment,
                                   boolean addToBackStack) {
        // A fragment that is already added is skipped, since adding it twice throws.
        if (activity == null || fragment == null || fragment.isAdded()) return;
        commit(activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment), addToBackStack);
    }

    public static void replaceFragment(AppCompatActivity activity, int containerId, Fragment fragment,
                                       boolean addToBackStack) {
        if (activity == null || fragment == null) return;
        commit(activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment), addToBackStack);
    }
}
