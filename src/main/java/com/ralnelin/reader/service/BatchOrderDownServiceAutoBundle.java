/*
 * Moves the five BatchOrderDownService request values between an Intent or Bundle and the
 * service's fields, using the field names as keys. Callers build a start intent with
 * builder(...).createIntent(context), and the service reads it back through bind, which requires
 * every key. pack does the reverse of bind for a service instance.
 */
package com.ralnelin.reader.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

public final class BatchOrderDownServiceAutoBundle {
  @NonNull
  public static BatchOrderDownServiceBuilder builder(int bookId, @NonNull String bookName,
      int menuId, int batchNum, int bookMenuListSize) {
    return new BatchOrderDownServiceBuilder(bookId, bookName, menuId, batchNum, bookMenuListSize);
  }

  /**
   * An intent without extras leaves the target's fields unchanged and throws nothing; otherwise
   * the work goes to the Bundle overload.
   */
  public static void bind(@NonNull BatchOrderDownService target, @NonNull Intent intent) {
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  /**
   * Keys are checked in declaration order, so the exception names the first missing one; only the
   * presence of a key is checked, not its value.
   */
  public static void bind(@NonNull BatchOrderDownService target, @NonNull Bundle bundle) {
    if (!bundle.containsKey("bookId")) {
      throw new IllegalStateException("bookId is required, but not found in the bundle.");
    }
    target.bookId = bundle.getInt("bookId");
    if (!bundle.containsKey("bookName")) {
      throw new IllegalStateException("bookName is required, but not found in the bundle.");
    }
    target.bookName = bundle.getString("bookName");
    if (!bundle.containsKey("menuId")) {
      throw new IllegalStateException("menuId is required, but not found in the bundle.");
    }
    target.menuId = bundle.getInt("menuId");
    if (!bundle.containsKey("batchNum")) {
      throw new IllegalStateException("batchNum is required, but not found in the bundle.");
    }
    target.batchNum = bundle.getInt("batchNum");
    if (!bundle.containsKey("bookMenuListSize")) {
      throw new IllegalStateException("bookMenuListSize is required, but not found in the bundle.");
    }
    target.bookMenuListSize = bundle.getInt("bookMenuListSize");
  }

  /**
   * bookName must be non-null because bind requires its key, while the int fields are always
   * written.
   */
  public static void pack(@NonNull BatchOrderDownService source, @NonNull Bundle bundle) {
    bundle.putInt("bookId", source.bookId);
    if (source.bookName == null) {
      throw new IllegalStateException("bookName must not be null.");
    }
    bundle.putString("bookName", source.bookName);
    bundle.putInt("menuId", source.menuId);
    bundle.putInt("batchNum", source.batchNum);
    bundle.putInt("bookMenuListSize", source.bookMenuListSize);
  }

  /**
   * Holds one Bundle filled in the constructor. createIntent and applyTo put its contents into an
   * intent, and getBundle hands out that same instance, so changes made to it show up in intents
   * built afterwards.
   */
  public static final class BatchOrderDownServiceBuilder {
    private final Bundle bundle = new Bundle();

    public BatchOrderDownServiceBuilder(int bookId, @NonNull String bookName, int menuId,
        int batchNum, int bookMenuListSize) {
      bundle.putInt("bookId", bookId);
      bundle.putString("bookName", bookName);
      bundle.putInt("menuId", menuId);
      bundle.putInt("batchNum", batchNum);
      bundle.putInt("bookMenuListSize", bookMenuListSize);
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, BatchOrderDownService.class);
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Intent applyTo(@NonNull Intent intent) {
      // Adds the five extras to an existing intent, overwriting entries with the same keys and
      // keeping its component and action.
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Bundle getBundle() {
      return bundle;
    }
  }
}
