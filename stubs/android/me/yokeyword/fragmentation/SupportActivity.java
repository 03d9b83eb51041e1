package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Stand-in for Fragmentation's SupportActivity (not served by any registry here): root fragments
 * in one container, one shown at a time.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Adds all fragments to the container and shows the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Shows the fragment and hides the other root fragments.
     */
    public void showHideFragment(SupportFragment showFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment == showFragment) {
                transaction.show(fragment);
            } else if (fragment instanceof SupportFragment) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
