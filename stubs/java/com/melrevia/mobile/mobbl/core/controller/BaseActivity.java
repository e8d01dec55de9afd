// Stand-in for the framework's base activity (the framework is not in the repository).
package com.melrevia.mobile.mobbl.core.controller;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
