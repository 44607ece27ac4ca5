/*
 * Moves the required AuthorCreateWorks between an Intent or Bundle and CreateWorks2Activity under
 * the key "mCreateWorks". The Builder stores it as a Serializable for launching the activity, bind
 * reads it back into the activity's field, and pack writes the field into a bundle.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.AuthorCreateWorks;

public final class CreateWorks2ActivityAutoBundle {

  @NonNull
  public static Builder builder(@NonNull AuthorCreateWorks mCreateWorks) {
    return new Builder(mCreateWorks);
  }

  public static void bind(@NonNull CreateWorks2Activity target, @NonNull Intent intent) {
    // An intent with no extras leaves the field untouched instead of throwing.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(@NonNull CreateWorks2Activity target, @NonNull Bundle args) {
    // Only the key's presence is checked, so a stored null passes and is assigned.
    if (!args.containsKey("mCreateWorks")) {
      throw new IllegalStateException("mCreateWorks is required, but not found in the bundle.");
    }
    target.mCreateWorks = (AuthorCreateWorks) args.getSerializable("mCreateWorks");
  }

  public static void pack(@NonNull CreateWorks2Activity source, @NonNull Bundle args) {
    // pack refuses a null field, so the bundle it writes always holds the key.
    if (source.mCreateWorks == null) {
      throw new IllegalStateException("mCreateWorks must not be null.");
    }
    args.putSerializable("mCreateWorks", source.mCreateWorks);
  }

  public static final class Builder {
    private final Bundle args;

    public Builder(@NonNull AuthorCreateWorks mCreateWorks) {
      args = new Bundle();

      this.args.putSerializable("mCreateWorks", mCreateWorks);
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, CreateWorks2Activity.class);
      // The builder's args are copied into the intent, so one builder can fill several intents.
      intent.putExtras(args);
      return intent;
    }

    @NonNull
    public Intent fillIntent(@NonNull Intent intent) {
      intent.putExtras(args);
      return intent;
    }

    @NonNull
    public Bundle getArgs() {
      return args;
    }
  }
}
