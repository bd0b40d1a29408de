/*
 * Repeatable class annotation that maps a column of a named table from one column name to another,
 * with repeats grouped in Container. Both annotations are kept in class files only and can target
 * classes only.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinRetention(AnnotationRetention.BINARY)
@Repeatable(TableColumnMapping.Container.class)
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@KotlinTarget(allowedTargets = { AnnotationTarget.CLASS })
public @interface TableColumnMapping {
    public String tableName();
    public String fromColumnName();
    public String toColumnName();

    @KotlinRetention(AnnotationRetention.BINARY)
    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.TYPE)
    @KotlinTarget(allowedTargets = { AnnotationTarget.CLASS })
    @interface Container {
        // Holds every TableColumnMapping when the annotation appears more than once on a single
        // class.
        public TableColumnMapping[] value();
    }
}
