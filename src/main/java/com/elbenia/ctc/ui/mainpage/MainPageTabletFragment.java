/*
 * Builds the tablet main page: a promo carousel, a TV schedule row, a newest-videos row, a
 * top-projects row and three category rows. The fragment is retained, so onCreateView rebinds any
 * adapters that already exist and starts requests only for rows that have none, counting them in
 * startedResponse. The promo, schedule, new-projects and top-projects listeners each bump
 * responsed, and loading finishes when the two counters match. The top-projects reply chains an
 * all-projects request that fills the three category rows, and the new-projects reply fans out
 * per-project track requests whose replies build the newest-videos row. The RecyclerView rows draw
 * their items through ListAdapterRows, which hosts views made by a ListAdapter.
 */
package com.elbenia.ctc.ui.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.antonyt.infiniteviewpager.InfinitePagerAdapter;
import com.antonyt.infiniteviewpager.InfiniteViewPager;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiRequestBuilder;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.NewProjectsHelper;
import com.elbenia.ctc.api.NewTrackHelper;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.api.PromosHelper;
import com.elbenia.ctc.api.SpecPageEntity;
import com.elbenia.ctc.api.TopProjectsHelper;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.api.TvProgramEntity;
import com.elbenia.ctc.basic.SmartFragment;
import com.elbenia.ctc.ui.MainActivity;
import com.elbenia.ctc.ui.about.AboutActivity_;
import com.elbenia.ctc.ui.newvideo.NewVideosListActivity;
import com.elbenia.ctc.ui.projects.FilterActivity;
import com.elbenia.ctc.ui.specpage.SpecPage_;
import com.elbenia.ctc.utils.AdUtils;
import com.elbenia.ctc.utils.LorveRenPageTransformer;
import com.elbenia.ctc.utils.Sharer_;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Implements ErrorListener so the fragment itself is the error callback for every Api and helper
 * request it starts; any one failure reaches onError.
 */
public class MainPageTabletFragment extends SmartFragment implements ErrorListener {
    private RecyclerView listViewProgram;
    private RecyclerView listViewNewVideo;
    private RecyclerView listViewTopProjects;
    private RecyclerView listViewSeries;
    private RecyclerView listViewShows;
    private RecyclerView listViewProgramms;

    private ProgramAdapter mAdapterProgram;
    private MainPageNewVideoAdapter mAdapterNewVideo;
    private TopProjectsAdapter mAdapterTopProjects;
    private TopProjectsAdapter mAdapterSeries;
    private TopProjectsAdapter mAdapterShows;
    private TopProjectsAdapter mAdapterProgramms;

    private InfiniteViewPager promoViewPager;

    /**
     * Starts empty and is replaced as a whole by each promo reply; ScreenSlidePagerAdapter reads
     * it by position, so its size is the real page count.
     */
    private List<PromosHelper.PromoPost> promoItems = new ArrayList<>();
    /**
     * The one list handed to ProgramAdapter; each schedule reply clears and refills it rather than
     * replacing it, so an existing adapter keeps showing current data.
     */
    private List<TvProgramEntity> blocksItems = new ArrayList<>();
    private Api api;
    private AQuery aq;

    private ScreenSlidePagerAdapter mAdapterPromo;

    /**
     * allProjectsItems keeps the raw top-projects reply; topProjectsItems is a copy of it that the
     * top row's adapter holds and that the all-projects reply removes from the category rows.
     */
    private List<ProjectsHelper.ProjectPost> allProjectsItems;
    private List<ProjectsHelper.ProjectPost> topProjectsItems;
    private List<ProjectsHelper.ProjectPost> seriesItems;
    private List<ProjectsHelper.ProjectPost> showsItems;
    private List<ProjectsHelper.ProjectPost> programmsItems;
    /**
     * The order reference for sorting newVideoItems, and the second list given to
     * MainPageNewVideoAdapter.
     */
    private List<ProjectsHelper.ProjectPost> newProjectsItems;
    /**
     * Created on the first track reply and grown by at most one video per reply.
     */
    private List<TracksHelper.VideoPost> newVideoItems;

