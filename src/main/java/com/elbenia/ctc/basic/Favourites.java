/*
 * Favourites keeps favourite flags in the app's private SharedPreferences file named after the
 * package. Each type and id pair has its own boolean key, and a JSON list under favs_ids holds the
 * ids across all types. set updates both together. An id leaves the list only when no other type
 * still marks it, and all(type) filters that list by the per-type flag.
 */
package com.elbenia.ctc.basic;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.commons.lang3.ArrayUtils;

@EBean(scope = EBean.Scope.Singleton)
public class Favourites {

    public static final String EPISODE = "episode";
    public static final String PROJECT = "project";

    @RootContext Context context;

    protected SharedPreferences prefs() {
        return context.getSharedPreferences(
            context.getPackageName(), Context.MODE_PRIVATE
        );
    }

    /**
     * Builds keys such as project_42_is_favorited for type project and id 42.
     */
    private String favoritedPref(String type, long id) {
        StringBuilder sb = new StringBuilder(type).append("_");
        sb.append(id).append("_is_favorited");
        return sb.toString();
    }

    /**
     * Scans all preferences for other keys ending in the same id suffix with a true value;
     * episode_42 matches project_42 but not project_142.
     */
    private boolean favoritedElsewhere(String type, long id) {
        String own = favoritedPref(type, id);
        String suffix = "_" + id + "_is_favorited";
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            if (!e.getKey().equals(own) && e.getKey().endsWith(suffix)
                    && Boolean.TRUE.equals(e.getValue())) {
                return true;
            }
        }
        return false;
    }

    public boolean is(String type, long id) {
        return prefs().getBoolean(favoritedPref(type, id), false);
    }

    /**
     * Unsetting episode 42 while project 42 is still true leaves 42 in the list; the per-type flag
     * is written either way.
     */
    public void set(String type, long id, boolean value) {
        TreeSet<Long> favs = all();
        if (value) {
            favs.add(id);
        } else if (!favoritedElsewhere(type, id)) {
            favs.remove(id);
        }
        // TreeSet text like [3, 42] is also a valid JSON array, so all can read it back with Gson.
        String favsJson = favs.toString();
        prefs().edit()
               .putBoolean(favoritedPref(type, id),value)
               .putString("favs_ids", favsJson)
               .apply();
    }

    public TreeSet<Long> all() {
        String favsJson = prefs().getString("favs_ids", "[]");
        // Missing key gives [] and so an empty, sorted set.
        long[]  ids = new Gson().fromJson(favsJson, long[].class);
        TreeSet<Long> result = new TreeSet<Long>();
        Collections.addAll(result, ArrayUtils.toObject(ids));
        return result;
    }

    /**
     * Keeps only ids whose flag for this type is true.
     */
    public TreeSet<Long> all(String type) {
        TreeSet<Long> filtered = this.all();
        Iterator<Long> iter = filtered.iterator();
        while (iter.hasNext()) {
            Long next = iter.next();
            if (!this.is(type, next)) {
                iter.remove();
            }
        }
        return filtered;
    }

}
