/*
 * Moves WebViewActivity's url and tag between Intents, Bundles and the activity, always under the
 * keys "url" and "tag". Builder collects the extras and puts them on an Intent. bind copies them
 * from an incoming Intent or Bundle into the activity's fields, and pack writes the fields back
 * into a Bundle.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WebViewActivityAutoBundle {
    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static void bind(@NonNull WebViewActivity target, @NonNull Intent source) {
        // An Intent with no extras leaves both fields as they were.
        if (source.getExtras() == null) return;

        bind(target, source.getExtras());
    }

    public static void bind(@NonNull WebViewActivity target, @NonNull Bundle source) {
        // Each key is copied only when present, so a missing key keeps the field's current value
        // instead of resetting it.
        if (source.containsKey("url")) {
            target.url = source.getString("url");
        }
        if (source.containsKey("tag")) {
            target.tag = source.getBoolean("tag");
        }
    }

    public static void pack(@NonNull WebViewActivity source, @NonNull Bundle target) {
        // A null url is left out, but tag is written every time, so a bundle from pack always
        // carries "tag".
        if (source.url != null) {
            target.putString("url", source.url);
        }
        target.putBoolean("tag", source.tag);
    }

    public static final class Builder {
        private final Bundle mExtras;

        public Builder() {
            mExtras = new Bundle();
        }

        @NonNull
        public Builder withUrl(@Nullable String url) {
            if (url != null) mExtras.putString("url", url);
            return this;
        }

        @NonNull
        public Builder withTag(boolean tag) {
            mExtras.putBoolean("tag", tag);
            return this;
        }

        @NonNull
        public Intent createIntent(@NonNull Context context) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtras(mExtras);
            return intent;
        }

        @NonNull
        public Intent fillIntent(@NonNull Intent intent) {
            intent.putExtras(mExtras);
            return intent;
        }

        @NonNull
        public Bundle getExtras() {
            // Returns the Builder's own Bundle, so later with calls still change it.
            return mExtras;
        }
    }
}
