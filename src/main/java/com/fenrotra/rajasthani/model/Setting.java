/*
 * Settings from getSettings: a YouTube API key string and whether ads show.
 */
package com.fenrotra.rajasthani.model;

public class Setting {
    public String youtubeApi;
    public boolean adsVisibility;
}
