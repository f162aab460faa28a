package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.LinkedList;

/**
 * A {@link TextWatcher} that stores a history of the performed changes in a {@link UndoHistory}.
 */
public final class UndoTextWatcher
  implements
  TextWatcher
{
  /**
   * @param owner holds the suppression flag and the {@link UndoHistory} to store the changes in.
   */
  public UndoTextWatcher(Settings3 owner) { this.owner = owner; }

  public final Settings3 owner;

  public CharSequence previousText;

  @Override
  public final void afterTextChanged(Editable editable) {}

  @Override
  public final void beforeTextChanged(CharSequence source, int start, int removed,
      int added)
  {
    if (owner.flag) {
      return;
    }

    // Records the text about to be replaced so onTextChanged can pair it with the new text;
    // suppressed changes leave it as it was.
    this.previousText = source.subSequence(start, start + removed);
  }

  @Override
  public final void onTextChanged(CharSequence source, int start, int removed, int added)
  {
    if (owner.flag) {
      return;
    }

    CharSequence newText = source.subSequence(start, start + added);
    UndoHistory history = (UndoHistory) owner.secondary;
    LabeledItem edit = new LabeledItem(start, this.previousText, newText);
    LinkedList entries = history.entries;
    // drop the entries after the current position before adding the new one
    while (entries.size() > history.position) {
      entries.removeLast();
    }
    entries.add(edit);
    history.position++;
  }

}
