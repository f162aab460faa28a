package unnamed;

/**
 * The text style common for text based types
 */
public final class TextStyle extends TabItemBase
{
  /**
   * Create a new style for the given type with the given size
   * 
   * @param pTextSize size
   * @param pType type
   */
  public TextStyle(float pTextSize, RepeatType pType) {
    super(pTextSize, pType);
  }

  /**
   * Create a new style for the given type with default size
   * 
   * @param pType type
   */
  public TextStyle(RepeatType pType) {
    super(pType);
  }
  
  @Override
  public final boolean isAvailable(ViewMode pMode) {
    return !(ViewMode.Playing == pMode && (type == RepeatType.TextTAB || type == RepeatType.TextPAT));
  }

  @Override
  public final String getTitle() {
    return getTypeName();
  }
}
