/*
 * Moves AuthorEditBookActivity's single required value, an AuthorWorks, in and out of a Bundle
 * under the key "authorWorks" as a Serializable. A caller builds the launch Intent through builder
 * and Builder, and the activity reads the value back with bind. pack writes the field back into a
 * Bundle and refuses a null value.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.AuthorWorks;

/**
 * Auto binder/packer for {@link com.ralnelin.reader.activity.AuthorEditBookActivity}
 */
public final class AuthorEditBookActivityAutoBundle {
  @NonNull
  public static AuthorEditBookActivityAutoBundle.Builder builder(@NonNull AuthorWorks authorWorks) {
    return new AuthorEditBookActivityAutoBundle.Builder(authorWorks);
  }

  /**
   * With no extras at all this does nothing and leaves authorWorks unset, while a Bundle without
   * the key makes the overload below throw.
   */
  public static void bind(@NonNull AuthorEditBookActivity target, @NonNull Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      bind(target, extras);
    }
  }

  public static void bind(@NonNull AuthorEditBookActivity target, @NonNull Bundle state) {
    if (!state.containsKey("authorWorks")) {
      throw new IllegalStateException("authorWorks is required, but not found in the bundle.");
    }
    target.authorWorks = (com.ralnelin.reader.been.AuthorWorks) state.getSerializable("authorWorks");
  }

  public static void pack(@NonNull AuthorEditBookActivity target, @NonNull Bundle state) {
    if (target.authorWorks == null) {
      throw new IllegalStateException("authorWorks must not be null.");
    }
    state.putSerializable("authorWorks", target.authorWorks);
  }

  public static final class Builder {
    private final Bundle mBundle = new Bundle();

    public Builder(@NonNull AuthorWorks authorWorks) {
      mBundle.putSerializable("authorWorks", authorWorks);
    }

    @NonNull
    public Intent intent(@NonNull Context context) {
      Intent intent = new Intent(context, AuthorEditBookActivity.class);
      intent.putExtras(this.mBundle);
      return intent;
    }

    @NonNull
    public Intent intent(@NonNull Intent intent) {
      intent.putExtras(this.mBundle);
      return intent;
    }

    @NonNull
    public Bundle bundle() {
      return this.mBundle;
    }
  }
}
