/*
 * Glue code for passing the AuthorCreateWorks extra into CreateWorks3Activity under the single key
 * "mCreateWorks". Builder puts the object into a Bundle for a new or an existing Intent. bind
 * copies it back into the activity field, and pack writes the field into a state Bundle. All three
 * must use the same key.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.AuthorCreateWorks;

public final class CreateWorks3ActivityAutoBundle {

  public static void bind(@NonNull CreateWorks3Activity activity, @NonNull Intent intent) {
    // An intent with no extras at all is skipped silently and mCreateWorks is left untouched,
    // whereas a Bundle that lacks the key throws.
    if (intent.getExtras() != null) {
      bind(activity, intent.getExtras());
    }
  }

  public static void bind(@NonNull CreateWorks3Activity activity, @NonNull Bundle state) {
    String key;
    // mCreateWorks: AuthorCreateWorks
    key = "mCreateWorks";
    if (!state.containsKey(key)) {
      throw new IllegalStateException(key + " is required, but not found in the bundle.");
    }
    // containsKey passes even when the stored value is null, and in that case the field becomes
    // null.
    activity.mCreateWorks = (AuthorCreateWorks) state.getSerializable(key);
  }

  @NonNull
  public static Builder builder(@NonNull AuthorCreateWorks mCreateWorks) {
    return new Builder(mCreateWorks);
  }


  public static void pack(@NonNull CreateWorks3Activity activity, @NonNull Bundle state) {
    if (activity.mCreateWorks != null) {
      state.putSerializable("mCreateWorks", activity.mCreateWorks);
    } else {
      throw new IllegalStateException("mCreateWorks must not be null.");
    }
  }

  public static final class Builder {
    /**
     * getBundle returns this object itself, so changes made through that reference affect intents
     * built afterwards.
     */
    private final Bundle bundle = new Bundle();

    public Builder(@NonNull AuthorCreateWorks mCreateWorks) {
      bundle.putSerializable("mCreateWorks", mCreateWorks);
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, CreateWorks3Activity.class);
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
      return bundle;
    }
  }
}
