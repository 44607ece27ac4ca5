/*
 * Carries the BookCategory that BookCategoryListActivity needs as a serializable extra under the
 * key "bookCategory". Callers use builder to make a launch intent, the activity calls bind to read
 * the value back, and pack writes it into a bundle. All three depend on the same key.
 */
package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.BookCategory;

public final class BookCategoryListActivityAutoBundle {

    public static final class IntentBuilder {
        private final Bundle mBundle = new Bundle();

        public IntentBuilder(@NonNull BookCategory bookCategory) {
            mBundle.putSerializable("bookCategory", bookCategory);
        }

        @NonNull
        public Intent toIntent(@NonNull Context context) {
            // The intent targets BookCategoryListActivity itself, while fillIntent only adds the
            // extra to an intent the caller already has.
            Intent intent = new Intent(context, BookCategoryListActivity.class);
            intent.putExtras(mBundle);
            return intent;
        }

        @NonNull
        public Intent fillIntent(@NonNull Intent intent) {
            intent.putExtras(mBundle);
            return intent;
        }

        @NonNull
        public Bundle getBundle() {
            return mBundle;
        }
    }

    @NonNull
    public static IntentBuilder builder(@NonNull BookCategory bookCategory) {
        return new IntentBuilder(bookCategory);
    }

    public static void bind(@NonNull BookCategoryListActivity target, @NonNull Intent intent) {
        // An intent without extras is skipped, leaving bookCategory unset.
        if (intent.getExtras() != null) bind(target, intent.getExtras());
    }

    public static void bind(@NonNull BookCategoryListActivity target, @NonNull Bundle extras) {
        // A bundle without the key fails here instead of leaving the activity with no category.
        if (!extras.containsKey("bookCategory")) {
            throw new IllegalStateException("bookCategory is required, but not found in the bundle.");
        }
        target.bookCategory = (BookCategory) extras.getSerializable("bookCategory");
    }

    public static void pack(@NonNull BookCategoryListActivity source,
                            @NonNull Bundle target) {
        // Refuses to store a null category, so the key is never written without a value.
        if (source.bookCategory == null) {
            throw new IllegalStateException("bookCategory must not be null.");
        }
        target.putSerializable("bookCategory", source.bookCategory);
    }
}
