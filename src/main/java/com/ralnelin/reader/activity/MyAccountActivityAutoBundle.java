/*
 * Moves MyAccountActivity's two required arguments, a User and a UserExtra, between the activity
 * and a Bundle, under the keys user and userExtra. Builder puts both into a Bundle used to start
 * the activity. bind reads them back into the target's public fields, and pack writes them into a
 * saved-state Bundle.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;

public final class MyAccountActivityAutoBundle {
    @NonNull
    public static Builder builder(@NonNull User user, @NonNull UserExtra userExtra) {
        return new Builder(user, userExtra);
    }

    /**
     * An Intent with no extras leaves the fields untouched instead of throwing.
     */
    public static void bind(@NonNull MyAccountActivity target, @NonNull Intent intent) {
        if (intent.getExtras() == null) return;
        MyAccountActivityAutoBundle.bind(target, intent.getExtras());
    }

    /**
     * Throws when either key is absent. A key that is present with a null value passes and sets
     * the field to null.
     */
    public static void bind(@NonNull MyAccountActivity target, @NonNull Bundle state) {
        if (!state.containsKey("user")) {
            throw new IllegalStateException("user is required, but not found in the bundle.");
        }
        target.user = (User) state.getSerializable("user");
        if (!state.containsKey("userExtra")) {
            throw new IllegalStateException("userExtra is required, but not found in the bundle.");
        }
        target.userExtra = (UserExtra) state.getSerializable("userExtra");
    }

    /**
     * Rejects a null field with IllegalStateException. user is written before userExtra is
     * checked, so a null userExtra leaves user already in the bundle.
     */
    public static void pack(@NonNull MyAccountActivity target, @NonNull Bundle state) {
        if (target.user == null) {
            throw new IllegalStateException("user must not be null.");
        }
        state.putSerializable("user", target.user);
        if (target.userExtra == null) {
            throw new IllegalStateException("userExtra must not be null.");
        }
        state.putSerializable("userExtra", target.userExtra);
    }

    public static final class Builder {
        private final Bundle mBundle = new Bundle();

        public Builder(@NonNull User user, @NonNull UserExtra userExtra) {
            mBundle.putSerializable("user", user);
            mBundle.putSerializable("userExtra", userExtra);
        }

        @NonNull
        public Intent createIntent(@NonNull Context context) {
            Intent intent = new Intent(context, MyAccountActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }

        @NonNull
        public Intent fillIntent(@NonNull Intent intent) {
            intent.putExtras(mBundle);
            return intent;
        }

        /**
         * Returns the builder's own Bundle, so changes made to it show up in later createIntent
         * and fillIntent calls.
         */
        @NonNull
        public Bundle getBundle() {
            return mBundle;
        }
    }
}
