/*
 * Loads the full project list from the signed projects.json address and answers the older screens'
 * questions about it. getProjects and getProjectsForce both go through ProjectListLoader. Unless
 * forced, it serves the answer stored under the signed address. Otherwise it fetches the list with
 * Volley and stores the answer only if it parses without an error. New projects are left to
 * NewProjectsHelper. Two Gson deserializers accept a list or a single object for projects, and a
 * bare list or a wrapping object for seasons. The static look-ups filter or search a list that the
 * caller already holds.
 */
package com.elbenia.ctc.api;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.db.SharedPreferencesDB;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import org.apache.commons.lang3.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The projects of the older app: the whole list (kept on the device, as NewProjectsHelper keeps
 * the newest ones) and the look-ups its screens make in it.
 */
public class ProjectsHelper {

    public interface SuccessListener {
        void onSuccess(ArrayList<ProjectPost> projects);
    }

    public static class ErrorMessage {
        public Integer code;
        public String message;
    }

    public static class ProjectSeason {
        public Integer id;
        public String title;
    }

    public static class ProjectSeasons {
        public ArrayList<ProjectSeason> project_seasons = new ArrayList<>();
    }

    /**
     * The fields keep the JSON key names, so Gson fills them by name without annotations.
     */
    public static class ProjectPost {
        public long id;
        public String title;
        public String description;
        public String genre;
        public Integer category_id;
        public String small_thumbnail;
        public String big_thumbnail;
        public String sharing_url;
        public int overall_count;
        public ProjectSeasons project_seasons;

        /** The genre, or the type that the category tells (as ProjectsEntity shows it). */
        public String getGenre() {
            // A null or empty genre falls back to getType; for example, genre "" with category_id
            // set shows that category's type.
            return StringUtils.isNotEmpty(genre) ? genre : getType();
        }

        public String getType() {
            return category_id == null ? "" : ProjectsEntity.getType(category_id);
        }

        /** Where the season stands among the project's seasons, -1 when it is not one of them. */
        public int getSeasonPosition(Integer seasonId) {
            // A project without seasons is searched as an empty list, so the result is -1.
            List<ProjectSeason> seasons = project_seasons == null ? new ArrayList<ProjectSeason>() : project_seasons.project_seasons;
            for (int i = 0; i < seasons.size(); i++) {
                // Integer.equals compares values, so ids above 127 match even when the boxes
                // differ; a null seasonId never matches.
                if (seasons.get(i).id.equals(seasonId)) {
                    return i;
                }
            }
            return -1;
        }

        public String getSeasonName(Integer seasonId) {
            int position = getSeasonPosition(seasonId);
            // A non-negative position means getSeasonPosition found the season in project_seasons,
            // so it is non-null here; -1 yields an empty title.
            return position < 0 ? "" : project_seasons.project_seasons.get(position).title;
        }
    }

