/*
 * Read-only view of an item with an enabled flag, title, code, description and count.
 */
package unnamed;

public interface Product {
    boolean isEnabled();
    String getTitle();

    String getCode();

    String getDescription();

    int getCount();

}
