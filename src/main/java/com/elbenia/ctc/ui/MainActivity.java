package com.elbenia.ctc.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import com.elbenia.ctc.R;
import com.elbenia.ctc.basic.SmartSherlockFragmentActivity;
import com.elbenia.ctc.ui.favourites.FavouritesFragment_;
import com.elbenia.ctc.ui.favourites.FavouritesTabletFragment;
import com.elbenia.ctc.ui.mainpage.MainPageFragment;
import com.elbenia.ctc.ui.mainpage.MainPageTabletFragment;
import com.elbenia.ctc.ui.programpage.ProgramFragment;
import com.elbenia.ctc.ui.programpage.ProgramTabletFragment;
import com.elbenia.ctc.ui.projects.FilterActivity;
import com.elbenia.ctc.ui.projects.ProjectsFragment;
import com.elbenia.ctc.ui.projects.ProjectsTabletFragment;
import com.elbenia.ctc.ui.pushes.PushesFragment_;
import com.elbenia.ctc.ui.pushes.PushesTabletFragment;

import java.util.HashMap;

/**
 * The older app's main screen, for both of its generations: five tabs (main page, projects,
 * programme, favourites, pushes) whose fragments live in one container. A phone gets the Sherlock
 * tab fragments, a tablet (isTablet) the AppCompat ones. A fragment switches tabs through mTabHost;
 * a main-page link that opens the projects tab first leaves its filter in mTabManager, which hands
 * it to the projects fragment as that tab opens.
 */
public class MainActivity extends SmartSherlockFragmentActivity {

    public TabHost mTabHost;
    public TabManager mTabManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tabs_activity);

        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost found by id must be set up before tabs are added.
        mTabHost.setup();
        // The TabManager registers itself as the tab-change listener.
        mTabManager = new TabManager(this, mTabHost, R.id.realtabcontent);

        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        // The tabs appear in the order added; the first one is shown when no tab was saved.
        addTab("mainpage", R.string.main_page_title, isTablet ? MainPageTabletFragment.class : MainPageFragment.class);
        addTab("projects", R.string.projects_title, isTablet ? ProjectsTabletFragment.class : ProjectsFragment.class);
        addTab("program", R.string.program_title, isTablet ? ProgramTabletFragment.class : ProgramFragment.class);
        addTab("favourites", R.string.favourite, isTablet ? FavouritesTabletFragment.class : FavouritesFragment_.class);
        addTab("pushes", R.string.notifications, isTablet ? PushesTabletFragment.class : PushesFragment_.class);

        if (savedInstanceState != null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
        // The selected tab (the saved one, or the first) shows its fragment.
        mTabManager.onTabChanged(mTabHost.getCurrentTabTag());
    }

    private void addTab(String tag, int title, Class<?> fragment) {
        mTabManager.addTab(mTabHost.newTabSpec(tag).setIndicator(getString(title)), fragment, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onCreate.
        outState.putString("tab", mTabHost.getCurrentTabTag());
    }

    /**
     * Shows the fragment of the selected tab in the container: the one left is detached, the one
     * chosen is created on its first selection and attached again later.
     */
    public static class TabManager implements TabHost.OnTabChangeListener {
        private final FragmentActivity mActivity;
        private final TabHost mTabHost;
        private final int mContainerId;
        /**
         * Keyed by tab tag, which is also the fragment's tag in the FragmentManager.
         */
        private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
        /**
         * Null until a tab is first shown.
         */
        private TabInfo mLastTab;

        /** The category that the projects tab opens with (v1: its id, v2: its FilterParam). */
        public int filter_id = -1;
        /**
         * Handed to the projects fragment only while isBackStack is set.
         */
        public FilterActivity.FilterParam filter = FilterActivity.FilterParam.ALL_PROJECTS;
        /** Set when a link opens the projects tab: it then shows a back arrow to the main page. */
        public boolean isBackStack = false;

        static final class TabInfo {
            private final String tag;
            private final Class<?> clss;
            private final Bundle args;
            private Fragment fragment;

            TabInfo(String tag, Class<?> clss, Bundle args) {
                this.tag = tag;
                this.clss = clss;
                this.args = args;
            }
        }

        /**
         * TabHost needs content for every tab; this empty, zero-size view stands in, since the
         * real content is the fragment in the container.
         */
        static class DummyTabFactory implements TabHost.TabContentFactory {
            private final Context mContext;

            DummyTabFactory(Context context) {
                mContext = context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }

        public TabManager(FragmentActivity activity, TabHost tabHost, int containerId) {
            mActivity = activity;
            mTabHost = tabHost;
            mContainerId = containerId;
            mTabHost.setOnTabChangedListener(this);
        }

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            tabSpec.setContent(new DummyTabFactory(mActivity));
            String tag = tabSpec.getTag();
            TabInfo info = new TabInfo(tag, clss, args);

            // A fragment restored with the activity's state stays, detached, until its tab shows.
            FragmentManager fm = mActivity.getSupportFragmentManager();
            // After the activity is recreated, the FragmentManager restores fragments by their
            // tags. Reusing them avoids adding a second copy, and detaching them leaves only the
            // selected one showing.
            info.fragment = fm.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                fm.beginTransaction().detach(info.fragment).commit();
            }

            // mTabs gets the tab before the TabHost does, so a tab-change call that adding the tab
            // may set off already finds it.
            mTabs.put(tag, info);
            mTabHost.addTab(tabSpec);
        }

        @Override
        public void onTabChanged(String tabId) {
            TabInfo newTab = mTabs.get(tabId);
            // Choosing the tab that is already shown does nothing.
            if (mLastTab != newTab) {
                FragmentManager fm = mActivity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                if (mLastTab != null && mLastTab.fragment != null) {
                    ft.detach(mLastTab.fragment);
                }
                if (newTab != null) {
                    if (newTab.fragment == null) {
                        // Instantiated by class name, so the fragment needs a public no-argument
                        // constructor.
                        newTab.fragment = Fragment.instantiate(mActivity, newTab.clss.getName(), newTab.args);
                        // The tab's tag goes with the fragment so addTab can find it after the
                        // activity is recreated.
                        ft.add(mContainerId, newTab.fragment, newTab.tag);
                    } else {
                        ft.attach(newTab.fragment);
                    }
                    // The fields are set before the transaction runs, so the fragment already has
                    // them when it is created or attached.
                    handOnFilter(newTab.fragment);
                }
                mLastTab = newTab;
                ft.commit();
                // Runs the change now instead of later on the main thread.
                fm.executePendingTransactions();
            }
        }

        private void handOnFilter(Fragment fragment) {
            // The phone fragment takes the id, the tablet one the FilterParam.
            if (fragment instanceof ProjectsFragment) {
                ProjectsFragment projects = (ProjectsFragment) fragment;
                projects.isBackStack = isBackStack;
                // Without isBackStack, the fragment keeps its own filter.
                if (isBackStack) projects.filter_id = filter_id;
            } else if (fragment instanceof ProjectsTabletFragment) {
                ProjectsTabletFragment projects = (ProjectsTabletFragment) fragment;
                projects.isBackStack = isBackStack;
                if (isBackStack) projects.filter = filter;
            } else {
                // Other tabs leave isBackStack set, so it waits for the projects tab.
                return;
            }
            // Handed over once: a later opening of the projects tab by hand gets no back arrow and
            // no link filter.
            isBackStack = false;
        }
    }
}