    private RelativeLayout adRoot;

    public MainPageTabletFragment() {
        super(R.drawable.actionbar_logo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, its adapters and its lists across configuration changes, so a
        // recreated view finds non-null adapters and rebinds them instead of fetching again;
        // onCreate, and so the Api, runs once per instance.
        setRetainInstance(true);
        api = new Api(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_page_tablet, container, false);

        specbanner = (ImageView) rootView.findViewById(R.id.specbanner);
        listViewProgram = (RecyclerView) rootView.findViewById(R.id.hListViewProgram);
        listViewNewVideo = (RecyclerView) rootView.findViewById(R.id.hListNewVideo);
        listViewTopProjects = (RecyclerView) rootView.findViewById(R.id.hViewTopProjects);
        listViewSeries = (RecyclerView) rootView.findViewById(R.id.hViewSeries);
        listViewShows = (RecyclerView) rootView.findViewById(R.id.hViewShows);
        listViewProgramms = (RecyclerView) rootView.findViewById(R.id.hViewProgramms);

        Sharer_.getInstance_(getActivity()).setBack(false).initWithActionBar(this);
        aq = new AQuery(getActivity());
        // Reset on every view creation because the branches below add to startedResponse only for
        // the requests they actually start; responsed counts the replies to this round.
        startedResponse = 0;
        responsed = 0;
        // Becomes true when any branch starts a request; startLoading is called only then.
        boolean loadingNeeded = false;

        promoViewPager = (InfiniteViewPager) rootView.findViewById(R.id.pager);
        promoViewPager.setClipToPadding(false);
        // A retained promo adapter is wrapped again for the new pager; without one the promos are
        // fetched and the pager is filled from the reply.
        if (mAdapterPromo != null && promoViewPager != null)
            fillViewPager();
        else {
            PromosHelper.getPromos(this.successListenerPromos, this);
            loadingNeeded = true;
            startedResponse++;
        }

        //***************** Телепрограмма *****************//
        listViewProgram = (RecyclerView) rootView.findViewById(R.id.hListViewProgram);
        // Each row gets its own horizontal LinearLayoutManager, because RecyclerView refuses a
        // layout manager already attached to another RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listViewProgram.setLayoutManager(layoutManager);
        if (mAdapterProgram != null && listViewProgram != null) {
            listViewProgram.setAdapter(null);
            // The adapter kept from an earlier view is attached to the new RecyclerView, with its
            // data unchanged.
            listViewProgram.setAdapter(mAdapterProgram);
        } else {
            api.getTvProgram(successListenerProgramm);
            loadingNeeded = true;
            startedResponse++;
        }

        //***************** Смотрите ранее *****************//
        listViewNewVideo = (RecyclerView) rootView.findViewById(R.id.hListNewVideo);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        listViewNewVideo.setLayoutManager(layoutManager1);
        if (mAdapterNewVideo != null && listViewNewVideo != null) {
            listViewNewVideo.setAdapter(null);
            listViewNewVideo.setAdapter(mAdapterNewVideo);
        } else {
            NewProjectsHelper.getNewProjects(successListenerNewProjects, this);
            loadingNeeded = true;
            startedResponse++;
        }

        //***************** Топ проектов *****************//
        listViewTopProjects = (RecyclerView) rootView.findViewById(R.id.hViewTopProjects);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        listViewTopProjects.setLayoutManager(layoutManager2);
        if (mAdapterTopProjects != null && listViewTopProjects != null) {
            listViewTopProjects.setAdapter(null);
            listViewTopProjects.setAdapter(mAdapterTopProjects);
        } else {
            // This one request also feeds the shows, series and programs rows: its listener chains
            // ProjectsHelper.getProjects, whose reply builds those three adapters.
            TopProjectsHelper.getTopProjects(successListenerTopProjects, this);
            loadingNeeded = true;
            startedResponse++;
        }

        //***************** Шоу *****************//
        listViewShows = (RecyclerView) rootView.findViewById(R.id.hViewShows);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        listViewShows.setLayoutManager(layoutManager3);
        // No request here; the row is only rebound when an earlier all-projects reply already
        // built its adapter.
        if (mAdapterShows != null && listViewShows != null) {
            listViewShows.setAdapter(null);
            listViewShows.setAdapter(mAdapterShows);
        }

        //***************** Сериалы ***************** //
        listViewSeries = (RecyclerView) rootView.findViewById(R.id.hViewSeries);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity());
        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        listViewSeries.setLayoutManager(layoutManager4);
        if (mAdapterSeries != null && listViewSeries != null) {
            listViewSeries.setAdapter(null);
            listViewSeries.setAdapter(mAdapterSeries);
        }

        //***************** Программы *****************//
        listViewProgramms = (RecyclerView) rootView.findViewById(R.id.hViewProgramms);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(getActivity());
        layoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        listViewProgramms.setLayoutManager(layoutManager5);
        if (mAdapterProgramms != null && listViewProgramms != null) {
            listViewProgramms.setAdapter(null);
            listViewProgramms.setAdapter(mAdapterProgramms);
        }
        // Paired with increaseCounterAndTryToFinishLoading, which ends loading once every counted
        // reply arrives, or with onError.
        if (loadingNeeded)
            startLoading();

        RelativeLayout showAllNewVideo = (RelativeLayout) rootView.findViewById(R.id.showall_newvideo);
        showAllNewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(getActivity(), NewVideosListActivity.class);
                getActivity().startActivity(mainIntent);
            }
        });

        // The four show-all buttons below differ only in the FilterParam written to mTabManager
        // before the tab tagged projects is selected.
        RelativeLayout showAllProjects = (RelativeLayout) rootView.findViewById(R.id.showall_projects);
        showAllProjects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).mTabManager.filter = FilterActivity.FilterParam.ALL_PROJECTS;
                ((MainActivity) getActivity()).mTabManager.isBackStack = true;
                ((MainActivity) getActivity()).mTabHost.setCurrentTabByTag("projects");
            }
        });

        RelativeLayout showAllProjectsShows = (RelativeLayout) rootView.findViewById(R.id.showall_shows);
        showAllProjectsShows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).mTabManager.filter = FilterActivity.FilterParam.SHOW;
                ((MainActivity) getActivity()).mTabManager.isBackStack = true;
                ((MainActivity) getActivity()).mTabHost.setCurrentTabByTag("projects");
            }
        });

        RelativeLayout showAllProjectsSeries = (RelativeLayout) rootView.findViewById(R.id.showall_series);
        showAllProjectsSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).mTabManager.filter = FilterActivity.FilterParam.SERIALS;
                ((MainActivity) getActivity()).mTabManager.isBackStack = true;
                ((MainActivity) getActivity()).mTabHost.setCurrentTabByTag("projects");
            }
        });

        RelativeLayout showAllProjectsProgramms = (RelativeLayout) rootView.findViewById(R.id.showall_programms);
        showAllProjectsProgramms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).mTabManager.filter = FilterActivity.FilterParam.PROGRAMMS;
                ((MainActivity) getActivity()).mTabManager.isBackStack = true;
                ((MainActivity) getActivity()).mTabHost.setCurrentTabByTag("projects");
            }
        });

        // Special page banner
        api.specpage("all", new ApiUtils.SuccessListener<SpecPageEntity>() {
            @Override
            public void onSuccess(SpecPageEntity data) {
                if (data != null) {
                    if(BooleanUtils.isNotTrue(data.status))
                    {
                        specbanner.setVisibility(View.GONE);
                    } else {
                        // The banner is loaded from data.banner with a network fade-in, and only
                        // then does it get a click handler.
                        aq.id(specbanner).image(data.banner, true, true, 0, 0, null, AQuery.FADE_IN_NETWORK);
                        specbanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the special page with the same id, all, that the banner
                                // request used.
                                SpecPage_.intent(getActivity()).actionBarTitle("Спецстраница").projectId("all").start();
                            }
                        });
                    }
                }
            }
        });
        // Kept in a field because onResume, not onCreateView, places the ad banner in it.
        adRoot = (RelativeLayout) rootView.findViewById(R.id.advertising_root_layout);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        trackGA(getResources().getString(R.string.main_page_title), "Главная");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, after onCreateView has set adRoot.
        showBanner(adRoot);
    }

    /**
     * Wraps the real adapter in InfinitePagerAdapter and starts on the last real page; with 5
     * promos it calls setCurrentItem(4), with none it leaves the position alone.
     */
    private void fillViewPager() {
        promoViewPager.setPageTransformer(true, new LorveRenPageTransformer());
        PagerAdapter wrappedAdapter = new InfinitePagerAdapter(mAdapterPromo);
        promoViewPager.setAdapter(wrappedAdapter);
        if (mAdapterPromo.getCount() > 0)
            promoViewPager.setCurrentItem(mAdapterPromo.getCount() - 1);
        // Only onPageSelected does anything, and it just logs the position; each call of this
        // method adds another listener to the pager.
        promoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("VIEWPAGER", String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Pages are built from promoItems by position; each shows a placeholder until Picasso reports
     * the image loaded.
     */
    private class ScreenSlidePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup page = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.promo_pager_item, container, false);
            final ImageView imageView = (ImageView) page.findViewById(R.id.promo_image_view);
            final ImageView holderImageView = (ImageView) page.findViewById(R.id.placeholder_promo_image_view);

            // If either image view is missing from the inflated page, the page is added with no
            // image, tag or click handler.
            if (imageView != null && holderImageView != null) {
                // Placeholder first; the Picasso callback swaps them on success and keeps the
                // placeholder on error.
                imageView.setVisibility(View.GONE);
                holderImageView.setVisibility(View.VISIBLE);
                Picasso.with(getActivity())
                        .load(promoItems.get(position).medium2_picture_url)
                        .into(imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                imageView.setVisibility(View.VISIBLE);
                                holderImageView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                imageView.setVisibility(View.GONE);
                                holderImageView.setVisibility(View.VISIBLE);
                            }
                        });
                // The click reads the page position from the view tag set below rather than from
                // the method argument.
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Integer position = (Integer) view.getTag();
                        if (position != null) {
                            AboutActivity_.intent(getActivity()).project_id(promoItems.get(position).project_id).start();
                        }
                    }
                });
                page.setTag(position);
            }
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem removes that same view.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return promoItems.size();
        }

        @Override
        public float getPageWidth(int position) {
            // PagerAdapter page width is a fraction of the pager width; every page here uses the
            // same value from AdUtils.
            return AdUtils.promoMainPageWidth;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Runs once per track request from successListenerNewProjects; an empty reply is ignored, and
     * these replies are not counted toward finishing loading.
     */
    public NewTrackHelper.SuccessListener successListenerVideos = new NewTrackHelper.SuccessListener() {
        @Override
        public void onSuccess(Long project_id, ArrayList<TracksHelper.VideoPost> videoPosts) {
            if (videoPosts.size() > 0) {
                TracksHelper.VideoPost video = videoPosts.get(0);
                // The reply's first video is stamped with the project it was requested for, which
                // is what the sort below uses.
                video.project_id = project_id;
                if(newVideoItems==null){
                    newVideoItems = new ArrayList<TracksHelper.VideoPost>();
                }
                if (!newVideoItems.contains(video)){
                    newVideoItems.add(video);
                    // Replies arrive in any order, so the list is re-sorted by each video's
                    // project position in newProjectsItems; with projects [A, B, C] and replies
                    // for C then A, the list ends as [A-video, C-video].
                    Collections.sort(newVideoItems, new Comparator<TracksHelper.VideoPost>() {
                        @Override
                        public int compare(TracksHelper.VideoPost videoPost, TracksHelper.VideoPost videoPost2) {
                            ProjectsHelper.ProjectPost project1 = ProjectsHelper.getProjectById(newProjectsItems, videoPost.project_id);
                            Integer project1index = newProjectsItems.indexOf(project1);
                            ProjectsHelper.ProjectPost project2 = ProjectsHelper.getProjectById(newProjectsItems, videoPost2.project_id);
                            Integer project2index = newProjectsItems.indexOf(project2);
                            return project1index.compareTo(project2index);
                        }
                    });
                }
                if (listViewNewVideo != null) {
                    // The first reply creates the adapter over newVideoItems; later replies mutate
                    // that same list, so a notify is enough.
                    if (mAdapterNewVideo == null) {
                        mAdapterNewVideo = new MainPageNewVideoAdapter(getActivity(), newVideoItems, newProjectsItems);
                        listViewNewVideo.setAdapter(mAdapterNewVideo);
                    } else
                        mAdapterNewVideo.notifyDataSetChanged();
                }
            }
        }
    };

    public ProjectsHelper.SuccessListener successListenerTopProjects = new ProjectsHelper.SuccessListener() {
        @Override
        public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> projectPosts) {
            // Counted before the view check, so the reply still advances the counter when the row
            // view is gone.
            increaseCounterAndTryToFinishLoading();

            if (listViewTopProjects != null) {

                allProjectsItems = projectPosts;

                // The existing list is cleared and refilled, not replaced, because
                // mAdapterTopProjects holds this instance.
                if(topProjectsItems==null){
                    topProjectsItems = new ArrayList<ProjectsHelper.ProjectPost>();
                } else {
                    topProjectsItems.clear();
                }

                for (ProjectsHelper.ProjectPost post : allProjectsItems) {
                    topProjectsItems.add(post);
                }

                if (mAdapterTopProjects == null) {
                    mAdapterTopProjects = new TopProjectsAdapter(getActivity(), topProjectsItems);
                    if(listViewTopProjects!=null) listViewTopProjects.setAdapter(mAdapterTopProjects);
                } else
                    mAdapterTopProjects.notifyDataSetChanged();
            }
            // Requested on every top-projects reply, even without a row view, so the category rows
            // are built after topProjectsItems is known.
            ProjectsHelper.getProjects(successListenerAllProjects, MainPageTabletFragment.this);
        }
    };

    public ProjectsHelper.SuccessListener successListenerAllProjects = new ProjectsHelper.SuccessListener() {

        @Override
        public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> projectPosts) {

            // The category rows depend on topProjectsItems to drop duplicates, so nothing is built
            // without it.
            if (projectPosts == null || topProjectsItems == null) return;

            ArrayList<ProjectsHelper.ProjectPost> cuttedProjectPosts = new ArrayList<ProjectsHelper.ProjectPost>(projectPosts);
            // removeAll works on a copy, leaving the reply list untouched; projects already in the
            // top row do not reappear in a category row.
            cuttedProjectPosts.removeAll(topProjectsItems);

            // Category id 1 feeds the shows row; the subList below caps it at 10, so 14 matching
            // projects give the first 10 and 3 give all 3.
            showsItems = ProjectsHelper.filterByCategoryId(cuttedProjectPosts, 1);
            // subList returns a view backed by the filtered list. Each reply assigns a new sublist
            // to the field, so a later reply gets a new adapter over it.
            showsItems = showsItems == null ? null : showsItems.subList(0, Math.min(showsItems.size(), 10));

            if (showsItems != null) {
                if (listViewShows != null) {
                    if (mAdapterShows == null) {
                        mAdapterShows = new TopProjectsAdapter(getActivity(), showsItems);
                        listViewShows.setAdapter(mAdapterShows);
                    } else {
                        mAdapterShows = new TopProjectsAdapter(getActivity(), showsItems);
                        listViewShows.setAdapter(mAdapterShows);
                    }
                }
            }

            // Category id 2 feeds the series row with the same cap of 10, written as a ternary.
            seriesItems = ProjectsHelper.filterByCategoryId(cuttedProjectPosts, 2);
            seriesItems = seriesItems == null ? null : seriesItems.subList(0, seriesItems.size() > 10 ? 10 : seriesItems.size());
            if (seriesItems != null) {
                if (listViewSeries != null) {
                    if (mAdapterSeries == null) {
                        mAdapterSeries = new TopProjectsAdapter(getActivity(), seriesItems);
                        listViewSeries.setAdapter(mAdapterSeries);
                    } else
                        mAdapterSeries = new TopProjectsAdapter(getActivity(), seriesItems);
                    // Outside the if/else, so it runs after either branch, and a new adapter over
                    // the new sublist is attached on every reply.
                    listViewSeries.setAdapter(mAdapterSeries);
                }
            }

            // Category id 3 feeds the programs row; the <= form gives the same cap of 10.
            programmsItems = ProjectsHelper.filterByCategoryId(cuttedProjectPosts, 3);
            programmsItems = programmsItems == null ? null : programmsItems.subList(0, programmsItems.size() <= 10 ? programmsItems.size() : 10);
            if (programmsItems != null) {
                if (listViewProgramms != null) {
                    if (mAdapterProgramms == null) {
                        mAdapterProgramms = new TopProjectsAdapter(getActivity(), programmsItems);
                        listViewProgramms.setAdapter(mAdapterProgramms);
                    } else {
                        mAdapterProgramms = new TopProjectsAdapter(getActivity(), programmsItems);
                        listViewProgramms.setAdapter(mAdapterProgramms);
                    }
                }
            }
        }
    };

    public ProjectsHelper.SuccessListener successListenerNewProjects = new ProjectsHelper.SuccessListener() {
        @Override
        public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> projectPosts) {
            increaseCounterAndTryToFinishLoading();

            // Kept for the sort in successListenerVideos and for the new-video adapter.
            newProjectsItems = projectPosts;

            // Request the newest track of at most 10 projects that have videos
            int k = 0;
            for (ProjectsHelper.ProjectPost post : newProjectsItems) {
                // Projects with no videos are skipped without counting; of 12 projects with 2
                // empty, the other 10 get requests and the loop ends on the tenth.
                if (post.overall_count <= 0)
                    continue;
                NewTrackHelper.getNewTrack(post.id, successListenerVideos, MainPageTabletFragment.this);
                k++;
                if (k >= 10) break;
            }
        }
    };

    /**
     * With three requests started, startedResponse is 3, and the third reply makes responsed 3,
     * which ends loading, disables the home button and applies iPhoneActionBar; earlier replies
     * only increment.
     */
    private void increaseCounterAndTryToFinishLoading() {
        responsed++;
        if (responsed == startedResponse) {
            finishLoading();
            if (getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null)
                ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
            iPhoneActionBar();
        }
    }

    /**
     * Reset in onCreateView and advanced only by increaseCounterAndTryToFinishLoading.
     */
    int responsed = 0;
    int startedResponse = 0;
    private ImageView specbanner;

    public PromosHelper.SuccessListener successListenerPromos = new PromosHelper.SuccessListener() {
        @Override
        public void onSuccess(ArrayList<PromosHelper.PromoPost> promos) {
            increaseCounterAndTryToFinishLoading();

            // Copied into a new list that replaces promoItems, so the pager adapter reads the
            // latest reply.
            promoItems = new ArrayList<PromosHelper.PromoPost>(promos);
            // If the view is gone when the first reply arrives, the adapter still exists, and the
            // next onCreateView calls fillViewPager with it.
            if (mAdapterPromo == null) {
                mAdapterPromo = new ScreenSlidePagerAdapter();
                if (promoViewPager != null)
                    fillViewPager();
            } else
                mAdapterPromo.notifyDataSetChanged();
        }
    };


    @Override
    public void onError(int errorId) {
        Log.d("volleyctc", "onError() called with: errorId = [" + errorId + "]" + this);
        // A 404 ends loading without showing an error; other codes go through showError first.
        if (errorId != 404) {
            showError(errorId);
        }
        // Runs for any failed request without advancing responsed, so loading ends even while
        // other requests are still pending.
        finishLoading();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public TvProgramEntity.SuccessListener successListenerProgramm = new TvProgramEntity.SuccessListener() {
        @Override
        public void onSuccess(TvProgramEntity[] blocks) {
            increaseCounterAndTryToFinishLoading();
            // The blocks array is copied into a new list before filtering. filterProgramm is
            // called with 0 and 2, and the result is copied into blocksItems, the list the adapter
            // shows.
            ArrayList<TvProgramEntity> blocksList = new ArrayList<>(Arrays.asList(blocks));
            blocksItems.clear();
            blocksItems.addAll(TvProgramEntity.filterProgramm(blocksList, 0, 2));
            // Returning here leaves mAdapterProgram null, so the next onCreateView requests the
            // schedule again.
            if (getActivity() == null || listViewProgram == null) return;

            // blocksItems is refilled on each reply, so an existing adapter is only notified.
            if (mAdapterProgram == null) {
                mAdapterProgram = new ProgramAdapter(getActivity(), blocksItems);
                listViewProgram.setAdapter(mAdapterProgram);
            } else
                mAdapterProgram.notifyDataSetChanged();
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Scroll to the item that is on air now
            for (int i = 0; i < blocksItems.size(); i++) {
                // Picks the item that has started by Moscow time and whose successor starts later;
                // with starts 10:00, 11:00, 12:00 and now 11:30, item 0 is passed over because
                // 11:00 has begun, and item 1 is scrolled to.
                if (blocksItems.get(i).getTime().getTimeInMillis() <= ApiRequestBuilder.getMoscowTime().getTimeInMillis()) {

                    // The last item qualifies when it has started, which also keeps get(i + 1) in
                    // range; if now is before the first start, no scroll happens.
                    if (
                            blocksItems.size() == (i + 1) ||
                                    blocksItems.get(i + 1).getTime().getTimeInMillis() > ApiRequestBuilder.getMoscowTime().getTimeInMillis()
                            ) {
                        listViewProgram.getLayoutManager().scrollToPosition(i);
                        return;
                    }
                }
            }
        }
    };

    /**
     * The tablet page's rows are RecyclerViews: these forms of ProgramAdapter and TopProjectsAdapter
     * show each item with the row view that the list adapter of the same name makes.
     */
    private static class ProgramAdapter extends ListAdapterRows {
        ProgramAdapter(android.content.Context context, List<TvProgramEntity> items) {
            super(new com.elbenia.ctc.ui.mainpage.ProgramAdapter(context, items));
        }
    }

    private static class TopProjectsAdapter extends ListAdapterRows {
        TopProjectsAdapter(android.content.Context context, List<ProjectsHelper.ProjectPost> items) {
            super(new com.elbenia.ctc.ui.mainpage.TopProjectsAdapter(context, items));
        }
    }

    /**
     * Item count and item views both come from the wrapped ListAdapter; each RecyclerView cell is
     * an empty FrameLayout that hosts one row view.
     */
    private static class ListAdapterRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final android.widget.ListAdapter rows;

        ListAdapterRows(android.widget.ListAdapter rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            android.widget.FrameLayout cell = new android.widget.FrameLayout(parent.getContext());
            // Width wraps the row view and height fills the horizontal row.
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewGroup cell = (ViewGroup) holder.itemView;
            // The current child is passed as the convertView so the ListAdapter can reuse it; the
            // cell's child is replaced only when a different view comes back, and on the first
            // bind the cell is empty, so null is passed and the new row is added.
            View row = rows.getView(position, cell.getChildCount() > 0 ? cell.getChildAt(0) : null, cell);
            if (cell.getChildCount() == 0 || cell.getChildAt(0) != row) {
                cell.removeAllViews();
                cell.addView(row);
            }
        }

        @Override
        public int getItemCount() {
            return rows.getCount();
        }
    }
}
