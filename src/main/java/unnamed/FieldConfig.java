/*
 * Annotation holding a required priority and a sign mode that defaults to DEFAULT.
 */
package unnamed;

public @interface FieldConfig {

    int priority();

    SignMode mode() default SignMode.DEFAULT;

}
