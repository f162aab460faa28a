/*
 * Wraps a string as a TextBase and adds no state or behaviour of its own.
 */
package unnamed;

public final class TextItem extends TextBase {

    public TextItem(String text) {
        super(text);
    }
}
