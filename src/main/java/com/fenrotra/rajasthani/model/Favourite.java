/*
 * Answer to getSuggestedVideos: whether the video is a favourite, plus a list of videos.
 */
package com.fenrotra.rajasthani.model;

import java.util.ArrayList;

public class Favourite {
    public boolean favourite;
    public ArrayList<Video> videos;
}
