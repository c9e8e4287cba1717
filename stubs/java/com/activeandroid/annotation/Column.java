/*
 * Replacement for ActiveAndroid's @Column: marks a model field as a stored column (the field's
 * name when no name is given); index = true also makes an index on it.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String name() default "";

	boolean index() default false;
}
