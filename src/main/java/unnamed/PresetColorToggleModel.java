package unnamed;

/**
 * A toggle model whose button shows its checked state in the fixed toggle colour
 * (button_toggleColor) instead of the button's preset colour or the theme's accent.
 */
public interface PresetColorToggleModel extends CheckableModel {
}
