/*
 * Moves WriteTopic's launch arguments in and out of a Bundle under the keys writeState,
 * contentLength and topicId: Builder fills a bundle for a new intent, bind copies a bundle into
 * the activity's fields, and pack writes the fields back.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WriteTopicAutoBundle {

  @NonNull
  public static Builder builder(int writeState) {
    return new Builder(writeState);
  }

  public static void bind(@NonNull final WriteTopic target, @NonNull Intent source) {
    // An intent with no extras is skipped entirely, so the writeState check below does not run for
    // it.
    if (source.getExtras() != null) {
      WriteTopicAutoBundle.bind(target, source.getExtras());
    }
  }

  public static void bind(@NonNull final WriteTopic target, @NonNull Bundle source) {
    // writeState must be present; the optional keys overwrite their fields only when present, so
    // an absent contentLength leaves the field unchanged.
    if (!source.containsKey("writeState")) {
      throw new IllegalStateException("writeState is required, but not found in the bundle.");
    }
    target.writeState = source.getInt("writeState");

    if (source.containsKey("contentLength")) {
      target.contentLength = source.getInt("contentLength");
    }

    if (source.containsKey("topicId")) {
      target.topicId = source.getString("topicId");
    }
  }

  public static void pack(@NonNull final WriteTopic source, @NonNull Bundle target) {
    // contentLength is always written, even when 0, while a null topicId is left out.
    target.putInt("writeState", source.writeState);
    target.putInt("contentLength", source.contentLength);

    if (source.topicId != null) {
      target.putString("topicId", source.topicId);
    }
  }

  public static final class Builder {
    private final Bundle bundle = new Bundle();

    public Builder(int writeState) {
      bundle.putInt("writeState", writeState);
    }

    @NonNull
    public Builder withContentLength(int contentLength) {
      bundle.putInt("contentLength", contentLength);
      return this;
    }

    @NonNull
    public Builder withTopicId(@Nullable String topicId) {
      if (topicId != null) {
        bundle.putString("topicId", topicId);
      }
      return this;
    }

    @NonNull
    public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, WriteTopic.class);
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Intent intoIntent(@NonNull Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }

    @NonNull
    public Bundle getBundle() {
      return bundle;
    }

  }
}
