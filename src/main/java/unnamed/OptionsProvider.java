/*
 * Subinterface of OptionsBase that declares no methods of its own.
 */
package unnamed;

public interface OptionsProvider extends OptionsBase {
}
