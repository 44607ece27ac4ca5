package com.ralnelin.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.reader.been.RankParam;

/**
 * <p>
 * Auto generated bundler, binder and packer for com.ralnelin.reader.activity.BookRankListActivity
 * <p>
 */
public final class BookRankListActivityAutoBundle {
  /**
   * Create the {@link BookRankListActivityAutoBundle.Builder} for the annotated intent arguments.
   * You can use this {@link BookRankListActivityAutoBundle.Builder Builder}
   * to either create an intent via {@link BookRankListActivityAutoBundle.Builder#createIntent(Context)}
   * or to put all the extras into an other intent {@link BookRankListActivityAutoBundle.Builder#putExtrasInto(Intent)} or to
   * get a bundle {@link BookRankListActivityAutoBundle.Builder#getArgs()}
   */
  @NonNull public static BookRankListActivityAutoBundle.Builder builder(@NonNull RankParam rankParam) {
    return new BookRankListActivityAutoBundle.Builder(rankParam);
  }

  /**
   * The <code>bind()</code> method reads out all annotated arguments from the given Intent
   * and assign the value to the corresponding fields in the activity.
   *
   * @param activity Activity to be bind.
   * @throws {@link IllegalStateException} if a required <code>rankParam</code> is not available in the given intent
   */
  public static void bind(@NonNull BookRankListActivity activity, @NonNull Intent intent) {
    // With no extras at all, nothing is bound and nothing is thrown. The required-key check below
    // runs only when the intent carries a bundle.
    if (intent.getExtras() != null) {
      BookRankListActivityAutoBundle.bind(activity, intent.getExtras());
    }
  }

  /**
   * The <code>bind()</code> method reads out all annotated arguments from the given Bundle
   * and assign the value to the corresponding fields in the activity.
   *
   * @param activity Activity to be bind.
   * @throws {@link IllegalStateException} if a required <code>rankParam</code> is not available in bundle
   */
  public static void bind(@NonNull BookRankListActivity activity, @NonNull Bundle bundle) {
    // Only the key's presence is checked. A key stored with a null value passes and leaves
    // rankParam null.
    if (!bundle.containsKey("rankParam")) {
      throw new IllegalStateException("rankParam is required, but not found in the bundle.");
    }
    // The cast throws ClassCastException if another Serializable type was stored under
    // "rankParam".
    activity.rankParam = (com.ralnelin.reader.been.RankParam) bundle.getSerializable("rankParam");
  }

  /**
   * Pack the fields of the activity into the given bundle.
   *
   * @param activity Activity to pack the fields into the bundle.
   * @param bundle Bundle
   * @throws {@link IllegalStateException} if a required <code>rankParam</code> was not set on activity.
   */
  public static void pack(@NonNull BookRankListActivity activity, @NonNull Bundle bundle) {
    // Refusing null here keeps the "rankParam" key present for a later bind() of the packed
    // bundle.
    if (activity.rankParam == null) {
      throw new IllegalStateException("rankParam must not be null.");
    }
    bundle.putSerializable("rankParam", activity.rankParam);
  }

  /**
   * Builder to either create an intent via
   * {@link BookRankListActivityAutoBundle.Builder#createIntent(Context)}
   * or to put all the extras into an other intent
   * {@link BookRankListActivityAutoBundle.Builder#putExtrasInto(Intent)}
   * or to get a bundle {@link BookRankListActivityAutoBundle.Builder#getArgs()}.
   */
  public static final class Builder {
    private final Bundle args;

    public Builder(@NonNull RankParam rankParam) {
      args = new Bundle();
      // The key must stay "rankParam" so that bind() and pack() find the value the builder stored.
      args.putSerializable("rankParam", rankParam);
    }

    /**
     * @return A new intent with all the extras put into.
     */
    @NonNull public Intent createIntent(@NonNull Context context) {
      Intent intent = new Intent(context, BookRankListActivity.class);
      // putExtras copies the bundle's entries into the intent, so one builder can fill several
      // intents.
      intent.putExtras(args);
      return intent;
    }

    /**
     * Puts the extras of the builder into the given intent.
     *
     * @param intent Intent in which all extras will be put into.
     * @return Same intent as given with the intent used as parameter.
     */
    @NonNull public Intent putExtrasInto(@NonNull Intent intent) {
      intent.putExtras(args);
      return intent;
    }

    /**
     * @return the used bundle and allows for example Fragments to set the arguments of the fragment instance.
     */
    @NonNull public Bundle getArgs() {
      // This returns the builder's own bundle, not a copy. Changes made to it show up in intents
      // created afterwards.
      return args;
    }
  }
}
