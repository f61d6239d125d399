// Stand-in for AndBase's ORM annotation (com.ab, not served by any registry): maps a field to a table column.
package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    /** SQLite type; empty means taken from the field's Java type. */
    String type() default "";

    int length() default 0;
}
