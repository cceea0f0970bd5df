/*
 * Empty ActionBarActivity subclass that screens such as AddPinActivity extend.
 */
package com.renmeza.pinstore.ui.activity;

import android.support.v7.app.ActionBarActivity;

public class BaseActivity extends ActionBarActivity {

}
