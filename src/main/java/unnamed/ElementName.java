/*
 * Runtime-retained annotation that names an element, with the "##default" marker string as its
 * default value.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface ElementName {
    String value() default "##default";
}
