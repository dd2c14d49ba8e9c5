/*
 * Runtime-retained method annotation that lists header strings in value and has a non-ASCII flag
 * defaulting to false.
 */
package app.routing;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Headers2 {
    String[] value();

    boolean allowUnsafeNonAsciiValues() default false;
}
