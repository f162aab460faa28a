package unnamed;

/**
 * Takes a song text that a page or screen has loaded, as the web song search parses it.
 */
public interface Describable {

    void onTextLoaded(String text);
}
