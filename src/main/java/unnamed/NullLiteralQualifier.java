package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

/** Type qualifier for the null literal, used by default on lower bounds. */
@LiteralQualifier(LiteralKind.NULL)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@HierarchyMarker
@BoundLocation(TypeUseLocation.LOWER_BOUND)
@SupertypeQualifiers({})
@TypeQualifierMarker
public @interface NullLiteralQualifier {}
