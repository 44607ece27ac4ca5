// Stand-in for the AutoBundle runtime (com.zalnevex.autobundle): only the members this app calls.
package com.zalnevex.autobundle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that its class's generated AutoBundle helper reads from the intent extras. A
 * required field must be present in the extras.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface AutoBundleField {
  boolean required() default true;
}
