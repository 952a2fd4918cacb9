/*
 * Builds a fresh Retrofit ApiService on each call, with the base URL taken from the base_url
 * string resource.
 */
package com.fenrotra.rajasthani.service;

import android.content.Context;

import com.fenrotra.rajasthani.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    // Plain-text answers go to converter-scalars, JSON answers to converter-gson.
    public static ApiService getApiService(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
