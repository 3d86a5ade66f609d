/*
 * Builds the notifications fragment. onCreate registers it with its own notifier and loads the
 * notifications string. onCreateView keeps either the base's view or the inflated fragment_pushes
 * layout as contentView_, and findViewById searches only that view. After each onViewCreated,
 * onViewChanged wires the subscriptions and reminders clicks to their methods and then calls
 * init(). FragmentBuilder_ creates instances of this class carrying the builder's arguments.
 */
package com.elbenia.ctc.ui.pushes;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.elbenia.ctc.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushesFragment_
    extends PushesFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view that findViewById searches. It is set in onCreateView and cleared in
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The base class's view if it makes one (the Smart bases inflate their action bar and return
     * none), else the fragment's layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated with attachToRoot false because the returned view is added to
            // the container by the framework.
            contentView_ = inflater.inflate(R.layout.fragment_pushes, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is destroyed, findViewById answers null until onCreateView runs again.
        contentView_ = null;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resources come from the host activity, which is attached by the time onCreate runs.
        Resources resources_ = this.getActivity().getResources();
        notifications = resources_.getString(R.string.notifications);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up each time the fragment's view is made again (a tab shown anew).
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PushesFragment_.FragmentBuilder_ builder() {
        return new PushesFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            // A missing id leaves that button without a click handler but does not stop init().
            View view = hasViews.findViewById(R.id.subscriptions);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PushesFragment_.this.subscriptions();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.reminders);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PushesFragment_.this.reminders();
                    }

                }
                );
            }
        }
        // Runs after both click handlers are set, on every view creation.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PushesFragment_.FragmentBuilder_, PushesFragment>
    {

        @Override
        public PushesFragment build() {
            // The builder returns this class, not the plain base class, so the notifier setup and
            // click wiring take effect.
            PushesFragment_ fragment_ = new PushesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
