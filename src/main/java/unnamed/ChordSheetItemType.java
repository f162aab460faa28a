package unnamed;

/**
 * Types of chord sheet items, each with a size value and whether it is exported.
 */
public enum ChordSheetItemType {

  /**
   * field type - unknown
   */
  UNKNOWN(8, true),

  /**
   * field type - audio content
   */
  AUDIO_CONTENT(8, true),

  /**
   * field type - audio file
   */
  AUDIO_FILE(8, true),

  /**
   * field type - album
   */
  ALBUM(8, true),

  /**
   * field type - arranger
   */
  ARRANGER(8, true),

  /**
   * field type - artist
   */
  ARTIST(8, true),

  /**
   * field type - band name
   */
  BAND_NAME(8, true),

  /**
   * field type - capo
   */
  CAPO(5, true),

  /**
   * field type - composer
   */
  COMPOSER(8, true),

  /**
   * field type - contact
   */
  CONTACT(9, true),

  /**
   * field type - copyright
   */
  COPYRIGHT(8, true),

  /**
   * field type - dance
   */
  DANCE(8, true),

  /**
   * field type - duration
   */
  DURATION(4, true),

  /**
   * field type - equipment
   */
  EQUIPMENT(9, true),

  /**
   * field type - folder
   */
  FOLDER(8, true),

  /**
   * field type - genre like pop, rock or classic
   */
  GENRE(8, true),

  /**
   * field type - drum pattern
   */
  DRUM_PATTERN(8, true),

  /**
   * field type - internet address
   */
  INTERNET_ADDRESS(6, true),

  /**
   * field type - key
   */
  KEY(8, true),

  /**
   * field type - location
   */
  LOCATION(8, true),

  /**
   * field type - lyricist
   */
  LYRICIST(8, true),

  /**
   * field type - meta data
   */
  META(8, true),

  /**
   * field type - MIDI close
   */
  MIDI_CLOSE(8, true),

  /**
   * field type - MIDI open
   */
  MIDI_OPEN(8, true),

  /**
   * field type - name
   */
  NAME(8, false),

  /**
   * field type - notes
   */
  NOTES(9, true),

  /**
   * field type - password
   */
  PASSWORD(7, true),

  /**
   * field type - preparation
   */
  PREPARATION(9, true),

  /**
   * field type - set lists
   */
  SET_LISTS(8, false),

  /**
   * field type - subtitle
   */
  SUBTITLE(8, true),

  /**
   * field type - Spotify id
   */
  SPOTIFY_ID(8, true),

  /**
   * field type - tags
   */
  TAGS(8, true),

  /**
   * key: tempo
   */
  TEMPO(1, true),

  /**
   * field type - time
   */
  TIME(10, true),

  /**
   * key: time signature
   */
  TIME_SIGNATURE(12, true),

  /**
   * field type - timestamp
   */
  TIMESTAMP(11, true),

  /**
   * field type - title
   */
  TITLE(8, true),

  /**
   * field type - transpose
   */
  TRANSPOSE(13, false),

  /**
   * field type - tuning
   */
  TUNING(14, false),

  /**
   * field type - url
   */
  URL(8, true),

  /**
   * field type - user name
   */
  USER_NAME(8, true),

  /**
   * field type - video content
   */
  VIDEO_CONTENT(8, true),

  /**
   * field type - video file
   */
  VIDEO_FILE(8, true),

  /**
   * field type - year
   */
  YEAR(8, true),

  /**
   * field type - YouTube
   */
  YOUTUBE(8, true),

  /**
   * field type - fingerings
   */
  FINGERINGS(8, false);

  /**
   * The constructor's first argument; several types share the same value, so it is not unique per
   * type.
   */
  public final int maxLength;

  /**
   * False only for NAME, SET_LISTS, TRANSPOSE, TUNING and FINGERINGS.
   */
  public final boolean exportable;

  private ChordSheetItemType(int length, boolean exportable) {
    maxLength = length;
    this.exportable = exportable;
  }

}
