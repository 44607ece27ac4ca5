// Stand-in for the old support library's FragmentActivity (android.support.v4.app), which Glide 3.7.0 names
// in Glide.with(FragmentActivity) and checks with instanceof; the app's activities are androidx ones, so
// Glide takes its android.app.Activity path for them.
package android.support.v4.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the support library's fragment-hosting FragmentActivity.
 */
public class FragmentActivity extends Activity {
}
