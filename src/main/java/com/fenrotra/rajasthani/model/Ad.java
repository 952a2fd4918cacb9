/*
 * Holds the ad id that getAds answers with, filled in by Gson.
 */
package com.fenrotra.rajasthani.model;

public class Ad {
    public String adid;
}
