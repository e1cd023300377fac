package com.telvevo.cfbsz.api;

public class BusinessApi {

    /**
     * The cfbsz.server setting (a system property such as http://127.0.0.1:8080/) points both
     * hosts the app names at the stand-in server; without it the original addresses stay.
     */
    public static final String STAND_IN = System.getProperty("cfbsz.server");

    /**
     * Base URL for every relative endpoint in BusinessApiService. Retrofit needs it to end with a
     * slash.
     */
    public static final String SERVER = STAND_IN == null ? "https://api.example/interface/" : STAND_IN + "interface/";

    public static final String SERVER_PRIVACY = STAND_IN == null ? "https://api.example/privacy.html" : STAND_IN + "privacy.html";

    public static final String SERVER_SERVICE = STAND_IN == null ? "https://api.example/service.html" : STAND_IN + "service.html";
}
