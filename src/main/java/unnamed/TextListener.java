/*
 * Callback invoked with a single text value.
 */
package unnamed;

public interface TextListener {

    void onText(String text);

}
