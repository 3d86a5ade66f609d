package com.elbenia.ctc.api;

/**
 * The top projects of the main page, loaded and kept as ProjectsHelper loads all projects.
 */
public class TopProjectsHelper {

    public static void getTopProjects(ProjectsHelper.SuccessListener successListener, ErrorListener errorListener) {
        new ProjectsHelper.ProjectListLoader(ApiRequestBuilder.signed("projects/top.json"), successListener, errorListener).load(false);
    }

    /**
     * The same request as getTopProjects, differing only in the flag given to load: true here,
     * false there.
     */
    public static void getTopProjectsForce(ProjectsHelper.SuccessListener successListener, ErrorListener errorListener) {
        new ProjectsHelper.ProjectListLoader(ApiRequestBuilder.signed("projects/top.json"), successListener, errorListener).load(true);
    }
}
