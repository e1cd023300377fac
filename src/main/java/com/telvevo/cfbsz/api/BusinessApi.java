package com.telvevo.cfbsz.api;

public class BusinessApi {

    /**
     * Base URL for every relative endpoint in BusinessApiService. Retrofit needs it to end with a
     * slash.
     */
    public static final String SERVER = "https://api.example/interface/";

    public static final String SERVER_PRIVACY = "https://api.example/privacy.html";

    public static final String SERVER_SERVICE = "https://api.example/service.html";
}
