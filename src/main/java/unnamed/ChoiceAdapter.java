/*
 * Spinner model that edits one cell of the activity's cells grid. Item labels come from
 * activity.tagNames, and index 0 stands for an empty cell: getSelectedIndex adds one to the
 * position in activity.tagTypes, and select subtracts one again before writing to the grid.
 */
package unnamed;

import de.ralribex.droid.edit.ConfigPropertyTableActivity;

public final class ChoiceAdapter
  extends SpinnerModel
{
  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  public final ConfigPropertyTableActivity activity;

  /**
   * Read from the grid once in the constructor; select writes to the grid and leaves this field
   * unchanged.
   */
  public final ChordSheetItemType           selected;

  public final int                                    column;

  public final int                                    row;

  /***************************************************************************************************************************
   * CONSTRUCTION                                                                                                            *
   ***************************************************************************************************************************/

  public ChoiceAdapter (ConfigPropertyTableActivity theActivity, int theRow, int theColumn)
  {
    this.activity = theActivity;
    this.row = theRow;
    this.column = theColumn;
    // Row first, then column, the same order select uses when writing back.
    this.selected = theActivity.cells[theRow][theColumn];
  }

  /***************************************************************************************************************************
   * OVERRIDDEN                                                                                                              *
   ***************************************************************************************************************************/

  @Override
  public String [] getItems ()
  {
    return this.activity.tagNames;
  }

  @Override
  public int getSelectedIndex ()
  {
    int index = ArrayUtil.indexOf (this.activity.tagTypes, this.selected);
    // Shifts past the empty entry: a type at tagTypes position 2 is item 3.
    return (index + 1);
  }

  @Override
  public void select (final int theIndex)
  {
    // MODIFY
    App.logger.debug ("onSelection: "); //$NON-NLS-1$
    // Index 0 or less stores null; index 3 stores tagTypes[2].
    this.activity.cells[this.row][this.column] = (theIndex > 0) ? this.activity.tagTypes[theIndex - 1] : null;
  }
}
