package com.fenleren.hybrid.com;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity base of the framework. Each screen loads the install's user data as it starts.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserData.getInstance().load(this);
    }
}
