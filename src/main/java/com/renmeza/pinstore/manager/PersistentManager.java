package com.renmeza.pinstore.manager;

import com.renmeza.pinstore.util.Crypto;

/**
 * PersistentManager that stores the configuration data of the application
 * <ul>
 * <li><em>password:</em> The encrypted login password</li>
 * <li><em>securityQuestion:</em> The selected security question</li>
 * <li><em>securityAnswer:</em> The encrypted answer to the security question</li>
 * <li><em>forgotPasswordVisible:</em> Whether the forgot password option is visible</li>
 * </ul>
 */
public class PersistentManager {

    private static Crypto crypto = Crypto.getInstance();

    public static void setPassword(String data) {
        // Any failure while encrypting or writing is ignored, leaving the previous password
        // stored.
        try {
            SharedPreferenceManager.writePassword(crypto.encrypt(data));
        } catch (Exception e) {
        }
    }

    public static String getPassword() {
        // Stays null if reading or decryption throws, so callers must handle null.
        String data = null;
        try {
            data = crypto.decrypt(SharedPreferenceManager.readPassword());
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Stored unencrypted as an int; reads 0 when never set.
     */
    public static void setSecurityQuestion(int data) {
        SharedPreferenceManager.writeSecurityQuestion(data);
    }

    public static int getSecurityQuestion() {
        return SharedPreferenceManager.readSecurityQuestion();
    }

    public static void setSecurityAnswer(String data) {
        try {
            // Any failure is ignored, leaving the previous answer stored.
            SharedPreferenceManager.writeSecurityAnswer(crypto.encrypt(data));
        } catch (Exception e) {
        }
    }

    public static String getSecurityAnswer() {
        String data = null;
        try {
            data = crypto.decrypt(SharedPreferenceManager.readSecurityAnswer());
        } catch (Exception e) {
        }
        return data;
    }

    public static void setIsForgotPasswordVisible(boolean data) {
        SharedPreferenceManager.writeIsForgotPasswordVisible(data);
    }

    public static boolean getIsForgotPasswordVisible() {
        // Reads false when never set.
        return SharedPreferenceManager.readIsForgotPasswordVisible();
    }
}
