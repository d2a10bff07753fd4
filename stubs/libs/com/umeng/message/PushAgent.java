package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Small stand-in for the umeng push SDK's PushAgent (com.umeng.message), written for this project; no
 * push service is rebuilt. Covers getInstance(Context), onAppStart() and getRegistrationId(): the
 * device's registration id is made here once (a random UUID without dashes) and kept in the app's
 * shared preferences, so the same id comes back on every start.
 */
public class PushAgent {

    private static PushAgent instance;
    private final SharedPreferences preferences;

    private PushAgent(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    /** Makes sure the device has its registration id. */
    public void onAppStart() {
        getRegistrationId();
    }

    public String getRegistrationId() {
        String id = preferences.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
