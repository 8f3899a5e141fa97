package com.zalvanor.ojeksyari;

/**
 * Shared keys and settings for messaging and the server.
 */
public class Constants {

    public static final String SERVER_SUCCESS = "server_success";

    //Used to save Google Cloud Messaging Registration id in SharedPreference
    public static String PREF_GCM_REG_ID = "PREF_GCM_REG_ID";

    //Google API project number used as the GCM sender id
    public static String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Only a path name with no host; callers must put a base in front of it.
     */
    public static String WEB_SERVER_URL = "reggcmid";

}
