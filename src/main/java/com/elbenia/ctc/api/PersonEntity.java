/*
 * Holds a person's profile, pictures and the projects they took part in.
 */
package com.elbenia.ctc.api;

public class PersonEntity {
    public Long id;
    public String name;
    public String description;
    public String image;
    public String[] images;
    public String sharing_url;
    public Participation[] participation;
}
