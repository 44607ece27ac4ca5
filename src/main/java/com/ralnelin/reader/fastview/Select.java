/*
 * Runtime-visible field annotation carrying a required selected string and an optional noSelected
 * string.
 */
package com.ralnelin.reader.fastview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Select {
    String selected();

    String noSelected() default "";
}
