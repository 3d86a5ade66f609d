/*
 * Plain holder for one person's role in one project.
 */
package com.elbenia.ctc.api;

public class Participation {
    public Long projectHeroId;
    public String projectHeroName;
    public Long projectId;
    public String projectTitle;
    public String roles;
}
