package com.calvitix.deflex.service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHandler {

    // A system property that, when set, replaces every caller's base URL (the stub backend's on this machine)
    public static final String BASE_URL = "deflex.base.url";

    public static WebServices getApiService(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL, baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(WebServices.class);
    }
}
