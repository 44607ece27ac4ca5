// Stand-in for the AutoBundle runtime (com.zalnevex.autobundle): only the members this app calls.
package com.zalnevex.autobundle;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Routes a target to the generated AutoBundle helper of its class. Each method returns true when a
 * helper was found and run.
 */
public interface AutoBundleDispatcher {
  boolean bind(@NonNull Object target);

  boolean bind(@NonNull Object target, @NonNull Bundle bundle);

  boolean pack(@NonNull Object target, @NonNull Bundle bundle);
}
