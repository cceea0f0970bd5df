/*
 * Keeps the app's password, security question, security answer and forgot-password flag as
 * key/value pairs in one private SharedPreferences file, which is opened once when the class
 * loads. Each public read/write pair uses one key and one type and goes through writeDataToFile or
 * readDataFromFile. Those two methods choose the SharedPreferences call from the value's runtime
 * type or from the requested class. Values are saved exactly as passed in; PersistentManager
 * encrypts the password and the answer before they reach this class.
 */
package com.renmeza.pinstore.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmeza.pinstore.util.AppConstant;

/**
 * SharedPreferenceManager is the class which is used for storing the required
 * data into SharedPreference and also reads the required data based on the requirement
 */
public class SharedPreferenceManager {

    /**
     * Opened during class loading, so CachingManager must already hold the application context;
     * MODE_PRIVATE limits the file to this app.
     */
    private static final SharedPreferences SHARED_PREFERENCES =
            CachingManager.getApplicationContext().getSharedPreferences(
                    AppConstant.SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);

    public static void writePassword(String data) {
        writeDataToFile(AppConstant.SHARED_PREFERENCE_PASSWORD, data);
    }

    public static String readPassword() {
        return (String) readDataFromFile(AppConstant.SHARED_PREFERENCE_PASSWORD, String.class);
    }

    public static void writeSecurityQuestion(int data) {
        writeDataToFile(AppConstant.SHARED_PREFERENCE_SECURITY_QUESTION, data);
    }

    /**
     * A question that was never written reads as 0, the default passed to getInt.
     */
    public static int readSecurityQuestion() {
        return (Integer) readDataFromFile(AppConstant.SHARED_PREFERENCE_SECURITY_QUESTION, Integer.class);
    }

    public static void writeSecurityAnswer(String data) {
        writeDataToFile(AppConstant.SHARED_PREFERENCE_SECURITY_ANSWER, data);
    }

    public static String readSecurityAnswer() {
        return (String) readDataFromFile(AppConstant.SHARED_PREFERENCE_SECURITY_ANSWER, String.class);
    }

    public static void writeIsForgotPasswordVisible(boolean data) {
        writeDataToFile(AppConstant.SHARED_PREFERENCE_FORGOT_PASSWORD_FLAG, data);
    }

    /**
     * Reads false when the flag was never written.
     */
    public static boolean readIsForgotPasswordVisible() {
        return (boolean) readDataFromFile(AppConstant.SHARED_PREFERENCE_FORGOT_PASSWORD_FLAG, Boolean.class);
    }

    /**
     * fileName is used as the preference key, and all keys share the one file. A value that
     * matches no branch, such as null, puts nothing, but commit still runs.
     */
    private static void writeDataToFile(String fileName, Object fileData) {
        SharedPreferences.Editor editor = SHARED_PREFERENCES.edit();
        if (fileData instanceof Byte || fileData instanceof Short ||
                fileData instanceof Integer) {
            editor.putInt(fileName, (Integer) fileData);
        } else if (fileData instanceof Long) {
            editor.putLong(fileName, (Long) fileData);
        } else if (fileData instanceof Float || fileData instanceof Double) {
            editor.putFloat(fileName, (Float) fileData);
        } else if (fileData instanceof Boolean) {
            editor.putBoolean(fileName, (Boolean) fileData);
        } else if (fileData instanceof String) {
            editor.putString(fileName, (String) fileData);
        }
        // commit writes synchronously before it returns, so a read that follows sees the new
        // value.
        editor.commit();
    }

    /**
     * A missing key returns the type's default (0, false or an empty string), and a class not
     * listed below returns null.
     */
    private static Object readDataFromFile(String fileName, Class fileDataType) {
        Object fileData;
        if (fileDataType.equals(Byte.class) || fileDataType.equals(Short.class) ||
                fileDataType.equals(Integer.class)) {
            fileData = SHARED_PREFERENCES.getInt(fileName, 0);
        } else if (fileDataType.equals(Long.class)) {
            fileData = SHARED_PREFERENCES.getLong(fileName, 0);
        } else if (fileDataType.equals(Float.class) || fileDataType.equals(Double.class)) {
            fileData = SHARED_PREFERENCES.getFloat(fileName, 0);
        } else if (fileDataType.equals(Boolean.class)) {
            fileData = SHARED_PREFERENCES.getBoolean(fileName, false);
        } else if (fileDataType.equals(String.class)) {
            fileData = SHARED_PREFERENCES.getString(fileName, "");
        } else {
            fileData = null;
        }
        return fileData;
    }

    public static void clearContentFromFile() {
        SharedPreferences.Editor editor = SHARED_PREFERENCES.edit();
        // Removes every key in this file, including the password and the security settings.
        editor.clear();
        editor.commit();
    }
}
