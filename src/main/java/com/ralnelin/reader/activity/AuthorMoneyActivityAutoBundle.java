/*
 * Carries AuthorMoneyActivity's one required argument, an AuthorWorks, under the "authorWorks"
 * key. Builder puts it in a Bundle that createIntent or fillIntent adds to an intent. bind reads
 * it back into the activity's field, and pack writes that field into a bundle.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.AuthorWorks;

public final class AuthorMoneyActivityAutoBundle {
  @NonNull
  public static Builder builder(@NonNull AuthorWorks authorWorks) {
    return new Builder(authorWorks);
  }

  public static void bind(@NonNull AuthorMoneyActivity target, @NonNull Intent intent) {
    // An intent with no extras leaves the field untouched instead of throwing.
    if (intent.getExtras() == null) return;
    bind(target, intent.getExtras());
  }

  public static void bind(@NonNull AuthorMoneyActivity target, @NonNull Bundle bundle) {
    // A bundle without the key is an error, while a key mapped to null passes and sets the field
    // to null.
    if (!bundle.containsKey("authorWorks")) {
      throw new IllegalStateException("authorWorks is required, but not found in the bundle.");
    }
    target.authorWorks = (com.ralnelin.reader.been.AuthorWorks) bundle.getSerializable("authorWorks");
  }

  public static void pack(@NonNull AuthorMoneyActivity target, @NonNull Bundle bundle) {
    if (target.authorWorks == null) {
      throw new IllegalStateException("authorWorks must not be null.");
    }
    bundle.putSerializable("authorWorks", target.authorWorks);
  }

  public static final class Builder {
    private final Bundle args = new Bundle();

    public Builder(@NonNull AuthorWorks authorWorks) {
      this.args.putSerializable("authorWorks", authorWorks);
    }


    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, AuthorMoneyActivity.class);
      intent.putExtras(args);
      return intent;
    }

    @NonNull
    public Intent fillIntent(@NonNull Intent intent) {
      // Adds the argument to an intent the caller already built, keeping that intent's component
      // and other extras.
      intent.putExtras(args);
      return intent;
    }

    @NonNull
    public Bundle getBundle() {
      return args;
    }
  }
}
