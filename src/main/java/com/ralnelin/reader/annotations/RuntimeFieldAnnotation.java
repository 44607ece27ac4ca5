/*
 * Marker annotation with no members, kept at runtime and allowed only on fields, so reflection can
 * detect it on a field.
 */
package com.ralnelin.reader.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RuntimeFieldAnnotation {
    
}
