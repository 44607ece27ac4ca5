/*
 * Reads and writes the required int extra "bookId" for BookMenuActivity. Builder packs it into a
 * Bundle for a new or existing Intent, bind copies it from an Intent or Bundle into the activity
 * field, and pack writes the field back into a Bundle.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

public final class BookMenuActivityAutoBundle {
  @NonNull public static Builder builder(int bookId) {
    return new Builder(bookId);
  }

  /**
   * An Intent without extras leaves the target unchanged, while a Bundle without "bookId" makes
   * the other overload throw.
   */
  public static void bind(@NonNull BookMenuActivity target, @NonNull Intent source) {
    if (source.getExtras() != null) {
      bind(target, source.getExtras());
    }
  }

  public static void bind(@NonNull BookMenuActivity target, @NonNull Bundle source) {
    if (!source.containsKey("bookId")) {
      throw new IllegalStateException("bookId is required, but not found in the bundle.");
    }
    target.bookId = source.getInt("bookId");
  }

  public static void pack(@NonNull BookMenuActivity source, @NonNull Bundle target) {
    target.putInt("bookId", source.bookId);
  }

  public static final class Builder {
    private final Bundle mBundle = new Bundle();

    public Builder(int bookId) {
      mBundle.putInt("bookId", bookId);
    }

    @NonNull public Intent createIntent(@NonNull Context context) {
      Intent i = new Intent(context, BookMenuActivity.class);
      i.putExtras(mBundle);
      return i;
    }

    /**
     * Adds the extras to the given Intent and returns that same object, not a copy.
     */
    @NonNull public Intent fillIntent(@NonNull Intent intent) {
      intent.putExtras(mBundle);
      return intent;
    }

    @NonNull public Bundle getExtras() {
      return mBundle;
    }
  }
}
