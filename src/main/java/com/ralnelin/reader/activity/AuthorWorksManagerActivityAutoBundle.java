/*
 * Moves the required AuthorHome extra between bundles and AuthorWorksManagerActivity: the builder
 * puts it into an intent, bind reads it back into mAuthorHome, and pack writes it out again.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.AuthorHome;

public final class AuthorWorksManagerActivityAutoBundle {

  public static void bind(@NonNull AuthorWorksManagerActivity target, @NonNull Intent intent) {
    Bundle extras = intent.getExtras();
    // With no extras at all nothing is bound, and mAuthorHome keeps its current value.
    if (extras != null) {
      bind(target, extras);
    }
  }

  public static void bind(@NonNull AuthorWorksManagerActivity target,
      @NonNull Bundle bundle) {
    // Only the presence of the key is checked; a key stored with a null value binds null.
    if (!bundle.containsKey("mAuthorHome")) {
      throw new IllegalStateException("mAuthorHome is required, but not found in the bundle.");
    }
    target.mAuthorHome = (AuthorHome) bundle.getSerializable("mAuthorHome");
  }

  public static void pack(@NonNull AuthorWorksManagerActivity source, @NonNull Bundle bundle) {
    // pack throws rather than write a null value into the bundle.
    if (source.mAuthorHome == null) {
      throw new IllegalStateException("mAuthorHome must not be null.");
    }
    bundle.putSerializable("mAuthorHome", source.mAuthorHome);
  }

  @NonNull
  public static Builder builder(@NonNull AuthorHome mAuthorHome) {
    return new Builder(mAuthorHome);
  }

  public static final class Builder {
    /**
     * One bundle per builder; createIntent and fillIntent copy it into each intent, and
     * getArguments returns this same live bundle, so later changes to it affect intents built
     * afterwards.
     */
    private final Bundle arguments = new Bundle();

    public Builder(@NonNull AuthorHome mAuthorHome) {
      arguments.putSerializable("mAuthorHome", mAuthorHome);
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, AuthorWorksManagerActivity.class);
      intent.putExtras(arguments);
      return intent;
    }

    @NonNull
    public Intent fillIntent(@NonNull Intent intent) {
      intent.putExtras(arguments);
      return intent;
    }

    @NonNull
    public Bundle getArguments() {
      return arguments;
    }
  }
}
