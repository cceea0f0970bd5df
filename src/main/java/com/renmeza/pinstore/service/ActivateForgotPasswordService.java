package com.renmeza.pinstore.service;

import android.app.IntentService;
import android.content.Intent;

import com.renmeza.pinstore.manager.PersistentManager;
import com.renmeza.pinstore.util.AppConstant;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ActivateForgotPasswordService extends IntentService {

    /**
     * The system instantiates services through a public no-argument constructor. This one also
     * names the worker thread after the class.
     */
    public ActivateForgotPasswordService() {
        this(ActivateForgotPasswordService.class.getName());
    }

    /**
     * Creates an IntentService.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public ActivateForgotPasswordService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The flag is stored before the broadcast, so a receiver that reads it on arrival already
        // sees true.
        PersistentManager.setIsForgotPasswordVisible(true);
        // This action string must match the receivers' intent filter, or nobody hears the
        // broadcast.
        Intent forgotPasswordIntent = new Intent(AppConstant.FORGOT_PASSWORD_BROADCAST_ACTION);
        sendBroadcast(forgotPasswordIntent);
    }
}
