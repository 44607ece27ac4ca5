/*
 * Packs and unpacks WriteCommentActivity's extras under the keys "bookId", "menuId" and
 * "contentLength". The Builder collects them for a new intent; bind copies them into the
 * activity's fields, and pack writes the fields back. bookId is required in both directions.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WriteCommentActivityAutoBundle {

  public static final class Builder {

    private final Bundle bundle = new Bundle();

    public Builder(@NonNull String bookId) {
      bundle.putString("bookId", bookId);
    }

    @NonNull
    public Builder setMenuId(@Nullable String menuId) {
      // A null menu id is left out, so bind leaves menuId untouched.
      if (menuId != null) {
        bundle.putString("menuId", menuId);
      }
      return this;
    }

    @NonNull
    public Builder setContentLength(int contentLength) {
      bundle.putInt("contentLength", contentLength);
      return this;
    }

    @NonNull
    public Intent buildIntent(@NonNull Context context) {
      Intent intent = new Intent(context, WriteCommentActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Intent injectInto(@NonNull Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Bundle getBundle() {
      return bundle;
    }
  }

  @NonNull
  public static Builder builder(@NonNull String bookId) {
    return new Builder(bookId);
  }

  public static void bind(@NonNull WriteCommentActivity target, @NonNull Intent intent) {
    // With no extras at all nothing is bound, so the required bookId check is skipped and bookId
    // keeps its value.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(@NonNull WriteCommentActivity target, @NonNull Bundle bundle) {
    // A bundle without bookId throws before any field is set.
    if (!bundle.containsKey("bookId")) {
      throw new IllegalStateException("bookId is required, but not found in the bundle.");
    }
    target.bookId = bundle.getString("bookId");
    if (bundle.containsKey("menuId")) {
      target.menuId = bundle.getString("menuId");
    }
    // A missing key leaves contentLength at its current value, 0 for a new activity.
    if (bundle.containsKey("contentLength")) {
      target.contentLength = bundle.getInt("contentLength");
    }
  }

  public static void pack(@NonNull WriteCommentActivity source, @NonNull Bundle bundle) {
    if (source.bookId == null) {
      throw new IllegalStateException("bookId must not be null.");
    }
    bundle.putString("bookId", source.bookId);
    if (source.menuId != null) {
      bundle.putString("menuId", source.menuId);
    }
    // contentLength is always written, so a later bind restores even 0.
    bundle.putInt("contentLength", source.contentLength);
  }
}
