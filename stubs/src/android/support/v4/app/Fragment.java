// Stand-in for the old support library's Fragment (android.support.v4.app), which Glide 3.7.0 names in
// Glide.with(Fragment) and checks with instanceof; the app uses androidx, so nothing is one of these.
package android.support.v4.app;

/**
 * Empty, unlike the support library's Fragment with its lifecycle.
 */
public class Fragment {
}
