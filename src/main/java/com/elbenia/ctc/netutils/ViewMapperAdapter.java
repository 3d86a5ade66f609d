package com.elbenia.ctc.netutils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hb.views.PinnedSectionListView;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that shows each item with the view named after the item's class: for an item
 * of class Foo, the AA view Foo + "ItemView_" in itemViewPackage, made by its build(Context) and
 * filled by its setContentView(item, listData). Each item class is its own view type.
 */
@EBean
public class ViewMapperAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    @RootContext
    Context context;

    /** The package that holds the item views. */
    public String itemViewPackage;
    /** What every item view is given besides its item. */
    public Object listData;

    /**
     * getItemViewType wraps each class's index modulo this count, so it must be at least the
     * number of item classes for every class to keep its own view type. ListView reads it when the
     * adapter is set, so set it before that.
     */
    private int viewTypeCount = 1;
    /**
     * Item classes in the order they were first shown; a class's index here is its view type. The
     * list is never cleared, so a class keeps its type across setObjects.
     */
    private final List<Class<?>> itemClasses = new ArrayList<>();
    private List<Object> objects = new ArrayList<>();

    public void setViewTypeCount(int viewTypeCount) {
        this.viewTypeCount = viewTypeCount;
    }

    @SuppressWarnings("unchecked")
    public void setObjects(List<?> objects) {
        // Keeps the caller's list itself, not a copy; addObjects later adds to it, so it must be
        // mutable.
        this.objects = (List<Object>) objects;
    }

    /** Adds the items that the list does not hold yet, at its start or at its end. */
    public void addObjects(List<?> portion, boolean atStart) {
        // Duplicates are checked with equals() against the list as it was, so equal items inside
        // one portion all get in: list [a], portion [a, b, b] gives [a, b, b].
        List<Object> added = new ArrayList<>();
        for (Object item : portion) {
            if (!objects.contains(item)) {
                added.add(item);
            }
        }
        // A portion added at the start keeps its own order: list [c, d], portion [a, b] gives [a,
        // b, c, d].
        objects.addAll(atStart ? 0 : objects.size(), added);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        Object item = objects.get(position);
        // Items without their own id fall back to their position, which shifts when items are
        // added at the start.
        return item instanceof CursorScrollListener.CursorScrollable
                ? ((CursorScrollListener.CursorScrollable) item).getId() : position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> itemClass = objects.get(position).getClass();
        if (!itemClasses.contains(itemClass)) {
            itemClasses.add(itemClass);
        }
        // With viewTypeCount 2 and classes A, B, C seen in that order, their types are 0, 1, 0.
        return itemClasses.indexOf(itemClass) % viewTypeCount;
    }

    /**
     * A pinned section list (the push subscriptions) keeps the rows of Pinnable items, its
     * headings, at its top.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // The view type is read as an index into itemClasses; a type not seen yet is never pinned.
        return viewType < itemClasses.size() && Pinnable.class.isAssignableFrom(itemClasses.get(viewType));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = objects.get(position);
        // A recycled view is reused only if its class's simple name matches the item's view name,
        // so items of classes that share a type still get their own view.
        ViewMapperItemView itemView = convertView instanceof ViewMapperItemView
                && convertView.getClass().getSimpleName().equals(viewName(item))
                ? (ViewMapperItemView) convertView : build(item);
        return itemView.setContentView(item, listData);
    }

    private static String viewName(Object item) {
        return item.getClass().getSimpleName() + "ItemView_";
    }

    private ViewMapperItemView build(Object item) {
        try {
            // build must be a static build(Context); a missing class or method ends in the
            // IllegalStateException below.
            Class<?> viewClass = Class.forName(itemViewPackage + "." + viewName(item));
            return (ViewMapperItemView) viewClass.getMethod("build", Context.class).invoke(null, context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No item view for " + item.getClass().getName(), e);
        }
    }
}
