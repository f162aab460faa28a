package de.ralribex.chords.song.model;

/**
 * How the songbook shows a song: the default view, the ChordPro source, just the chords or just
 * the lyrics. The int values are stored in the settings; fromValue maps a stored number back and
 * returns null for any other number.
 */
public enum SongbookMode {
  
  Default(0),
  
  ChordPro(1),
  
  JustChords(2),
  
  Lyrics(3);
  
  /**
   * Get the SongbookMode from the value.
   * 
   * @param value the value to match
   * @return the related SongbookMode with the value, or null
   */
  public static SongbookMode fromValue(int value) {
    final SongbookMode[] modes = values();
    for (int i=0;i<modes.length;i++) {
      SongbookMode songbookMode = modes[i];
      if (songbookMode.getValue()==value) {
        return songbookMode;
      }
    }
    return null;
  }

  private int value;

  private SongbookMode(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
  
}
