package de.ralribex.chords.song.model;

/**
 * The int values are kept apart from ordinal() so that stored numbers keep their meaning;
 * fromValue maps a number back and returns null for any value outside 0 to 6.
 */
public enum HtmlColorScheme {
  
  Default(0),
  
  Light(1),
  
  Dark(2),
  
  Printout(3),
  
  ThemeLight(4),
  
  ThemeDark(5),
  
  Bright(6);
  
  /**
   * Get the HtmlColorScheme from the value.
   * 
   * @param value the value to match
   * @return the related HtmlColorScheme with the value, or null
   */
  public static HtmlColorScheme fromValue(int value) {
    final HtmlColorScheme[] colorSchemes = values();
    for (int i=0;i<colorSchemes.length;i++) {
      HtmlColorScheme htmlColorScheme = colorSchemes[i];
      if (htmlColorScheme.getValue()==value) {
        return htmlColorScheme;
      }
    }
    return null;
  }

  private int value;

  private HtmlColorScheme(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
  
}
