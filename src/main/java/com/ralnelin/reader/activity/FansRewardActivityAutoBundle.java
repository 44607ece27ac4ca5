/*
 * Moves the single required bookInfo value between a Bundle or Intent and FansRewardActivity,
 * stored as a Serializable under "bookInfo". bind fills the field, pack writes it back, and
 * Builder prepares a launch Intent.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.BookInfo;

public final class FansRewardActivityAutoBundle {
  public static void bind(@NonNull FansRewardActivity target, @NonNull Intent intent) {
    // An intent with no extras at all is skipped, leaving bookInfo unset without an exception.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(@NonNull FansRewardActivity target, @NonNull Bundle bundle) {
    // Extras that exist but lack the key are rejected here.
    if (!bundle.containsKey("bookInfo")) {
        throw new IllegalStateException("bookInfo is required, but not found in the bundle.");
    }
    target.bookInfo = (BookInfo) bundle.getSerializable("bookInfo");
  }

  public static void pack(@NonNull FansRewardActivity target, @NonNull Bundle bundle) {
    // pack refuses a null field, so a saved bundle always carries the key that bind requires.
    if (target.bookInfo == null) {
      throw new IllegalStateException("bookInfo must not be null.");
    }
    bundle.putSerializable("bookInfo", target.bookInfo);
  }

  @NonNull
  public static Builder builder(@NonNull BookInfo bookInfo) {
    return new Builder(bookInfo);
  }

  public static final class Builder {
    private final Bundle mBundle = new Bundle();

    public Builder(@NonNull BookInfo bookInfo) {
      mBundle.putSerializable("bookInfo", bookInfo);
    }

    @NonNull
    public Bundle getBundle() {
      return mBundle;
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, FansRewardActivity.class);
      // The bundle is copied into the intent's extras, so later changes to it are not seen by this
      // intent.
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
