/*
 * Value object for one spinner entry, holding its text, whether it is currently selected, and
 * whether a select-all action leaves it out. equals and hashCode both cover all three fields.
 */
package unnamed;

/**
 * Text item of a multi-select spinner.
 */
public final class MultiSelectSpinnerItem
{

  public final String text;

  /**
   * The only mutable field. Because it feeds equals and hashCode, toggling it changes the item's
   * hash.
   */
  public boolean selected;

  public final  boolean excludedFromSelectAll;

  public MultiSelectSpinnerItem(String text, boolean isSelected, boolean excludedFromSelectAll) {
    super();
    this.text = text;
    this.selected = isSelected;
    this.excludedFromSelectAll = excludedFromSelectAll;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof MultiSelectSpinnerItem)) {
      return false;
    }
    MultiSelectSpinnerItem castOther = (other instanceof MultiSelectSpinnerItem) ? ((MultiSelectSpinnerItem) other) : null;
    boolean result;
    if (!ArrayUtil.isEqual(this.text, castOther.text)) {
      result = false;
    } else if (this.selected != castOther.selected) {
      result = false;
    } else {
      result = this.excludedFromSelectAll == castOther.excludedFromSelectAll;
    }

    return result;
  }

  @Override
  public int hashCode() {
    // Uses the usual multiply-by-31 scheme, with 1231 and 1237 as Boolean.hashCode uses for true
    // and false. For example, a selected item that is not excluded gives (h*31+1231)*31+1237,
    // where h is the text's hash.
    return (this.text.hashCode() * 31 + (this.selected ? 1231 : 1237)) * 31 + (this.excludedFromSelectAll ? 1231 : 1237);
  }

  @Override
  public String toString() {
    String itemText = this.text;
    boolean isSelected = this.selected;
    return "MultiSelectSpinnerItem(text=" + itemText + ", isSelected=" + isSelected + ", excludedFromSelectAll=" + this.excludedFromSelectAll + ")";
  }
}
