/*
 * Carries the featured list for CollectionFeaturedFloatActivity under the key "featuredList".
 * builder(...).createIntent or fillIntent put the list into an Intent, bind copies it back into
 * the activity field, and pack writes the field into a Bundle. bind throws when the Bundle lacks
 * the key, and pack throws when the field is null.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.Featured;

import java.util.ArrayList;

public final class CollectionFeaturedFloatActivityAutoBundle {

  public static void bind(@NonNull CollectionFeaturedFloatActivity collectionFeaturedFloatActivity,
      @NonNull Intent intent) {
    // An Intent without extras is skipped and leaves featuredList as it was.
    if (intent.getExtras() != null) {
      bind(collectionFeaturedFloatActivity, intent.getExtras());
    }
  }

  public static void bind(@NonNull CollectionFeaturedFloatActivity collectionFeaturedFloatActivity,
      @NonNull Bundle bundle) {
    String key;
    key = "featuredList";
    if (!bundle.containsKey(key)) {
      throw new IllegalStateException("featuredList is required, but not found in the bundle.");
    }
    // The cast is unchecked, so the element type is not verified here; a list holding other
    // objects fails only where an item is used as Featured.
    collectionFeaturedFloatActivity.featuredList = (ArrayList<Featured>) bundle.getSerializable(key);
  }

  public static void pack(@NonNull CollectionFeaturedFloatActivity collectionFeaturedFloatActivity,
      @NonNull Bundle bundle) {
    if (collectionFeaturedFloatActivity.featuredList == null) {
      throw new IllegalStateException("featuredList must not be null.");
    }
    bundle.putSerializable("featuredList", collectionFeaturedFloatActivity.featuredList);
  }

  @NonNull
  public static Builder builder(
      @NonNull ArrayList<Featured> featuredList) {
    return new Builder(featuredList);
  }

  public static final class Builder {
    private final Bundle bundle = new Bundle();

    public Builder(
        @NonNull ArrayList<Featured> featuredList) {
      bundle.putSerializable("featuredList", featuredList);
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, CollectionFeaturedFloatActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Intent fillIntent(@NonNull Intent intent) {
      // Adds the same extras to an Intent built elsewhere, keeping its target and other extras; an
      // existing "featuredList" extra is replaced.
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Bundle getBundle() {
      return bundle;
    }
  }
}
