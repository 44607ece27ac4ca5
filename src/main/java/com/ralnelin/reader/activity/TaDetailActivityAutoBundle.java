/*
 * Moves the profile screen's launch extras between Bundles, Intents and TaDetailActivity fields
 * under the keys "userId", "userName" and "avatar". The Builder assembles extras for a launch,
 * bind copies them into the activity's fields, and pack writes the fields back into a Bundle.
 * userId is required in every direction; the other two are written only when non-null and read
 * only when present.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TaDetailActivityAutoBundle {
  @NonNull
  public static Builder builder(@NonNull String userId) {
    return new Builder(userId);
  }

  public static void bind(@NonNull TaDetailActivity activity, @NonNull Intent intent) {
    // An Intent without extras is ignored, so the required-userId check is skipped and the fields
    // keep their values.
    if (intent.getExtras() != null) bind(activity, intent.getExtras());
  }

  public static void bind(@NonNull TaDetailActivity activity, @NonNull Bundle bundle) {
    if (!(bundle.containsKey("userId"))) {
      throw new IllegalStateException("userId is required, but not found in the bundle.");
    }
    activity.userId = bundle.getString("userId");
    // Absent optional keys leave the existing field values untouched instead of resetting them to
    // null.
    if (bundle.containsKey("avatar")) {
      activity.avatar = bundle.getString("avatar");
    }
    if (bundle.containsKey("userName")) {
      activity.userName = bundle.getString("userName");
    }
  }

  public static void pack(@NonNull TaDetailActivity activity, @NonNull Bundle bundle) {
    if (activity.userId == null) {
      throw new IllegalStateException("userId must not be null.");
    }
    bundle.putString("userId", activity.userId);
    if (activity.avatar != null) {
      bundle.putString("avatar", activity.avatar);
    }
    if (activity.userName != null) {
      bundle.putString("userName", activity.userName);
    }
  }

  public static final class Builder {
    private final Bundle extras;

    public Builder(@NonNull String userId) {
      extras = new Bundle();
      extras.putString("userId", userId);
    }

    @NonNull
    public Builder avatar(@Nullable String avatar) {
      if (avatar != null) {
        extras.putString("avatar", avatar);
      }
      return this;
    }

    @NonNull
    public Builder userName(@Nullable String userName) {
      if (userName != null) {
        extras.putString("userName", userName);
      }
      return this;
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, TaDetailActivity.class);
      intent.putExtras(extras);
      return intent;
    }

    @NonNull
    public Intent fillIntent(@NonNull Intent intent) {
      intent.putExtras(extras);
      return intent;
    }

    @NonNull
    public Bundle getBundle() {
      // Returns the builder's own Bundle, so later avatar or userName calls still change it.
      return extras;
    }
  }
}
