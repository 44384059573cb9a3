package com.fenleren.hybrid.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * This install's data. The uuid is made once and kept under Constant.SP_KEY_UUID, so it stays the
 * same after a restart.
 */
public class UserData {
    private static final UserData sInstance = new UserData();
    private String mUuid;

    public static UserData getInstance() {
        return sInstance;
    }

    public void load(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        mUuid = sp.getString(Constant.SP_KEY_UUID, null);
        if (mUuid == null) {
            mUuid = UUID.randomUUID().toString();
            sp.edit().putString(Constant.SP_KEY_UUID, mUuid).apply();
        }
    }

    public String getUuid() {
        return mUuid;
    }
}
