/*
 * Carries the one required UserPrompt into MessageManagerActivity under the key "userPrompt". The
 * Builder puts it in a Bundle and wraps that Bundle in an Intent. bind reads it back into the
 * activity's field from the launch Intent or from a saved Bundle. pack writes the field into a
 * Bundle so that a later bind can restore it.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.UserPrompt;

public final class MessageManagerActivityAutoBundle {
  @NonNull
  public static Builder builder(@NonNull UserPrompt userPrompt) {
    return new Builder(userPrompt);
  }

  public static void bind(@NonNull MessageManagerActivity target, @NonNull Intent intent) {
    // Without extras the field is left as it was rather than failing; only the Bundle overload
    // enforces the key.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(@NonNull MessageManagerActivity target, @NonNull Bundle state) {
    if (!state.containsKey("userPrompt")) {
      throw new IllegalStateException("userPrompt is required, but not found in the bundle.");
    }
    target.userPrompt = (UserPrompt) state.getSerializable("userPrompt");
  }

  public static void pack(@NonNull MessageManagerActivity source, @NonNull Bundle state) {
    // Failing here means every Bundle that pack fills will pass bind, which demands the key.
    if (source.userPrompt == null) {
      throw new IllegalStateException("userPrompt must not be null.");
    }
    state.putSerializable("userPrompt", source.userPrompt);
  }

  public static final class Builder {
    private final Bundle bundle = new Bundle();

    /**
     * Required parameters constructor
     */
    public Builder(@NonNull UserPrompt userPrompt) {
      bundle.putSerializable("userPrompt", userPrompt);
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, MessageManagerActivity.class);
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
      // Returns the builder's own Bundle instance, the same one later passed to createIntent or
      // fillIntent.
      return bundle;
    }
  }
}
