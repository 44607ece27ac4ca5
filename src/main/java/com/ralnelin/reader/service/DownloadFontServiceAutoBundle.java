/*
 * Carries the single readFontCommodityId between an Intent or Bundle and DownloadFontService under
 * a key of the same name. builder(id).createIntent(context) builds an intent aimed at the service.
 * bind throws IllegalStateException when the key is missing, while an intent with no extras leaves
 * the field untouched.
 */
package com.ralnelin.reader.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

public final class DownloadFontServiceAutoBundle {
  @NonNull
  public static DownloadFontServiceBuilder builder(int readFontCommodityId) {
    return new DownloadFontServiceBuilder(readFontCommodityId);
  }

  public static void bind(@NonNull DownloadFontService target, @NonNull Intent intent) {
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(@NonNull DownloadFontService target, @NonNull Bundle bundle) {
    if (!bundle.containsKey("readFontCommodityId")) {
      throw new IllegalStateException("readFontCommodityId is required, but not found in the bundle.");
    }
    target.readFontCommodityId = bundle.getInt("readFontCommodityId");
  }

  public static void pack(@NonNull DownloadFontService source, @NonNull Bundle bundle) {
    // Written without any check, since an int cannot be null.
    bundle.putInt("readFontCommodityId", source.readFontCommodityId);
  }

  public static final class DownloadFontServiceBuilder {
    private final Bundle bundle = new Bundle();

    public DownloadFontServiceBuilder(int readFontCommodityId) {
      bundle.putInt("readFontCommodityId", readFontCommodityId);
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, DownloadFontService.class);
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Intent applyTo(@NonNull Intent intent) {
      // Sets no action; enqueue adds the action itself after createIntent.
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Bundle getBundle() {
      return bundle;
    }
  }
}
