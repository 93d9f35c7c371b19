// Stand-in for the permission library's base activity: VivoActivity only calls Activity's own members
// through it, so it is a plain Activity.
package com.permission.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
