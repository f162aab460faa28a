package unnamed;

/**
 * A part of a screen's UI that follows the screen's life: it is told when the screen resumes,
 * when the theme changes and when the screen is destroyed.
 */
public interface UIController {

    void onResume();

    void updateTheme();

    void onDestroy();
}
