/*
 * Holds app-wide constants: timing values, the SharedPreferences file and key names, a broadcast
 * action, length limits, error codes, resource type names, and intent and bundle keys.
 */
package com.renmeza.pinstore.util;

public class AppConstant {

    public static final int ACCESS_FAILURE_COUNTER = 3;
    public static final int COUNTER_TIME = 1000;

    public static final int SPLASH_TIME_OUT = 3000;

    /**
     * SharedPreferences looks values up by these exact strings. Renaming the file or a key makes
     * values already saved under the old name unreachable.
     */
    public static final String SHARED_PREFERENCE_FILE_NAME = "PinStore_SharedPrefFile";
    public static final String SHARED_PREFERENCE_PASSWORD = "PASSWORD";
    public static final String SHARED_PREFERENCE_SECURITY_QUESTION = "SECURITY_QUESTION";
    public static final String SHARED_PREFERENCE_SECURITY_ANSWER = "SECURITY_ANSWER";
    public static final String SHARED_PREFERENCE_FORGOT_PASSWORD_FLAG = "FORGOT_PASSWORD_FLAG";
    /**
     * The sender and receiver of this broadcast must use the same action string.
     */
    public static final String FORGOT_PASSWORD_BROADCAST_ACTION = "com.renmeza.pinstore.FORGOT_PASSWORD_BROADCAST_ACTION";


    //application specific
    public static final int CARD_NUMBER_LENGTH = 16;
    /**
     * PASSWORD_LENGTH and PIN_LENGTH are separate constants with equal values, so changing one
     * leaves the other unchanged.
     */
    public static final int PASSWORD_LENGTH = 4;
    public static final int PIN_LENGTH = 4;
    public static final int VIEW_Password_COUNTER = 5;

    //error code
    public static final int ERROR_1001 = 1001;
    public static final int ERROR_1002 = 1002;
    public static final int ERROR_1003 = 1003;
    public static final int ERROR_1004 = 1004;
    public static final int ERROR_1005 = 1005;
    public static final int ERROR_1006 = 1006;
    public static final int ERROR_1007 = 1007;
    public static final int ERROR_1008 = 1008;

    /**
     * These are passed as the type argument of Resources.getIdentifier in AppUtil.getResourceId,
     * so they must match Android's resource type names.
     */
    public static final String RESOURCE_DRAWABLE = "drawable";
    public static final String RESOURCE_STRING = "string";

    public static final int FORGOT_PASSWORD_REQUEST_CODE = 100;



    //Intent Data Tagging
    public static final String INTENT_CARD = "INTENT_CARD";
    /**
     * Key under which IntroductionFragment both writes and reads its Introduction argument.
     */
    public static final String BUNDLE_INTRODUCTION = "BUNDLE_INTRODUCTION";
    public static final String BUNDLE_TAG_QUESTION_INDEX = "BUNDLE_TAG_QUESTION_INDEX";
    public static final String BUNDLE_TAG_ACCESS_FAILURE_COUNTER = "BUNDLE_TAG_ACCESS_FAILURE_COUNTER";
}
