/*
 * Carries the optional userExtra value between a SignResultActivity and Intent or Bundle extras
 * under the key "userExtra". bind reads it into the activity, pack writes it back out, and Builder
 * assembles a launch Intent that carries it. A missing key or a null value is skipped every time,
 * so an existing value is never overwritten with null.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnelin.reader.been.UserExtra;

public final class SignResultActivityAutoBundle {
  public static void bind(@NonNull SignResultActivity target, @NonNull Intent intent) {
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  /**
   * Leaves target.userExtra untouched when the key is absent. A value stored under the key must be
   * a UserExtra, or the cast throws.
   */
  public static void bind(@NonNull SignResultActivity target, @NonNull Bundle bundle) {
    if (bundle.containsKey("userExtra")) {
      target.userExtra = (UserExtra) bundle.getSerializable("userExtra");
    }
  }

  public static void pack(@NonNull SignResultActivity target, @NonNull Bundle bundle) {
    if (target.userExtra != null) {
      bundle.putSerializable("userExtra", target.userExtra);
    }
  }

  @NonNull
  public static SignResultActivityAutoBundle.Builder builder() {
    return new SignResultActivityAutoBundle.Builder();
  }

  public static final class Builder {
    private final Bundle bundle = new Bundle();

    @NonNull
    public SignResultActivityAutoBundle.Builder userExtra(@Nullable UserExtra userExtra) {
      if (userExtra != null) {
        bundle.putSerializable("userExtra", userExtra);
      }
      return this;
    }

    @NonNull
    public Intent build(@NonNull Context context) {
      Intent intent = new Intent(context, SignResultActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Intent fillIntent(@NonNull Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Bundle getBundle() {
      // Returns the builder's own bundle, so later userExtra calls still change what the caller
      // holds.
      return bundle;
    }
  }
}
