package unnamed;

/**
 * Something that carries an on/off checked state.
 */
public interface Checkable2 {

    boolean isChecked();

    void setChecked(boolean checked);

}
