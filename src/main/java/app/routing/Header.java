/*
 * Runtime-retained parameter annotation that names a header through value and has a non-ASCII flag
 * defaulting to false.
 */
package app.routing;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Header {
    String value();

    boolean allowUnsafeNonAsciiValues() default false;
}
