/*
 * Passes arguments to SearchResultActivity through the Bundle entries "key" and "type". The
 * builder writes them into an intent, bind reads them back into the activity's fields, and pack
 * writes the fields into a saved-state bundle. "key" is required in every direction, while "type"
 * is optional.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SearchResultActivityAutoBundle {
  public static final class Builder {
    private final Bundle bundle;

    public Builder(@NonNull String key) {
      bundle = new Bundle();

      bundle.putString("key", key);
    }

    public @NonNull Builder setType(@Nullable String type) {
      // A null type is left out, so bind leaves the field unset.
      if (type != null) {
        bundle.putString("type", type);
      }
      return this;
    }

    public @NonNull Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, SearchResultActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    public @NonNull Intent fillIntent(@NonNull Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }

    /**
     * Returns the builder's own bundle, so later setType calls still change it.
     */
    public @NonNull Bundle getBundle() {
      return bundle;
    }
  }

  public static @NonNull Builder builder(@NonNull String key) {
    return new Builder(key);
  }

  public static void bind(@NonNull SearchResultActivity target, @NonNull Intent intent) {
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(@NonNull SearchResultActivity target, @NonNull Bundle bundle) {
    // A bundle without "key" throws. One without "type" leaves type as it was.
    if (bundle.containsKey("key")) {
      target.key = bundle.getString("key");
    } else {
      throw new IllegalStateException("key is required, but not found in the bundle.");
    }

    if (bundle.containsKey("type")) {
      target.type = bundle.getString("type");
    }
  }

  public static void pack(@NonNull SearchResultActivity target, @NonNull Bundle state) {
    // pack refuses a null key, matching the required extra.
    if (target.key == null) {
      throw new IllegalStateException("key must not be null.");
    }

    state.putString("key", target.key);

    if (target.type != null) {
      state.putString("type", target.type);
    }
  }
}
