/*
 * Model whose checked flag can be both read and set.
 */
package unnamed;

public interface CheckableModel {

    boolean isChecked();

    void setChecked(boolean checked);

}
