/*
 * Moves the BookInfo argument of BookReadFinishActivity between the activity's bookInfo field and
 * an Intent or Bundle, always under the key "bookInfo". Callers build the launch Intent with
 * builder(...).createIntent or fillIntent, the activity reads it back with bind, and pack writes
 * the current field into a Bundle. All of these use the same key string, so changing it in one
 * place breaks the round trip.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.BookInfo;

public final class BookReadFinishActivityAutoBundle {

  public static void bind(@NonNull BookReadFinishActivity bookReadFinishActivity,
      @NonNull Intent intent) {
    // An Intent with no extras at all is skipped and leaves the field as it was; only a Bundle
    // that lacks the key throws.
    if (intent.getExtras() != null) {
      bind(bookReadFinishActivity, intent.getExtras());
    }
  }

  public static void bind(@NonNull BookReadFinishActivity bookReadFinishActivity,
      @NonNull Bundle bundle) {
    String key;
    key = "bookInfo";
    if (!bundle.containsKey(key)) {
      throw new IllegalStateException("bookInfo is required, but not found in the bundle.");
    }
    bookReadFinishActivity.bookInfo = (com.ralnelin.reader.been.BookInfo) bundle.getSerializable(key);
  }

  public static void pack(@NonNull BookReadFinishActivity bookReadFinishActivity,
      @NonNull Bundle bundle) {
    if (bookReadFinishActivity.bookInfo == null) {
      throw new IllegalStateException("bookInfo must not be null.");
    }
    bundle.putSerializable("bookInfo", bookReadFinishActivity.bookInfo);
  }

  @NonNull
  public static Builder builder(@NonNull com.ralnelin.reader.been.BookInfo bookInfo) {
    return new Builder(bookInfo);
  }

  public static final class Builder {
    private final Bundle bundle = new Bundle();

    public Builder(@NonNull com.ralnelin.reader.been.BookInfo bookInfo) {
      bundle.putSerializable("bookInfo", bookInfo);
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, BookReadFinishActivity.class);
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
