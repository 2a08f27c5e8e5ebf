// Stand-in for android.support.annotation.NonNull of the Android support library, which no registry serves:
// the marker annotation Vosh puts on a parameter. It carries no behaviour.
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The library's annotation also allows local variables, annotation types and packages as targets.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface NonNull {
}
