/*
 * Pairs a kind code with a number, printing the kind's name (skipped when kind is 0) and the note
 * name.
 */
package unnamed;

public final class StaffElement {
  
  public int kind;
  
  public int number;
  
  @Override
  public String toString() {
      return Strings2.concat("StaffElement: ", kind != 0 ? StringFormat2.getKindName(kind) : "", NoteNames.getNoteName(number));
  }

}
