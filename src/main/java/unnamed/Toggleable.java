/*
 * Reports two boolean states of an object: enabled and checked.
 */
package unnamed;

public interface Toggleable
{
  boolean isEnabled();

  boolean isChecked();

}
