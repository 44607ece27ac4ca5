package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

public final class OrderActivityAutoBundle {

  /**
   * Bind field which had annotated {@link AutoBundleField} on the intent to field of the target object.
   * If field extraction is failed, raise IllegalStateException immediately.
   *
   * @param target target activity object.
   */
  public static void bind(@NonNull OrderActivity target, @NonNull Intent intent) {
    // Without extras, the fields keep their current values and no exception is thrown.
    if (intent.getExtras() == null) {
      return;
    }
    bind(target, intent.getExtras());
  }

  /**
   * Bind field which had annotated {@link AutoBundleField} on the bundle to field of the target object.
   * If field extraction is failed, raise IllegalStateException immediately.
   *
   * @param target target activity object.
   */
  public static void bind(@NonNull OrderActivity target, @NonNull Bundle bundle) {
    // Both keys are required; bookId is checked first, so a bundle missing both reports bookId.
    if (!bundle.containsKey("bookId")) {
      throw new IllegalStateException("bookId is required, but not found in the bundle.");
    }
    target.bookId = bundle.getInt("bookId");
    if (!bundle.containsKey("menuId")) {
      throw new IllegalStateException("menuId is required, but not found in the bundle.");
    }
    target.menuId = bundle.getInt("menuId");
  }

  /**
   * Pack the fields that target object have annotated with {@link AutoBundleField} into bundle.
   * This method is inverse of {@link OrderActivityAutoBundle#bind}.
   */
  public static void pack(@NonNull OrderActivity target, @NonNull Bundle bundle) {
    // The keys must match those read in bind and written by Builder.
    bundle.putInt("bookId", target.bookId);
    bundle.putInt("menuId", target.menuId);
  }

  public static final class Builder {
    private final Bundle args;

    /**
     * Both ids are mandatory, so the builder always produces a bundle that bind accepts.
     */
    public Builder(int bookId, int menuId) {
      this.args = new Bundle();
      args.putInt("bookId", bookId);
      args.putInt("menuId", menuId);
    }

    @NonNull
    public Intent toIntent(@NonNull Context context) {
      Intent intent = new Intent(context, OrderActivity.class);
      intent.putExtras(this.args);
      return intent;
    }

    @NonNull
    public Intent applyTo(@NonNull Intent intent) {
      intent.putExtras(args);
      return intent;
    }

    @NonNull
    public Bundle getBundle() {
      // This returns the builder's own bundle rather than a copy, so edits made to it affect
      // intents built afterwards.
      return this.args;
    }
  }

@NonNull
public static Builder builder(int bookId, int menuId) {
  return new Builder(bookId, menuId);
}

}
