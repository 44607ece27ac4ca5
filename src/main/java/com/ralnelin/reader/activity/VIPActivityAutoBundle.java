package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;

/**
 * Handles bundle arguments via Intents and Bundles.
 */
public final class VIPActivityAutoBundle {

  /**
   * Create an IntentBuilder for launching the Activity
   */
  public static IntentBuilder createIntentBuilder(User user, UserExtra userExtra) {
    return new IntentBuilder(user, userExtra);
  }

  /**
   * Without extras this returns quietly, leaving the fields unset instead of throwing.
   */
  public static void bind(VIPActivity activity, Intent intent) {
    if (intent.getExtras() != null) {
      bind(activity, intent.getExtras());
    }
  }

  public static void bind(VIPActivity activity, Bundle bundle) {
    // Only key presence is checked, so a key mapped to null passes and assigns null.
    if (!bundle.containsKey("mUser")) {
        throw new IllegalStateException("mUser is required, but not found in the bundle.");
    }
    activity.user = (User)bundle.getSerializable("mUser");
    // user is already assigned when this throws.
    if (!bundle.containsKey("mUserExtra")) {
        throw new IllegalStateException("mUserExtra is required, but not found in the bundle.");
    }
    activity.userExtra = (UserExtra)bundle.getSerializable("mUserExtra");
  }

  public static void pack(VIPActivity activity, Bundle bundle) {
    if (activity.user == null) {
        throw new IllegalStateException("mUser must not be null.");
    }
    // user is written before the userExtra check, so a failure leaves a partial bundle.
    bundle.putSerializable("mUser", activity.user);
    if (activity.userExtra == null) {
        throw new IllegalStateException("mUserExtra must not be null.");
    }
    bundle.putSerializable("mUserExtra", activity.userExtra);
  }

  /**
   * The Intent Builder used to build Intents to launch the Activity
   */
  public static final class IntentBuilder {
    final Bundle mArguments = new Bundle();

    /**
     * Nothing here rejects null, and the keys must match those read in bind.
     */
    public IntentBuilder(User user, UserExtra userExtra) {
      mArguments.putSerializable("mUser", user);
      mArguments.putSerializable("mUserExtra", userExtra);
    }

    /**
     * Creates an intent from this Builder
     */
    public Intent createIntent(Context context) {
      Intent intent = new Intent(context, VIPActivity.class);
      intent.putExtras(mArguments);
      return intent;
    }

    /**
     * Add the arguments to the Intent provided.
     *
     * @param intent The intent where the extras should be added
     * @return The passed in intent
     */
    public Intent fillIntent(Intent intent) {
      // Extras with the same names already on the intent are overwritten.
      intent.putExtras(mArguments);
      return intent;
    }
  }
}
