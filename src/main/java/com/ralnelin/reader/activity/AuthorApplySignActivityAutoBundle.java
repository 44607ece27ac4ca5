/*
 * Carries the required AuthorWorks for AuthorApplySignActivity under the key authorWorks. The
 * Builder puts the work into a Bundle for a new or existing Intent, bind reads it back into the
 * activity's field, and pack writes that field into a given Bundle.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.AuthorWorks;

public final class AuthorApplySignActivityAutoBundle {
  @NonNull
  public static Builder builder(@NonNull AuthorWorks authorWorks) {
    return new Builder(authorWorks);
  }

  public static void bind(@NonNull AuthorApplySignActivity target, @NonNull Intent source) {
    // An intent with no extras leaves the field unchanged instead of throwing.
    if (source.getExtras() != null) {
      bind(target, source.getExtras());
    }
  }

  public static void bind(@NonNull AuthorApplySignActivity target, @NonNull Bundle source) {
    // Only the key's presence is checked, so a key mapped to null sets the field to null.
    if (!source.containsKey("authorWorks")) {
      throw new IllegalStateException("authorWorks is required, but not found in the bundle.");
    }
    target.authorWorks = (AuthorWorks) source.getSerializable("authorWorks");
  }

  public static void pack(@NonNull AuthorApplySignActivity source, @NonNull Bundle target) {
    // pack refuses a null work, which bind does not.
    if (source.authorWorks == null) throw new IllegalStateException("authorWorks must not be null.");
    target.putSerializable("authorWorks", source.authorWorks);
  }

  public static final class Builder {
    private final Bundle bundle;

    public Builder(@NonNull AuthorWorks authorWorks) {
      bundle = new Bundle();
      bundle.putSerializable("authorWorks", authorWorks);
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, AuthorApplySignActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Intent fillIntent(@NonNull Intent intent) {
      // fillIntent merges the work into an intent the caller has already built, rather than
      // creating a new one.
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Bundle getBundle() {
      return bundle;
    }
  }
}
