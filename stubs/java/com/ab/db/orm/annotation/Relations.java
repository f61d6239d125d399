// Stand-in for AndBase's ORM annotation (com.ab, not served by any registry): links a list field to rows of
// another entity whose foreignKey column equals this row's column of the same name.
package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Relations {
    String name();

    /** "one2many" (a List field) or "one2one" (a single entity field). */
    String type();

    String foreignKey();

    /** "query", "insert" or "query_insert": whether the ORM loads and/or saves the related rows. */
    String action();
}