    /** A list of projects, or one project alone, read as a list. */
    public static class ProjectPostArrayDeserializer implements JsonDeserializer<ArrayList<ProjectPost>> {
        @Override
        public ArrayList<ProjectPost> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) {
            ArrayList<ProjectPost> posts = new ArrayList<>();
            // An array gives one post per element and an object gives a one-item list; null or a
            // primitive gives an empty list.
            if (json.isJsonArray()) {
                for (JsonElement element : json.getAsJsonArray()) {
                    posts.add((ProjectPost) ctx.deserialize(element, ProjectPost.class));
                }
            } else if (json.isJsonObject()) {
                posts.add((ProjectPost) ctx.deserialize(json, ProjectPost.class));
            }
            return posts;
        }
    }

    /** A project's seasons, given as a list or as an object holding the list. */
    public static class ProjectSeasonsDeserializer implements JsonDeserializer<ProjectSeasons> {
        @Override
        public ProjectSeasons deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) {
            ProjectSeasons seasons = new ProjectSeasons();
            // An object is unwrapped through its project_seasons key; anything else is taken as
            // the list itself.
            JsonElement list = json.isJsonObject() ? json.getAsJsonObject().get("project_seasons") : json;
            // A missing key or a value that is not an array leaves the seasons empty instead of
            // failing.
            if (list != null && list.isJsonArray()) {
                for (JsonElement element : list.getAsJsonArray()) {
                    seasons.project_seasons.add((ProjectSeason) ctx.deserialize(element, ProjectSeason.class));
                }
            }
            return seasons;
        }
    }

    /** All projects: kept on the device when they were loaded before, else from the API. */
    public static void getProjects(SuccessListener successListener, ErrorListener errorListener) {
        // The signed address has no parameter that changes over time, so it stays the same between
        // calls and works as the storage key.
        new ProjectListLoader(ApiRequestBuilder.signed("projects.json"), successListener, errorListener).load(false);
    }

    public static void getProjectsForce(SuccessListener successListener, ErrorListener errorListener) {
        // Forced: skips the stored copy, but the fresh answer is still stored.
        new ProjectListLoader(ApiRequestBuilder.signed("projects.json"), successListener, errorListener).load(true);
    }

    public static void getNewProjects(SuccessListener successListener, ErrorListener errorListener) {
        // The newest projects come from NewProjectsHelper, not from ProjectListLoader.
        NewProjectsHelper.getNewProjects(successListener, errorListener);
    }

    public static void getNewProjectsForce(SuccessListener successListener, ErrorListener errorListener) {
        NewProjectsHelper.getNewProjectsForce(successListener, errorListener);
    }

    public static ProjectPost getProjectById(List<ProjectPost> projects, Long id) {
        // A null list or a null id gives null, the same as no match.
        if (projects == null || id == null) {
            return null;
        }
        for (ProjectPost project : projects) {
            // The Long unboxes here, so ids compare by number, not by reference.
            if (project.id == id) {
                return project;
            }
        }
        return null;
    }

    public static ArrayList<ProjectPost> filterByCategoryId(List<ProjectPost> projects, int categoryId) {
        ArrayList<ProjectPost> result = new ArrayList<>();
        for (ProjectPost project : projects) {
            // Projects without a category are skipped; the null check stops a null Integer from
            // being unboxed.
            if (project.category_id != null && project.category_id == categoryId) {
                result.add(project);
            }
        }
        return result;
    }

    public static ArrayList<ProjectPost> searchByName(List<ProjectPost> projects, String name) {
        ArrayList<ProjectPost> result = new ArrayList<>();
        for (ProjectPost project : projects) {
            // Case-insensitive substring match; containsIgnoreCase returns false when the title or
            // the name is null, so such projects never match.
            if (StringUtils.containsIgnoreCase(project.title, name)) {
                result.add(project);
            }
        }
        return result;
    }

    /**
     * Loads a project list ({"projects": [...]}, as NewProjectsHelper reads it) from url: the copy
     * kept on the device unless forced, else the API's, which is then kept. The answer comes on
     * the main thread; an error code from the server or a failed parse (500) goes to the error
     * listener.
     */
    static class ProjectListLoader implements Response.Listener<String>, Response.ErrorListener {
        /**
         * The signed address is both the request target and the key of the stored copy.
         */
        private final String url;
        private final SuccessListener successListener;
        private final ErrorListener errorListener;

        ProjectListLoader(String url, SuccessListener successListener, ErrorListener errorListener) {
            this.url = url;
            this.successListener = successListener;
            this.errorListener = errorListener;
        }

        void load(boolean force) {
            // Forcing sets kept to null, which sends the load down the network path.
            final String kept = force ? null : SharedPreferencesDB.getTable(url);
            if (kept != null) {
                // A stored answer is posted instead of delivered inline, so the listener still
                // runs later on the main thread, as with a Volley answer.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // keep is false, so the stored text is not written back.
                        deliver(kept, false);
                    }
                });
            } else {
                // This loader is both the success listener and the error listener of the request.
                CTCVolley.getInstance(CTCApp.context).getRequestQueue()
                        .add(new StringRequest(Request.Method.GET, url, this, this));
            }
        }

        @Override
        public void onResponse(String response) {
            deliver(response, true);
        }

        private void deliver(String response, boolean keep) {
            NewProjectsHelper.InnerResponse projects;
            try {
                // Any RuntimeException from parsing is reported as 500, and nothing is stored.
                projects = NewProjectsHelper.getResponse(response);
            } catch (RuntimeException e) {
                errorListener.onError(500);
                return;
            }
            // A null result maps to 500, and a server error object to its own code; for example,
            // an error with code 404 reaches onError(404).
            if (projects == null || projects.error != null) {
                errorListener.onError(projects == null ? 500 : projects.error.code);
                return;
            }
            // Only network answers that parsed without an error are stored, so every stored copy
            // is one that succeeded before.
            if (keep) {
                SharedPreferencesDB.updateTable(url, response);
            }
            successListener.onSuccess(projects.projects);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failure with no HTTP response, such as a timeout or no connection, is reported as
            // 0.
            errorListener.onError(error != null && error.networkResponse != null ? error.networkResponse.statusCode : 0);
        }
    }
}
