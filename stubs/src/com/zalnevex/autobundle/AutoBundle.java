// Stand-in for the AutoBundle runtime (com.zalnevex.autobundle): only the members this app calls.
package com.zalnevex.autobundle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * Fills the @AutoBundleField fields of an activity or service from its intent extras. The
 * generated AutoBundleBindingDispatcher is used when it is in the build; otherwise the target
 * class's own helper, named after the class with the suffix AutoBundle, is looked up.
 */
public final class AutoBundle {
  private static final String DISPATCHER = "com.zalnevex.autobundle.AutoBundleBindingDispatcher";

  private AutoBundle() {
  }

  public static void bind(@NonNull Activity target) {
    bind(target, target.getIntent());
  }

  /**
   * An intent without extras leaves the fields unchanged.
   */
  public static void bind(@NonNull Object target, @NonNull Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return;
    }
    try {
      ((AutoBundleDispatcher) Class.forName(DISPATCHER).newInstance()).bind(target, bundle);
      return;
    } catch (ClassNotFoundException e) {
      // No dispatcher in the build: use the class's own helper below.
    } catch (InstantiationException | IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    try {
      Class<?> helper = Class.forName(target.getClass().getName() + "AutoBundle");
      helper.getMethod("bind", target.getClass(), Bundle.class).invoke(null, target, bundle);
    } catch (ClassNotFoundException e) {
      // The class has no AutoBundle fields.
    } catch (NoSuchMethodException | IllegalAccessException e) {
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException) {
        throw (RuntimeException) e.getCause();
      }
      throw new IllegalStateException(e.getCause());
    }
  }
}
