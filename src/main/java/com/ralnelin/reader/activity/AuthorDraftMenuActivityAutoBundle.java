/*
 * Carries the required AuthorWorks for AuthorDraftMenuActivity under the key "authorWorks".
 * Builder puts it into a Bundle that can become a new Intent or be added to an existing one, bind
 * reads it back into the activity field, and pack writes the field into a state bundle.
 * bind(Intent) does nothing when there are no extras, while bind(Bundle) throws
 * IllegalStateException when the key is missing and pack throws it when the field is null.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.AuthorWorks;

public final class AuthorDraftMenuActivityAutoBundle {
  @NonNull
  public static AuthorDraftMenuActivityAutoBundle.Builder builder(@NonNull AuthorWorks authorWorks) {
    return new AuthorDraftMenuActivityAutoBundle.Builder(authorWorks);
  }

  public static void bind(@NonNull AuthorDraftMenuActivity target, @NonNull Intent intent) {
    // An intent without extras leaves the field untouched rather than failing.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(@NonNull AuthorDraftMenuActivity target, @NonNull Bundle state) {
    // Only the key's presence is checked; a null value stored under it is still assigned.
    if (!state.containsKey("authorWorks")) {
      throw new IllegalStateException("authorWorks is required, but not found in the bundle.");
    }
    target.authorWorks = (AuthorWorks) state.getSerializable("authorWorks");
  }

  public static void pack(@NonNull AuthorDraftMenuActivity target, @NonNull Bundle state) {
    if (target.authorWorks != null) {
      state.putSerializable("authorWorks", target.authorWorks);
    } else {
      throw new IllegalStateException("authorWorks must not be null.");
    }
  }

  public static final class Builder {
    private final Bundle mBundle;

    public Builder(@NonNull AuthorWorks authorWorks) {
      mBundle = new Bundle();
      mBundle.putSerializable("authorWorks", authorWorks);
    }

    @NonNull
    public Bundle getBundle() {
      return mBundle;
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, AuthorDraftMenuActivity.class);
      intent.putExtras(mBundle);
      return intent;
    }

    @NonNull
    public Intent fillIntent(@NonNull Intent intent) {
      intent.putExtras(mBundle);
      return intent;
    }
  }
}
