/*
 * One video as the list endpoints answer it: id, title and category id.
 */
package com.fenrotra.rajasthani.model;

public class Video {
    public String videoid;
    public String title;
    public int categoryid;
}
