/*
 * One comment on a video as getComments lists it: author id and text.
 */
package com.fenrotra.rajasthani.model;

public class Comment {
    public String userid;
    public String comment;
}
