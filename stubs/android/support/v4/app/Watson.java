/*
 * Replacement for ActionBarSherlock 4.4.0's Watson (the base of SherlockFragmentActivity),
 * written from what its subclasses call. ABS's own Watson reads FragmentActivity.mFragments as a
 * FragmentManagerImpl and its mAdded list, which the support library 28.0.0 (needed beside it
 * for AppCompatActivity) no longer has; this one asks the fragment manager for its fragments.
 * As ActionBarSherlock's panel listener it hands the Sherlock options menu to the activity and then to every added, shown fragment
 * that has a visible menu, as the platform does for its own fragments.
 */
package android.support.v4.app;

import android.view.Window;

import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public abstract class Watson extends FragmentActivity implements ActionBarSherlock.OnCreatePanelMenuListener,
        ActionBarSherlock.OnPreparePanelListener, ActionBarSherlock.OnMenuItemSelectedListener {

    public interface OnCreateOptionsMenuListener {
        void onCreateOptionsMenu(Menu menu, MenuInflater inflater);
    }

    public interface OnPrepareOptionsMenuListener {
        void onPrepareOptionsMenu(Menu menu);
    }

    public interface OnOptionsItemSelectedListener {
        boolean onOptionsItemSelected(MenuItem item);
    }

    private List<Fragment> createdMenus = new ArrayList<>();

    public abstract boolean onCreateOptionsMenu(Menu menu);

    public abstract boolean onPrepareOptionsMenu(Menu menu);

    public abstract boolean onOptionsItemSelected(MenuItem item);

    public abstract MenuInflater getSupportMenuInflater();

    /** The added fragments that are shown and have a visible options menu. */
    private List<Fragment> menuFragments() {
        List<Fragment> result = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && !fragment.mHidden && fragment.mHasMenu && fragment.mMenuVisible) {
                result.add(fragment);
            }
        }
        return result;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (featureId != Window.FEATURE_OPTIONS_PANEL) {
            return false;
        }
        boolean show = onCreateOptionsMenu(menu);
        MenuInflater inflater = getSupportMenuInflater();
        List<Fragment> created = new ArrayList<>();
        for (Fragment fragment : menuFragments()) {
            if (fragment instanceof OnCreateOptionsMenuListener) {
                ((OnCreateOptionsMenuListener) fragment).onCreateOptionsMenu(menu, inflater);
                created.add(fragment);
                show = true;
            }
        }
        for (Fragment fragment : createdMenus) {
            if (!created.contains(fragment)) {
                fragment.onDestroyOptionsMenu();
            }
        }
        createdMenus = created;
        return show;
    }

    @Override
    public boolean onPreparePanel(int featureId, android.view.View view, Menu menu) {
        if (featureId != Window.FEATURE_OPTIONS_PANEL) {
            return false;
        }
        boolean show = onPrepareOptionsMenu(menu);
        for (Fragment fragment : menuFragments()) {
            if (fragment instanceof OnPrepareOptionsMenuListener) {
                ((OnPrepareOptionsMenuListener) fragment).onPrepareOptionsMenu(menu);
                show = true;
            }
        }
        return show && menu.hasVisibleItems();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (featureId != Window.FEATURE_OPTIONS_PANEL) {
            return false;
        }
        if (onOptionsItemSelected(item)) {
            return true;
        }
        for (Fragment fragment : menuFragments()) {
            if (fragment instanceof OnOptionsItemSelectedListener
                    && ((OnOptionsItemSelectedListener) fragment).onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
