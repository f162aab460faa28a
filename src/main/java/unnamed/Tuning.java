/*
 * Keeps a static registry of preset string-instrument tunings, filled when the class loads, and
 * models one tuning as per-string pitches with optional base frets and a capo. Presets go into the
 * tunings map through register and registerWithCapo. They are fetched with byName or
 * findIncomplete, and parse rebuilds tunings from the text that toSerialized writes. Each instance
 * derives stringBase and fretCounts from strings, baseFrets and capo in updateDerived, and the
 * pitch and fret queries read those derived arrays. setCapo and setUniformCapo change an instance
 * in place and rerun the derivation, so a preset handed out directly from the map is shared,
 * mutable state.
 */
package unnamed;

import de.ralribex.chords.util.SerializationUtil;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Instances are identified by name; labels repeat freely across presets (many are "Standard" or
 * "Open G"). equals and hashCode cover the mutable capo-derived arrays, so a tuning's hash changes
 * after setCapo.
 */
public final class Tuning implements Serializable
  {
  /**
   * Instrument names of the preset tunings
   */
  public static final String[] names = new String[]
      {
      "balalaika",
      "banjo",
      "bass",
      "bouzouki",
      "cavaquinho",
      "cello",
      "charango",
      "cigarBox",
      "cumbus",
      "dulcimer",
      "fiddle",
      "guitalele",
      "guitar",
      "lute",
      "mandocello",
      "mandola",
      "mandolin",
      "oud",
      "pipa",
      "rebec",
      "tenorGuitar",
      "uke",
      "veena",
      "viola",
      "violin" };

  /**
   * Raw map from internal name to its preset Tuning. It is declared before the static block, and
   * static initializers run in textual order, so it already exists when the block calls register.
   * HashMap iteration order is unspecified, which decides which preset findIncomplete returns
   * first when several share a label. Each entry of names is also a key here whose tuning is
   * labelled "Standard", but not every family has an entry there: waldzither is registered yet
   * missing from names.
   */
  public static final HashMap tunings = new HashMap();

  /**
   * Runs once at class load. Every call adds one entry, and a repeated internal name reaches
   * MiscHelper.throwRuntime during class initialization. The first argument is the lookup key, the
   * second the display label, and the third a semicolon-separated note list handed to
   * SerializationUtil.parseNotes, with one entry per string or course in playing order.
   */
  static
    {
    // Families start with a key equal to their names entry; the other keys may carry a family
    // prefix, but hasVariant and isCharangoOrCumbus only inspect prefixes such as "charango",
    // "charangoHatun", "cumbus" and "violaCaipira".
    register( "banjo", "Standard", "4C;G;D;A" );

    register( "banjo4Bass", "Bass", "2E;A;D;G" );
    register( "banjo4Bluegrass", "Bluegrass", "4D;4G;4B;5D" );
    register( "banjo4Cello", "Cello", "3C;G;D;A" );
    register( "banjo4Chicago", "Chicago", "4D;4G;4B;5E" );
    register( "banjo4Irish", "Irish", "3G;D;A;E" );
    register( "banjo4Open D", "Open D", "3A;D;A;D" );
    register( "banjo4Plectrum", "Plectrum", "4C;G;B;D" );
    register( "banjo4Tenor", "Tenor", "4C;G;D;A" );

    // The int array becomes baseFrets, not capo: the first string starts at fret 5 and the others
    // at 0. updateDerived then lowers that string's stringBase by 5 and gives it a fretCount of 5,
    // so getPitch refuses frets 1 to 4 on it.
    registerWithCapo( "banjo5Standard", "Standard 5", "5G;4D;G;B;D", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5AModal", "A Modal", "5A;4E;A;D;E", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5Baritone", "Baritone", "4C;2G;C;E;G", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5C", "C", "5G;4C;G;B;D", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5Cello", "Cello", "4G;3D;G;B;D", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5CumberlandGap", "Cumberland Gap", "5G;4E;A;D;E", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5D", "D", "5A;4D;A;C#;D", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5DModal", "D Modal", "5A;4D;G;A;D", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5DoubleC", "Double C", "5G;4C;G;C;D", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5DoubleD", "Double D", "5A;4D;A;D;E", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5DocBogsD", "Dock Boggs D", "5F#;4D;G;A;D", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5Guitar", "Guitar", "5G;4D;G;B;E", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5GMinor", "G Minor", "5G;4D;G;A#;D", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5GModal", "G Modal", "5G;4D;G;C;D", new int[]
      { 5, 0, 0, 0, 0 } );
    // The only preset whose short string starts at fret 8 instead of 5. Its stringBase is 8 below
    // the listed note, and getFretCount for the whole tuning still returns 1, because the other
    // strings have 0.
    registerWithCapo( "banjo5LongNeck", "Long Neck", "5G;3B;E;G#;B", new int[]
      { 8, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5Mumford", "Mumford", "5A;4D;G;B;D", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5MinstrelBriggs", "Minstrel (Briggs 1855)", "4D;2G;D;F#;A", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5MinstrelCommon", "Minstrel (common)", "4E;2A;E;G#;B", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5OpenA", "Open A", "5A;4E;A;C#;E", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5OpenC", "Open C", "5G;4C;G;C;E", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5OpenD", "Open D", "5F#;4D;F#;A;D", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5OpenG", "Open G", "5G;4D;G;B;D", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5Sawmill", "Sawmill", "5G;4D;G;C;D", new int[]
      { 5, 0, 0, 0, 0 } );
    registerWithCapo( "banjo5WillieMoore", "Willie Moore", "5G;4D;G;A;D", new int[]
      { 5, 0, 0, 0, 0 } );

    register( "bass", "Standard", "2E;A;D;G" );
    register( "bassHalfStepDown", "4-String 1/2 Step Down", "2D#;2G#;3C#;3F#" );
    register( "bassOneStepDown", "4-String 1 Step Down", "2D;2G;3C;2F" );
    register( "bassCStandard", "4-String C Standard", "2C;2F;2A#;3D#" );
    register( "bassDropB", "4-String Drop B", "1B;3F#;2B;3E" );
    register( "bassDropC", "4-String Drop C", "2C;A;D;G" );
    register( "bassDropC2", "4-String Drop C", "2C;G;C;F" );
    register( "bassDropD", "4-String Drop D", "2D;A;D;G" );
    register( "bassLowD", "4-String Low D", "1B;E;A;D" );
    register( "bassStandard5", "5-String Standard", "1B;E;A;D;G" );
    register( "bassHighC", "5-String High C", "2E;A;D;G;C" );
    register( "bassTornado", "5-String Tornado", "2F;3F;4F;5F;6F" );
    register( "bassStandard6", "6-String Standard", "1B;E;A;D;G;C" );
    register( "bass6BFlat", "6-String B Flat", "1A#;D#;G#;C#;F#;B" );
    register( "bass6Guitarrón", "6-String Guitarrón", "2A;D;G;C;E;A" );
    register( "bassStandard7", "7-String Standard", "1B;E;A;D;G;C;F" );
    register( "bassStandard7low", "7-String Standard Low", "1F#;B;E;A;D;G;C" );
    register( "bass7DropG", "7-String Drop G", "1G;D;G;C;F;A;D" );

    register( "balalaika", "Standard", "4E;4E;4A" );
    register( "balalaikaAlt", "Alt", "4E;4E;4A" );
    register( "balalaikaBass", "Bass", "3E;3A;4D" );
    register( "balalaikaContrabass", "Contrabass", "2E;2A;3D" );
    register( "balalaikaContrabassOld", "Contrabass Old", "2E;2A;3E" );
    register( "balalaikaPiccolo", "Piccolo", "5B;6E;6A" );
    register( "balalaikaDescant", "Descant", "6E;6E;6A" );
    register( "balalaikaFolk", "Folk", "C4;E4;G4" );
    register( "balalaikaPrima", "Prima", "5E;5E;5A" );
    register( "balalaikaSecunda", "Secunda", "4A;4A;4D" );
    register( "balalaikaTenor", "Tenor", "4E;4A;4E" );

    register( "bouzouki", "Standard", "4C;4F;4A;5D" );
    register( "bouzoukiEuropean", "European", "4D;4A;5D" );
    register( "bouzoukiIrish", "Irish", "3G;4D;4A;5D" );
    register( "bouzoukiIrishAccomp", "Irish Accompaniment", "3G;4D;4A;5E" );
    register( "bouzoukiKent", "Kent", "3A;D;A;D" );
    register( "bouzoukiOpenG", "Open G", "3G;D;G;D" );
    // Paired courses are listed string by string, so this tuning has eight entries. Its
    // strings.length is 8, not 6, which keeps it out of the six-string rule in hasVariant.
    register( "bouzoukiTetrachordo", "Tetrachordo", "4C;5C;4F;5F;4A;4A;5D;5D" );
    register( "bouzoukiTrichordo", "Trichordo", "4D;5D;4A;4A;5D;5D" );
    register( "bouzoukiVariant", "Variant", "3B;4E;4A;5D" );

    register( "cavaquinho", "Standard", "5D;G;B;D" );
    register( "cavaquinhoA", "A", "5A;5A;6C#;6E" );
    register( "cavaquinhoAncient", "Ancient", "5D;5A;5B;6E" );
    register( "cavaquinhoCuatroVenezolano", "Cuatro Venezolano", "4A;5D;5F#;4B" );
    register( "cavaquinhoCubanTres", "Cuban Tres", "4G;4C;4E" );
    register( "cavaquinhoG", "G", "5G;5G;5B#;6E" );
    register( "cavaquinhoGuitar", "Guitar", "5D;G;B;E" );
    register( "cavaquinhoMandolin", "Mandolin", "5G;D;A;E" );
    register( "cavaquinhoPortuguese", "Portuguese", "5D;A;B;E" );
    register( "cavaquinhoSoprano", "Soprano", "5G;C;E;A" );

    register( "cello", "Standard", "3C;G;D;A" );
    register( "celloBach", "Bach", "3C;G;D;G" );
    register( "celloKodály", "Kodály", "2B;3F#;4D;4A" );
    register( "celloCrumb", "Crumb", "2B;3F#;3D#;4A" );
    register( "celloPraetorius", "Praetorius", "2F;3C;3G;4D" );

    // Keys beginning with "charango" take variant type 4 in hasVariant unless they also match an
    // earlier rule there. isCharangoOrCumbus reports true for them.
    register( "charango", "Standard", "5G;6C;5E;5A;6E" );
    register( "charango4", "Charango 4-courses", "6C;5E;5A;6E" );
    register( "charango5", "Charango 5-courses", "5G;6C;5E;5A;6E" );
    register( "charangoGm7", "Charango Gm7", "5F;6A#;5C;5G;6D" );
    register( "charango_nC6", "Charangon C6", "4G;5C;4E;4A;5E" );
    register( "charango_nF6", "Charangon F6", "5C;5F;4A;5D;5A" );
    register( "charango_nG6", "Charangon G6", "5D;5G;4B;5E;5B" );
    // "charangoHatun" is tested first in hasVariant, so this six-string preset gets type 5 rather
    // than the type 3 that its string count alone would give.
    register( "charangoHatun6", "Hatun 6", "4D;4G;5C;4E;4A;5E" );
    register( "charangoHatun7", "Hatun 7", "3A;4D;4G;5C;4E;4A;5E" );
    register( "charangoRonroco", "Ronroco", "4G;5C;4E;4A;5E" );
    register( "charangoRonrocoArgentina", "Ronroco Argentina", "5D;5G;4B;5E;5B" );
    register( "charango_WalaychoF6", "Walaycho F6", "6C;6F;5A;6D;6A" );
    register( "charango_WalaychoG6", "Walaycho G6", "6D;6G;5B;6E;6B" );

    register( "cigarBox", "Standard", "4D;G;B;E" );
    register( "cigarBox3A6", "3-String A6 (Hawaiian)", "4A;E;F#" );
    register( "cigarBox3A7", "3-String A7", "4A;E;G" );
    register( "cigarBox3Gdg", "3-String GDg", "4G;D;G" );
    register( "cigarBox3OpenA", "3-String Open A", "4E;A;C#" );
    register( "cigarBox3OpenC", "3-String Open C", "4G;C;E" );
    register( "cigarBox3OpenD", "3-String Open D", "4A;D;F#" );
    register( "cigarBox3OpenE", "3-String Open E", "4B;E;G#" );
    register( "cigarBox3OpenF", "3-String Open F", "4F;C;F" );
    register( "cigarBox3OpenG", "3-String Open G", "4D;G;B" );
    register( "cigarBox3OpenG2", "3-String Open G (2)", "3G;3B;3D" );
    register( "cigarBox4OpenA", "4-String Open A", "3A;E;A;C#" );
    register( "cigarBox4OpenC", "4-String Open C", "4C;G;C;E" );
    register( "cigarBox4OpenD", "4-String Open D", "4D;A;D;F#" );
    register( "cigarBox4OpenE", "4-String Open E", "4E;B;E;G#" );
    register( "cigarBox4OpenG", "4-String Open G", "3G;D;G;B" );

    // The six-string cumbus presets reach type 3 in hasVariant through the six-string rule before
    // the "cumbus" prefix test, and the three-string cumbusTambour reaches it through the prefix.
    register( "cumbus", "Standard", "2A;2B;3E;3A;4D;4G" );
    register( "cumbusArabisch", "Arabisch", "3D;3G;3A;4D;4G;5C" );
    register( "cumbusTurkishNew", "Turkish (new)", "2F#;2B;3E;3A;4D;4G" );
    register( "cumbusTurkishOld", "Turkish (old)", "2A;3D;3E;3A;4D;4G" );
    register( "cumbusTambour", "Tambour", "3D;3A;4D" );

    register( "lute", "Standard", "3A;4D;4G;4B;5E;5A" );
    register( "lute2", "Lute 2", "3G;4C;4F;4A;5D;5G" );
    register( "lute3", "Lute 3", "3E;3A;4D;4F#;5B;5E" );
    register( "lute4", "Lute 4", "2G;3C;3F#;3A;4D;4G" );
    register( "luteMedieval", "Medieval", "3G;4C;4F;4A;5D;5G" );
    register( "luteADiscant", "A Discant", "3A;4D;4G;4B;5E;5A" );
    register( "luteLeyrer", "Leyrer", "3A;4D;4F#;4A;5D;5G" );
    register( "luteBaroqueDm", "Baroque Dm", "3A;4D;4F;4A;5D;5F" );
    register( "luteSharp", "Sharp", "3C;3D;3E;3F;3G;4C;4F;4A;5C;5E" );
    register( "luteFlat3rdSharp", "Flat 3rd Sharp", "3D;3E;3F#;3G;3A;4D;4G;4B;5D;5F" );
    register( "lute4course", "4-course", "4C;4F;4A;5D" );
    register( "lute4courseMedieval", "4-course Medieval", "4G;4A;5D;5G" );
    register( "lute5course", "5-course", "4C;4F;4A;5D;5G" );
    register( "lute5courseMedieval", "5-course Medieval", "4D;4G;4A;5D;5G" );
    register( "lute6courseG", "6-course G", "3G;4C;4F;4A;5D;5G" );
    register( "lute6courseDalza1", "6-course Dalza 1", "3G;4C;4G;4B;5E;5A" );
    register( "lute6courseDalza2", "6-course Dalza 2", "3G;4D;4G;4B;5E;5A" );
    register( "lute7course", "7-course", "3F;3G;3C;4F;4A;5D;5G" );
    register( "lute7courseA", "7-course A", "3G;3A;4D;4G;4B;5E;5A" );
    register( "lute7courseB", "7-course B", "3F#;3B;3E;3A;4C#;4F#;5B" );
    register( "lute7courseC", "7-course C", "3A#;3C;3F;3A#;4D;4G;5C" );
    register( "lute7courseD", "7-course D", "3C;3D;3G;4C;4E;4A;5D" );
    register( "lute7courseAltoF1", "7-course Alto F 1", "3D#;3F;3A#;4D#;4G;5C;5F" );
    register( "lute7courseAltoF2", "7-course Alto F 2", "3C;3F;3A#;4D#;4G;5C;5F" );
    register( "lute7courseAltoG1", "7-course Alto G 1", "3F;3G;4C;4F;4A;5D;5G" );
    register( "lute7courseAltoG2", "7-course Alto G 2", "3D;3G;4C;4F;4A;5D;5G" );
    register( "lute7courseBassC", "7-course Bass C", "2A#;3C;3F;3A#;4D;4G;5C" );
    register( "lute7courseBassD", "7-course Bass D", "3C;3D;3G;4C;4E;4A;5D" );
    register( "lute7courseBassG", "7-course Bass G", "2F;2G;3C;3F;3A;4D;4G" );
    register( "lute7courseTenorE", "7-course Tenor E", "3D;3E;3A;4D;4F#;4B;5E" );
    register( "lute8course", "8-course", "3D;3F;3G;3C;4F;4A;5D;5G" );
    register( "lute8courseA", "8-course A", "3F;3G;3A;4D;4G;4B;5E;5A" );
    register( "lute8courseB", "8-course B", "3E;3F#;3B;4E;4E;5C#;5F#;5B" );
    register( "lute8courseC", "8-course C", "3G#;3A#;4C;4F;4A#;5D;5G;6C" );
    register( "lute8courseD", "8-course D", "3A#;4C;4D;4G;5C;5E;5A;6D" );
    register( "lute8courseAltoF1", "8-course Alto F 1", "3C;3D#;3F;3A#;4D#;4G;5C;5F" );
    register( "lute8courseAltoF2", "8-course Alto F 2", "3A#;3D#;3F;3A#;4D#;4G;5C;5F" );
    register( "lute8courseAltoG1", "8-course Alto G 1", "3D;3F;3G;4C;4F;4A;5D;5G" );
    register( "lute8courseAltoG2", "8-course Alto G 2", "3C;3F;3G;4C;4F;4A;5D;5G" );
    register( "lute8courseBassC", "8-course Bass C", "2G#;2A#;3C;3F;3A#;4D;4G;5C" );
    register( "lute8courseBassD", "8-course Bass D", "2A#;3C;3D;3G;4C;4E;4A;5D" );
    register( "lute8courseBassG", "8-course Bass G", "2D#;2F;2G;3C;3F;3A;4D;4G" );
    register( "lute8courseTenorE", "8-course Tenor E", "3C;3D;3E;3A;4D;4F#;4B;5E" );

    register( "dulcimer", "Standard", "4D;3A;3D" );
    register( "dulcimerDAA", "DAA", "4D;3A;3A" );
    register( "dulcimerDAD", "DAD", "4D;3A;3D" );
    register( "dulcimerDGD", "DGD", "4D;3G;3D" );

    register( "fiddle", "Standard", "4G;5D;5A;6E" );
    register( "fiddleCalico", "Calico", "4A;5E;5A;6C#" );
    register( "fiddleCajun", "Cajun", "4F;5C;5G;6D" );
    register( "fiddleCross", "Cross", "4A;5E;5A;6E" );
    register( "fiddleD", "D", "4D;5D;5A;6D" );
    register( "fiddleG", "G", "4G;5D;5A;6D" );
    register( "fiddleGeedad", "Gee-dad", "4G;5D;5A;6D" );
    register( "fiddleHighbass", "High bass", "4A;5D;5A;6E" );
    register( "fiddleItalian", "Italian", "4G;5D;5A;6E" );
    register( "fiddleOldTimeyD", "Old-Timey D", "4A;5E;5A;6E" );
    register( "fiddleOpenA", "Open A", "4A;5E;5A;6C#" );
    register( "fiddleOpenD", "Open D", "4D;5D;5A;6D" );
    register( "fiddleOpenG", "Open G", "4G;5D;5G;6B" );
    register( "fiddleSawmill", "Sawmill", "4G;5D;5G;6D" );
    register( "fiddleSilverLake", "Silver Lake", "4A;5E;5A;6D" );

    register( "guitalele", "Standard", "3A;D;G;C;E;A" );
    register( "guitalele2", "Guitalele 2", "3B;E;A;D;F#;B" );

    register( "guitar", "Standard", "3E;A;D;G;B;E" );
    register( "g_5-StringBaritone", "5-String Baritone", "3E;A;D;F#;B" );
    register( "g_5-StringCebolãoE", "5-String Cebolão-E", "3B;4E;4G#;4B;5E" );
    register( "g_5-StringCelloblaster", "5-String Celloblaster", "3C;G;D;A;E" );
    register( "g_5-StringOpenG", "5-String Open G", "3G;D;G;B;D" );
    register( "g_5-StringRioabaixoG", "5-String Rio abaixo-G", "4G;4D;4G;5B;6D" );
    register( "g_5-StringRioacimaC", "5-String Rio acima-C", "4C;4E;4G;5C;5E" );
    register( "g_5-StringStandard", "5-String Standard", "3E;A;D;G;B" );
    register( "g_7-StringAHigh", "7-String A High", "3E;A;D;G;B;E;A" );
    register( "g_7-StringALow", "7-String A Low", "2A;D;G;C;F;A;D" );
    register( "g_7-StringA#Low", "7-String A# Low", "2A#;D#;G#;C#;F#;A#;D#" );
    register( "g_7-StringCHigh", "7-String C High", "3C;F;A#;D#;G#;C;F" );
    register( "g_7-StringCLow", "7-String C Low", "2C;F;A#;D#;G#;C;F" );
    register( "g_7-StringC#Low", "7-String C# Low", "2C#;F#;B;E;A;C#;F#" );
    register( "g_7-StringChoro", "7-String Choro", "3C;E;A;D;G;B;E" );
    register( "g_7-StringDLow", "7-String D Low", "2D;G;C;F;A#;D;G" );
    register( "g_7-StringD#Low", "7-String D# Low", "2D#;G#;C#;F#;B;D#;G#" );
    register( "g_7-StringDropA", "7-String Drop A", "2A;E;A;D;G;B;E" );
    register( "g_7-StringDropA1", "7-String Drop A1", "2A;E;A;D;G;B;E" );
    register( "g_7-StringDropA#", "7-String Drop A#", "2A#;F;A#;D#;G#;C;F" );
    register( "g_7-StringDropB", "7-String Drop B", "2B;F#;B;E;A;C#;F#" );
    register( "g_7-StringDropB1", "7-String Drop B1", "1B;F#;B;E;A;C#;F#" );
    register( "g_7-StringDropC", "7-String Drop C", "2C;G;C;F;A#;D;G" );
    register( "g_7-StringDropC#", "7-String Drop C#", "2D#;A#;D#;G#;B;E#;A#" );
    register( "g_7-StringDropD", "7-String Drop D", "2D;A;D;G;C;E;A" );
    register( "g_7-StringDropD#", "7-String Drop D#", "2D#;A#;D#;G#;C#;F;A#" );
    register( "g_7-StringDropE", "7-String Drop E", "2E;B;E;A;D;F#;B" );
    register( "g_7-StringDropF", "7-String Drop F", "2F;C;F;A#;D#;G;C" );
    register( "g_7-StringDropF#", "7-String Drop F#", "2F#;C#;F#;B;E;G#;C#" );
    register( "g_7-StringDropG", "7-String Drop G", "2G;D;G;C;F;A;D" );
    register( "g_7-StringDropG#", "7-String Drop G#", "2G#;D#;G#;C#;F#;A#;D#" );
    register( "g_7-StringELow", "7-String E Low", "2E;A;D;G;C;E;A" );
    register( "g_7-StringFLow", "7-String F Low", "2F;A#;D#;G#;C#;F;A#" );
    register( "g_7-StringF#Low", "7-String F# Low", "2F#;B;E;A;D;F#;B" );
    register( "g_7-StringGLow", "7-String G Low", "2G;C;F;A#;D#;G;C" );
    register( "g_7-StringG#Low", "7-String G# Low", "2G#;C#;F#;B;E;G#;C#" );
    register( "g_7-StringMajorThird", "7-String Major Third (M3)", "3E;3G#;4C;4E;4G#;5C;5E" );
    register( "g_7-StringOctaveLow", "7-String OctaveUI Low", "2B;E;A;D;G;B;E" );
    register( "g_7-StringRussian", "7-String Russian", "3D;G;B;D;G;B;D" );
    register( "g_7-StringRussianDropC", "7-String Russian Drop C", "3C;G;B;D;G;B;D" );
    register( "g_7-StringRussianOpenG", "7-String Russian Open G", "3D;G;B;D;G;B;D" );
    register( "g_7-StringStandard", "7-String Standard", "2B;E;A;D;G;B;E" );
    register( "g_7-StringThirdsLow", "7-String Thirds Low", "3E;G#;C;E;G#;C;E" );
    register( "g_8-StringA", "8-String A", "2A;D;G;C;F;A;D;G" );
    register( "g_8-StringA6", "8-String A6", "2A;C#;E;F#;A;C#;E;F#" );
    register( "g_8-StringAHigh", "8-String A High", "2B;E;A;D;G;B;E;A" );
    register( "g_8-StringB11", "8-String B11", "2B;F#;B;D#;F#;A;C#;E" );
    register( "g_8-StringBaroque", "8-String Baroque", "2D#;F;G;C;D#;G;C;D#" );
    register( "g_8-StringC13", "8-String C13", "2G;B♭;C;E;G;A;C;E" );
    register( "g_8-StringC6", "8-String C6", "2A;C;E;G;A;C;E;G" );
    register( "g_8-StringCharlieHunter", "8-String Charlie Hunter", "2E;A;D;A;D;G;B;E" );
    register( "g_8-StringD6", "8-String D6", "2F#;A;B;D;F#;A;B;D" );
    register( "g_8-StringD9", "8-String D9", "2F#;A;C;D;F#;A;C;E" );
    register( "g_8-StringDropD", "8-String Drop D", "2D;A;D;G;C;F;A;D" );
    register( "g_8-StringDropE", "8-String Drop E", "2E;B;E;A;D;G;B;E" );
    register( "g_8-StringDropEA", "8-String Drop EA", "2E;A;E;A;D;G;B;E" );
    register( "g_8-StringE", "8-String E", "2E;A;D;G;C;F;A;D" );
    register( "g_8-StringE13", "8-String E13", "2B;G#;D;E;G#;B;C#;E" );
    register( "g_8-StringE7", "8-String E7", "2E;G#;B;D;E;G#;B;E" );
    register( "g_8-StringE9", "8-String E9", "2E;G#;B;D;F#;G#;B;E" );
    register( "g_8-StringF", "8-String F", "2F;A#;D#;G#;C#;F#;A#;D#" );
    register( "g_8-StringRenaisLute", "8-String Renaissance Lute", "2F;A#;D#;G#;C#;F#;A#;D#" );
    register( "g_8-StringF6", "8-String F6", "3D;F;A;C;D;F;A;C" );
    register( "g_8-StringG13", "8-String G13", "3G;B;D;E;F;G;B;D" );
    register( "g_8-StringG6", "8-String G6", "2G;B;D;E;G;B;D;E" );
    register( "g_8-StringOpenG", "8-String Open G", "2D;G;B;D;G;B;D;G" );
    register( "g_8-StringStandard", "8-String Standard", "2F#;B;E;A;D;G;B;E" );
    register( "g_9-StringStandard", "9-String Standard", "2C#;F#;B;E;A;D;G;B;E" );
    // Keys need not follow the family prefix pattern and may contain spaces or '+'. byName matches
    // them exactly as written.
    register( "9-String B", "9-String B", "1B;E;A;D;G;C;F;A;D" );
    register( "9-String Double Drop A", "9-String Double Drop A", "1A;E;A;E;A;D;G;B;E" );
    register( "9-String Drop A", "9-String Drop A", "1A;E;A;D;G;C;F;A;D" );
    register( "9-String Drop B", "9-String Drop B", "1B;F#;B;E;A;D;G;B;E" );
    register( "9-String Drop B + E", "9-String Drop B + E", "1B;E;B;E;A;D;G;B;E" );
    register( "9-String Drop F", "9-String Drop F", "1F;C;F;A#;D#;G#;C#;F;A#" );
    register( "9-String Drop G", "9-String Drop G", "1G;D;G;C;F;A#;D#;G;C" );
    register( "9-String High A", "9-String High A", "1F#;B;E;A;D;G;B;E;A" );
    register( "g_AHigh", "A High", "3A;D;G;C;E;A" );
    register( "g_ALow", "A Low", "3A;D;G;C;E;A" );
    register( "g_A#High", "A# High", "3A#;D#;G#;C#;E#;A#" );
    register( "g_A#Low", "A# Low", "3A#;D#;G#;C#;F;A#" );
    register( "g_A#Modal", "A# Modal", "3A#;F;A#;D#;G;A#" );
    register( "Admiral", "Admiral", "3C;G;D;G;B;C" );
    register( "AllFourths", "All Fourths", "3E;A;D;G;C;F" );
    register( "g_Asus2Modal", "Asus2 Modal", "3E;A;B;E;A;E" );
    register( "g_Asus4Modal", "Asus4 Modal", "3E;A;D;E;A;E" );
    register( "AugFourths", "Aug Fourths", "3C;F#;C;F#;C;F#" );
    register( "g_BFlat", "B Flat", "3D;A#;D;F;A#;D" );
    register( "g_BLow", "B Low", "3B;E;A;D;G#;B" );
    register( "g_BModal", "B Modal", "3B;F#;C#;F#;B;D#" );
    register( "bajoQuinto", "Bajo Quinto", "3A;D;G;C;F" );
    register( "bajoSexto", "Bajo Sexto", "3E;A;D;G;C;F" );
    register( "BalalaikaE", "Balalaika E", "3E;A;D;E;E;A" );
    register( "Baritone", "Baritone", "2B;E;A;D;F#;B" );
    register( "Baritone2", "Baritone 2", "2A;D;G;C;E;A" );
    register( "Baritone3", "Baritone 3", "3C;F;A#;D#;G;C" );
    register( "Bliss", "Bliss", "3C;G;C;D;G;C" );
    register( "Blues", "Blues", "3E;A;D;G;C;F" );
    register( "g_Bsus4Modal", "Bsus4 Modal", "3B;F#;B;E;F#;B" );
    register( "Buzzard", "Buzzard", "3C;F;C;G;A#;F" );
    register( "g_C", "C", "3C;F;A#;D#;G;C" );
    register( "g_C15Modal", "C15 Modal", "3C;G;D;G;C;D" );
    register( "C6", "C 6", "3C;G;C;G;A;E" );
    register( "g_C6_2", "C 6 (2)", "3C;E;G;A;C;E" );
    register( "g_C6Modal", "C6 Modal", "3C;A;C;G;C;E" );
    register( "C6th", "C 6th", "3C;G;C;G;A;E" );
    register( "g_CLow", "C Low", "3C;F;B#;E#;G;C" );
    register( "g_C LowModal", "C Low Modal", "3C;G;D;G;A;D" );
    register( "g_C#Low", "C# Low", "3C#;F#;B;E;G#;C#" );
    register( "CADGBE", "CADGBE", "3C;A;D;G;B;E" );
    register( "g_Cello", "Cello", "3C;G;D;A;B;E" );
    register( "CGCGCD", "CGCGCD", "3C;G;C;G;C;D" );
    register( "Cittern1", "Cittern (1)", "3C;F;C;G;C;D" );
    register( "Cittern2", "Cittern (2)", "3C;G;C;G;C;G" );
    register( "Collins", "Collins", "3F;C;F;G#;C;F" );
    register( "Cooder", "Cooder", "3C#;G#;C#;F;G#;C#" );
    register( "g_CrossA", "Cross-note A", "3E;A;E;A;C;E" );
    register( "g_CrossC", "Cross-note C", "3C;G;C;G;C;D#" );
    register( "g_CrossD", "Cross-note D", "3D;A;D;F;A;D" );
    register( "g_CrossE", "Cross-note E", "3E;B;E;G;B;E" );
    register( "g_CrossG", "Cross-note G", "3D;G;D;G;A#;D" );
    register( "g_Csus2Modal", "Csus2 Modal", "3C;G;C;G;C;D" );
    register( "g_Csus4Modal", "Csus4 Modal", "3C;G;C;G;C;F" );
    register( "g_Csus4+9Modal", "Csus4+9 Modal", "3C;G;C;F;C;D" );
    register( "g_CWahine", "C Wahine", "3C;3G;4D;4G;4B;5D" );
    register( "g_D", "D", "3D;3G;4C;4F;4A;5D" );
    register( "g_D6", "D6", "3D;A;D;F#;A;B" );
    register( "g_DLow", "D Low", "3D;G;C;F;A;D" );
    register( "g_D#Low", "D# Low", "3D#;G#;C#;F#;A#;D#" );
    register( "DADDAD", "DADDAD", "3D;A;D;D;A;D" );
    register( "DADEAE", "DADEAE", "3D;A;D;E;A;E" );
    register( "DADGAD", "DADGAD", "3D;A;D;G;A;D" );
    register( "DADGAF", "DADGAF", "3D;A;D;G;A;F" );
    register( "DAEAEE", "DAEAEE", "3D;A;E;A;E;E" );
    register( "DGDDAD", "DGDDAD", "3D;3G;4D;4D;4A;5D" );
    register( "DaveyGraham", "Davey Graham", "3D;A;D;G;A;D" );
    register( "DMinor", "D Minor", "3D;A;D;F;A;D" );
    register( "DModal", "D Modal", "3D;A;D;D;A;D" );
    register( "Dobro", "Dobro", "3G;B;D;G;B;D" );
    register( "g_DoubleDropA", "Double Drop A", "3A;E;A;D;F#;A" );
    register( "g_DoubleDropA#", "Double Drop A#", "3A#;F;A#;D#;G;A#" );
    register( "g_DoubleDropB", "Double Drop B", "3B;F#;B;E;G#;B" );
    register( "g_DoubleDropC", "Double Drop C", "3C;G;C;F;A;C" );
    register( "g_DoubleDropC#", "Double Drop C#", "3C#;G#;C#;F#;A#;C#" );
    register( "DoubleDropD", "Double Drop D", "3D;A;D;G;B;D" );
    register( "g_DoubleDropD1", "Double Drop D 1", "3D;A;D;G;B;D" );
    register( "g_DoubleDropD#", "Double Drop D#", "3D#;A#;D#;G#;C;D#" );
    // This key and its label end in a space. byName needs that exact spelling, and findIncomplete
    // compares labels with equals, so the trailing space is part of the match.
    register( "g_DoubleDropE ", "Double Drop E ", "3E;B;E;A;C#;E" );
    register( "g_DoubleDropF", "Double Drop F", "3F;C;F;A#;D;F" );
    register( "g_DoubleDropF#", "Double Drop F#", "3F#;C#;F#;B;D#;F#" );
    register( "g_DoubleDropG", "Double Drop G", "3G;D;G;C;E;G" );
    register( "g_DoubleDropG#", "Double Drop G#", "3G#;D#;G#;C#;F;G#" );
    register( "g_DropA", "Drop A", "2A;E;A;D;F#;B" );
    register( "DroppedA", "Drop A 2", "2A;E;A;D;G;C" );
    register( "g_DropA#", "Drop A#", "2A#;F;A#;D#;G;C" );
    register( "g_DropB", "Drop B", "2B;F#;B;E;G#;C#" );
    register( "g_DropBStdVar", "Drop B 2", "2B;A;D;G;B;E" );
    register( "DropC", "Drop C", "3C;3G;4C;4F;4A;5D" );
    register( "g_DropC#I", "Drop C# (I)", "3C#;3G#;4C#;4F#;4A#;5D#" );
    register( "g_DropC#", "Drop C# (II)", "3C#;A;D;G;B;E" );
    register( "DropD", "Drop D", "3D;A;D;G;B;E" );
    register( "g_DropD1", "Drop D", "3D;A;D;G;B;E" );
    register( "DropDb", "Drop Db", "3C#;3G#;4C#;4F#;4A#;4A#" );
    register( "g_DropD#", "Drop D#", "3D#;A#;D#;G#;C;F" );
    register( "DropDHalfStepDown", "Drop D half step down", "3C#;G#;C#;F#;A#;D#" );
    register( "g_DropE", "Drop E", "2E;B;E;A;C#;F#" );
    register( "g_DropF", "Drop F", "2F;C;F;A#;D;G" );
    register( "g_DropF#", "Drop F#", "2F#;C#;F#;B;D#;G#" );
    register( "g_DropG", "Drop G", "2G;D;G;C;E;A" );
    register( "g_DropG#", "Drop G#", "2G#;D#;G#;C#;F;A#" );
    register( "g_Dsus2Modal", "Dsus2 Modal", "3D;A;D;E;A;D" );
    register( "g_Dsus4Modal", "Dsus4 Modal", "3D;A;D;G;A;D" );
    register( "g_EModal", "E Modal", "3E;B;E;E;B;E" );
    register( "EAEGBE", "EAEGBE", "3E;A;E;G;B;E" );
    register( "Eb", "Eb", "3D#;G#;C#;F#;A#;D#" );
    register( "EFlat", "E Flat", "3D#;G#;C#;F#;A#;D#" );
    register( "EFlatModal", "E Flat Modal", "3D#;3A#;4D#;4D#;4A#;5D#" );
    register( "g_Esus2Modal", "Esus2 Modal", "3E;B;E;F#;B;E" );
    register( "g_Esus4Modal", "Esus4 Modal", "3E;B;E;A;B;E" );
    register( "g_FHigh", "F High", "3F;A#;D#;G#;C;F" );
    register( "g_FLow", "F Low", "3F;A#;D#;G#;C;F" );
    register( "g_F#", "F#", "3F#;A#;C#;F#;C#;F#" );
    register( "g_F#High", "F# High", "3F#;B;E;A;C#;F#" );
    register( "g_F#Low", "F# Low", "3F#;B;E;A;C#;F#" );
    register( "FACGCE", "FACGCE", "3F;3A;4C;4G;5C;5E" );
    register( "Face", "Face", "3C;G;D;G;A;D" );
    register( "Fourths", "Fourths", "3E;A;D;G;C;F" );
    register( "FourTwenty", "Four & Twenty", "3D;A;D;D;A;D" );
    register( "g_Gambe", "Gambe", "3D;3G;4C;4E;4A;5D" );
    register( "G6", "G 6", "3D;G;D;G;B;E" );
    register( "g_G6Modal", "G6 Modal", "3D;G;D;G;B;E" );
    register( "g_GHigh", "G High", "3G;C;F;A#;D;G" );
    register( "g_GLow", "G Low", "3G;C;F;A#;D;G" );
    register( "g_GModal", "G Modal", "3G;G;D;G;B;D" );
    register( "g_G#High", "G# High", "3G#;C#;F#;B;D#;G#" );
    register( "g_G#Low", "G# Low", "3G#;C#;F#;B;D#;G#" );
    register( "GMinor", "G Minor", "3D;G;D;G;A#;D" );
    register( "g_Gsus2Modal", "Gsus2 Modal", "3D;G;D;G;A;D" );
    register( "g_Gsus4Modal", "Gsus4 Modal", "3D;G;D;G;C;D" );
    register( "g_Guitarlele", "Guitarlele", "3A;4D;4G;5C;5E;5A" );
    register( "HalfBent", "Half Bent", "3F;A#;D#;G#;C;F" );
    register( "Hawaii", "Hawaii", "3E;A;E;A;C#;E" );
    register( "Hendrix", "Hendrix", "3D#;G#;C#;F#;A#;D#" );
    register( "g_HighG", "High G", "3G;3B;4D;4G;4B;5D" );
    register( "HotType", "Hot Type", "3A;B;E;F#;A;D" );
    register( "g_Iris", "Iris", "2B;4D;4D;4D;5D;5D" );
    register( "JimmyPage", "Jimmy Page", "3D;A;D;G;A;D" );
    register( "JelGi", "JelGi", "3C;3G;4C;4G;5C;5E" );
    register( "KakiKing", "Kaki King", "3C;G;D;G;A;D" );
    register( "Kottke", "Kottke", "3C#;F#;B;E;G#;C#" );
    register( "Layover", "Layover", "3D;A;C;G;C;E" );
    register( "Leadbelly", "Leadbelly", "3B;E;A;D;F#;B" );
    register( "Lefty", "Lefty", "3E;B;G;D;A;E" );
    register( "g_LoveBuzz", "Love Buzz", "3D;A;D;G;B;F " );
    register( "Lute", "Lute", "3E;A;D;F#;B;E" );
    register( "MagicFarmer", "Magic Farmer", "3C;F;C;G;A;E" );
    register( "MajorSixth", "Major Sixth", "3C;A;F#;D#;C;A" );
    register( "MajorThird", "Major Third", "3C;E;G#;C;E;G#" );
    register( "MajorThird2", "Major Third (2)", "3G#;4C;4E;4G#;5C;5E" );
    register( "MajorThird3", "Major Third (3)", "3E;3G#;4C;4E;4G#;5C" );
    register( "Mandoguitar", "Mandoguitar", "3C;G;D;A;E;B" );
    register( "Mayfield", "Mayfield", "3F#;A#;C#;F#;A#;F#" );
    register( "MinorSixth", "Minor Sixth", "3C;G#;E;C;G#;E" );
    register( "MinorThird", "Minor Third", "3C;D#;F#;A;C#;D#" );
    register( "ModalD", "Modal D", "3D;A;D;G;A;D" );
    register( "ModalG", "Modal G", "3D;G;D;G;C;D" );
    register( "NST", "New Standard (NST)", "3C;G;D;A;E;G" );
    register( "g_OctaveLow", "OctaveUI Low", "2E;A;D;G;B;E" );
    register( "OpenA", "Open A", "3E;A;E;A;C#;E" );
    register( "OpenAMinor", "Open A Minor", "3E;A;C;E;A;E" );
    register( "g_OpenB", "Open B", "2B;F#;B;F#;B;D#" );
    register( "OpenC", "Open C", "3C;G;C;G;C;E" );
    register( "OpenD", "Open D", "3D;A;D;F#;A;D" );
    register( "OpenD5", "Open D5", "3D;3A;4D;4A;5D;5D" );
    register( "OpenD6", "Open D6", "3D;A;D;F#;B;D" );
    register( "OpenD7", "Open D7", "3D;A;D;F#;A;C" );
    register( "OpenDMaj7", "Open Dmaj7", "3D;A;D;F#;A;C#" );
    register( "OpenDMinor", "Open D Minor", "3D;A;D;F;A;D" );
    register( "OpenE", "Open E", "3E;B;E;G#;B;E" );
    register( "OpenE6", "Open E6", "3E;B;E;G#;C#;E" );
    register( "OpenE7", "Open E7", "3E;B;E;G#;B;D" );
    register( "OpenEMaj7", "Open Emaj7", "3E;B;E;G#;B;D#" );
    register( "OpenEMinor", "Open E Minor", "3E;B;E;G;B;E" );
    register( "g_OpenF", "Open F", "3F;A;C;F;C;F " );
    register( "OpenF", "Open F", "3C;F;C;F;A;C" );
    register( "g_OpenF#", "Open F#", "3F#;3B;4F#;4B;5D;5F#" );
    register( "OpenG", "Open G", "3D;G;D;G;B;D" );
    register( "OpenGMaj7", "Open Gmaj7", "3D;G;D;F#;B;D" );
    register( "g_OpenGDobro", "Open G Dobro", "3G;B;D;G;B;D" );
    register( "g_OpenGOverC", "Open G over C", "3C;G;D;G;B;D" );
    register( "g_OpenPage", "Open Page", "3D;G;C;G;C;D" );
    register( "Orkney", "Orkney", "3C;G;D;G;C;D" );
    register( "Overtone", "Overtone", "3C;E;G;A#;C;D" );
    register( "Pelican", "Pelican", "3D;A;D;E;A;D" );
    register( "Pentatonic", "Pentatonic", "3A;C;D;E;G;A" );
    register( "PortugueseCoimbra", "Portuguese Coimbra", "3D;A;B;E;A;B" );
    register( "PortugueseLisboa", "Portuguese Lisboa", "3C;G;A;D;G;A" );
    register( "Processional", "Processional", "3D;G;D;F;A;A#" );
    register( "RainSong", "Rain Song", "3D;G;C;G;C;D" );
    register( "RoryGallagher", "Rory Gallagher", "3E;3A;4C#;4E;4A;5E" );
    register( "SlightlyLowE", "Slightly Low E", "3D#;3G#;4C#;4G;4B;5E" );
    register( "SlowMotion", "Slow Motion", "3D;G;D;F;C;D" );
    register( "Sitar", "Sitar", "3F;3C;4C;4G;4C;5C" );
    register( "Spirit", "Spirit", "3C#;A;C#;G#;A;E" );
    register( "Tarboulton", "Tarboulton", "3C;A#;C;F;A#;F" );
    register( "g_Terz", "Terz", "3G;C;F;A#;D;G" );
    register( "TopJimmy", "Top Jimmy", "3D;A;D;A;C;D" );
    register( "Toulouse", "Toulouse", "3E;C;D;F;A;D" );
    register( "Triqueen", "Triqueen", "3D;G;D;F#;A;B" );

    register( "guitarUkulele", "Ukulele", "3A;4D;4G;5C;5E;5A" );

    register( "12stepdown", "1/2 Step Down", "3D#;3G#;4C#;4F#;4A#;5D#" );
    register( "1stepdown", "1 Step Down", "3D;G;C;F;A;D" );
    register( "112stepsdown", "1 1/2 Steps Down", "3C#;3F#;3B;4E;4G#;5C#" );
    register( "2stepsup", "2 Steps Up", "3F#;3B;4E;4A;5C#;5F#" );

    register( "mandocello", "Standard", "3C;3G;4D;4A" );
    register( "mandocelloCuatro", "Cuatro (Puerto Rico)", "3B;E;A;D;G" );
    register( "mandocelloGuitar", "Guitar", "3D;3G;3B;4E" );
    register( "mandocelloLiuto", "Liuto", "3C;3G;4D;4A;5E" );

    register( "mandola", "Standard", "3G;4D;4A;5E" );
    register( "mandolaCeltic", "Celtic", "4D;4A;5E;5A" );
    register( "mandolaOctave", "Octave", "3G;4D;4A;5E" );
    register( "mandolaScandinavian", "Scandinavian", "3A;4D;4A;5E" );
    register( "mandolaTenor", "Tenor", "4C;G;D;A" );
    register( "mandolaMandolalin", "Mandolalin", "3C;G;D;A;E" );

    register( "mandolin", "Standard", "4G;D;A;E" );
    register( "mandolinBandurria", "Bandurria", "3G#;C#;F#;B;E;A" );
    register( "mandolinBaroque", "Baroque", "4G;B;E;A;D;G" );
    register( "mandolinBassprim", "Bassprim", "4F#;4B;5E;5A" );
    register( "mandolinDeadMans", "Dead man's", "4D;5D;5A;6D" );
    register( "mandolinFlorentine", "Florentine", "5D;G;C;E;A" );
    register( "mandolinGADE", "GADE", "4G;A;D;E" );
    register( "mandolinGDAE", "GDAE", "4G;D;A;E" );
    register( "mandolinGenovese", "Genovese", "4E;A;D;G;B;E" );
    register( "mandolinIrishBouzouki", "Irish bouzouki", "3G;4D;4A;5D" );
    register( "mandolinKent", "Kent", "3A;D;A;D" );
    register( "mandolinLatmandola", "Latmandola", "3C;3G;4D;4A;5D" );
    register( "mandolinLiuto", "Liuto", "4C;G;D;A;E" );
    register( "mandolinMandola", "Mandola", "4C;G;D;A" );
    register( "mandolinMandoloncello", "Mandoloncello", "3C;G;D;A" );
    register( "mandolinMandolinetto", "Mandolinetto", "4G;D;A;E" );
    register( "mandolinMandriola", "Mandriola", "4G;D;A;E" );
    register( "mandolinOctave", "Octave", "3G;D;A;E" );
    register( "mandolinOpenD", "Open D", "4F#;5D;5A;6D" );
    register( "mandolinOpenG", "Open G", "4G;5D;5G;6B" );
    register( "mandolinOudArabic", "Oud Arabic", "3C;3F;3A;4D;4G;5C" );
    register( "mandolinOudModernArabic", "Oud Modern Arabic", "3F;3A;4D;4G;5C;5F" );
    register( "mandolinOudTurkish", "Oud Turkish", "3E;A;B;E;A;D" );
    register( "mandolinPadovano", "Padovano", "5D;G;C;G;A" );
    register( "mandolinPiccolo", "Piccolo", "5D;A;E;B" );
    register( "mandolinPiccolo2", "Piccolo 2", "5C;G;D;A" );
    register( "mandolinTamburicaPrim", "Tamburica prim", "4C#;F#;B;E" );
    register( "mandolinTenorGuitar", "Tenor guitar", "5C;5G;6D;6A" );
    register( "mandolinWaldzitherBass", "Waldzither Bass", "3A;E;A;C#;E" );
    register( "mandolinWaldzitherDescant", "Waldzither Descant", "3G;D;G;B;D" );
    register( "mandolinWaldzitherPiccolo1", "Waldzither Piccolo 1", "4C;G;C;E;G" );
    register( "mandolinWaldzitherPiccolo2", "Waldzither Piccolo 2", "4D;A;D;F#;A" );
    register( "mandolinWaldzitherTenor1", "Waldzither Tenor 1", "3C;G;C;E;G" );
    register( "mandolinWaldzitherTenor2", "Waldzither Tenor 2", "3D;A;D;F#;A" );

    register( "oud", "Standard", "4F;4A;5D;5G;6C;6F" );
    register( "oud5", "5-string", "4G;4A;5D;5G;6C" );
    register( "oud5Syria", "5-string Syria", "4E;4A;5D;5G;6C" );
    register( "oud7", "7-string", "3B;4E;4A;5D;5G;6C;6F" );
    register( "oudAltArabic", "Alt. Arabic", "3F;A;D;G;C;F" );
    register( "oudAlternateBass", "Alternate bass", "3D;G;A;D;G;C" );
    register( "oudArmenian", "Armenian", "4D;4A;4B;5E;5A;6D" );
    register( "oudArmenian_2", "Armenian 2", "3E;A;B;E;A;D" );
    register( "oudCommon", "Common", "3C;F;A;D;G;C" );
    register( "oudGreek", "Greek", "4E;4A;4B;5E;5A;6D" );
    register( "oudOld", "Old", "4D;4G;4A;5D;5G;6C" );
    register( "oudTurkish", "Turkish", "4B;5E;5A;6D;6G;7C" );
    register( "oudTurkish_2", "Turkish 2", "3E;A;B;E;A;D" );
    register( "oudTurkishClassical1", "Turkish Classical 1", "3C#;F#;B;E;A;D" );
    register( "oudTurkishClassical2", "Turkish Classical 2", "3D;F#;B;E;A;D" );

    register( "pipa", "Standard", "3A;4D;4E;4A" );

    register( "rebec", "Standard", "5D;5A;6E" );

    register( "tenorGuitar", "Standard", "3C;G;D;A" );
    register( "tenorGuitarChicago", "Chicago", "3D;G;B;E" );
    register( "tenorGuitarIrish", "Irish", "2G;D;A;E" );

    register( "uke", "Standard", "5G;5C;E;A" );
    register( "ukeA", "A", "5A;5A;6C#;6E" );
    register( "ukeBaritone", "Baritone", "4D;G;B;E" );
    register( "ukeBaritone2", "Baritone 2", "4G;5C;5E;5A" );
    register( "ukeBraguinha", "Braguinha", "4D;4G;4B;5D" );
    register( "ukeCak", "Cak (Indonesia)", "4E;4A;5C" );
    register( "ukeCanadian", "Canadian", "4A;5D;F#;B" );
    register( "ukeCavaquinhoPT", "Cavaquinho PT", "6C;5G;5A;6D" );
    register( "ukeClassic", "Classic", "5A;5D;5F#;4B" );
    register( "ukeCuatroVenezolano", "Cuatro Venezolano", "4A;5D;5F#;4B" );
    register( "ukeCuk", "Cuk (Indonesia)", "4E;4G;3B" );
    register( "ukeD", "D", "5A;5D;F#;B" );
    register( "ukeD6", "D6", "5A;5D;5F#;5B" );
    register( "ukeG", "G", "5D;4G;B;E" );
    register( "ukeHighA", "High A", "5A;5D;5F#;5B" );
    register( "ukeHighD", "High D", "5D;4G;4B;5E" );
    register( "ukeHighG", "High G", "5G;5C;E;A" );
    register( "ukeLowA", "Low A", "4A;5D;5F#;5B" );
    register( "ukeLowD", "Low D", "4D;4G;4B;5E" );
    register( "ukeLowG", "Low G", "4G;5C;5E;5A" );
    register( "ukeSoprano", "Soprano", "5A;5D;F#;B" );

    register( "veena", "Standard", "4C;D;E;F;G;A;B" );

    register( "viola", "Standard", "4C;G;D;A" );
    register( "violaAmarantina", "Amarantina", "3D;A;B;E;A" );
    register( "violaBeiroa", "Beiroa", "3D;A;D;G;B;4D" );
    register( "violaBraguesa", "Braguesa", "4C;G;A;D;G" );
    register( "violaCaipira", "Caipira", "3A;3D;4F#;4A;5D" );
    register( "violaD", "D", "4D;G;D;A" );
    register( "violaDeCocho", "De cocho", "4G;4D;4E;4A;5D" );
    register( "violaMozart", "Mozart", "4C#;G#;D#;A#" );
    register( "violaTenor", "Tenor", "3G;D;A;E" );

    // Keys starting with "violaCaipira" get variant type 2, which makes createDoubled build a
    // twelve-entry doubled tuning when Strings2.ordinal maps that type to 2.
    register( "violaCaipiraStd", "Standard", "3A;3D;4F#;4A;5D" );
    register( "violaCaipiraBigOnionC", "Big onion in C", "3G;C;E;G;C" );
    register( "violaCaipiraBigOnionD", "Big onion in D", "3B;E;G#;B;E" );
    register( "violaCaipiraBigOnionDis", "Big onion D#", "3Bb;Eb;G;Bb;Eb" );
    register( "violaCaipiraBigOnionE", "Big onion in E", "3A;D;F#;A;D" );
    register( "violaCaipiraBigStream", "Big stream", "3B;E;G#;B;D#" );
    register( "violaCaipiraCattle", "Cattle", "3G;D;F#;A;D" );
    register( "violaCaipiraDDown", "D down", "3D;D;G;C;E" );
    register( "violaCaipiraDownhillRiver", "Downhill river", "3G;D;G;B;D" );
    register( "violaCaipiraGreenCane", "Green cane", "3A;D;F#;B;E" );
    register( "violaCaipiraHalfGuitar", "Half guitar", "3G;C;G;B;D" );
    register( "violaCaipiraHandCrank", "Hand crank", "3G;C;G;C;E" );
    register( "violaCaipiraLittleOnion", "Little onion", "3B;E;G;B;E" );
    register( "violaCaipiraNatural", "Natural", "3A;D;G;B;E" );
    register( "violaCaipiraNorthEastern", "North eastern", "3A;F;D;A;F" );
    register( "violaCaipiraParaguazu", "Paraguazu", "3A;D;G;B;D" );
    register( "violaCaipiraRepainting", "Repainting", "3G;C;F;A;F" );
    register( "violaCaipiraUpwardRiver", "Upwardriver", "4C;E;G;C;E" );
    register( "violaCaipiraUruguayan", "Uruguaya", "3F#;B;F#;B;E" );

    register( "violin", "Standard", "4G;5D;5A;6E" );
    register( "violinCalico", "Calico", "4A;5E;5A;6C#" );
    register( "violinCajun", "Cajun", "4F;5C;5G;6D" );
    register( "violinCross", "Cross", "4A;5E;5A;6E" );
    register( "violinD", "D", "4D;5D;5A;6D" );
    register( "violinG", "G", "4G;5D;5A;6D" );
    register( "violinGeedad", "Gee-dad", "4G;5D;5A;6D" );
    register( "violinHighbass", "High bass", "4A;5D;5A;6E" );
    register( "violinItalian", "Italian", "4G;5D;5A;6E" );
    register( "violinOldTimeyD", "Old-Timey D", "4A;5E;5A;6E" );
    register( "violinOpenA", "Open A", "4A;5E;5A;6C#" );
    register( "violinOpenD", "Open D", "4D;5D;5A;6D" );
    register( "violinOpenG", "Open G", "4G;5D;5G;6B" );
    register( "violinSawmill", "Sawmill", "4G;5D;5G;6D" );
    register( "violinSilverLake", "Silver Lake", "4A;5E;5A;6D" );
    register( "violinTenor", "Tenor", "3G;4D;4A;5E" );
    register( "violinTenor2", "Tenor 2", "3F;4C;4G;5D" );

    register( "waldzither", "Standard", "4C;G;C;E;G" );
    register( "waldzitherBarock", "Barock", "4A;D;G;B;E" );
    register( "waldzitherBass", "Bass", "3A;E;A;C#;E" );
    register( "waldzitherBasszither", "Basszither", "3G;D;G;B;D" );
    register( "waldzitherDescant", "Descant", "4G;D;G;B;D" );
    register( "waldzitherGuitar", "Guitar", "3A;D;G;B;E" );
    register( "waldzitherJäger", "Jäger", "4C;E;G;E;G" );
    register( "waldzitherPiccolo1", "Piccolo 1", "4C;G;C;E;G" );
    register( "waldzitherPiccolo2", "Piccolo 2", "4D;A;D;F#;A" );
    register( "waldzitherTenor1", "Tenor 1", "4C;G;C;E;G" );
    register( "waldzitherTenor2", "Tenor 2", "4D;A;D;F#;A" );
    register( "waldzitherVoelkel", "Völkel", "3G;C;G;C;G" );
    }
  /**
   * Lazily filled cache for isCharangoOrCumbus: null until the first call, then fixed for the life
   * of the instance.
   */
  public Boolean charangoOrCumbus;

  /**
   * Cached course layout. 0 means not yet computed; hasVariant fills it once from name, string
   * count and fretCounts and never recomputes it, even if setCapo later changes fretCounts.
   */
  public int variantType;

  /**
   * Plain map lookup, so an unknown or misspelled key gives null. The result is the registered
   * instance itself, so calling setCapo on it changes the preset for every later caller; parse
   * wraps it in the copy constructor for this reason.
   */
  public static Tuning byName(String n) 
    {
      return (Tuning)tunings.get( n );
    }

  /**
   * Finds a preset tuning for a description of the form "label {notes" that
   * has no closing brace, comparing the label and the note names.
   * 
   * @param tuningNameToSearch the incomplete tuning description
   * @return the first matching preset tuning, or null if none matches
   */
  public final static Tuning findIncomplete(String tuningNameToSearch)
    {
    // Blank input skips straight to the final null return.
    if (StringUtils.isNotBlank(tuningNameToSearch))
      {
      int iBraceOpen = tuningNameToSearch.indexOf(" {");
      int iBraceClose = tuningNameToSearch.indexOf("}");

      String tuningName = null;
      String tuningNotes = null;
      // The text needs " {" after at least one character and no '}'. For "Drop D {x-y-z" the label
      // part is "Drop D" and the note part is "x-y-z". Input that already contains a closing
      // brace, or that starts with " {", returns null at once.
      if (iBraceOpen > 0 && iBraceClose < 0)
        {
        tuningName = tuningNameToSearch.substring(0, iBraceOpen);
        tuningNotes = tuningNameToSearch.substring(iBraceOpen + 2);
        }
      else
        {
        return null;
        }

      // find fitting tuning
      for (Map.Entry entry : (Set<Map.Entry>) tunings.entrySet())
        {
        // Every preset is visited; only label, not name, is compared, so presets of different
        // instruments sharing a label are all candidates.
        Tuning presetTuning = (Tuning) entry.getValue();
        if (tuningName.equals(presetTuning.label))
          {
          // check given description
          int[] presetStrings = ArrayUtil.copy(presetTuning.strings);
          String[] noteNames = NoteNames.NAMES;
          String[] presetTuningDescription;
          // A preset without strings yields an empty description, which joins to an empty string
          // and can match only an input that ends right after " {".
          if (ArrayUtil.isEmpty(presetStrings))
            {
            presetTuningDescription = StringUtils.EMPTY_ARRAY;
            }
          else
            {
            presetTuningDescription = new String[presetStrings.length];
            for (int s = 0; s < presetStrings.length; s++)
              {
              // Each pitch becomes a note name through NoteNotation.getNoteName; the names are
              // then joined with '-' in string order, so the input notes must appear in the same
              // order and separator.
              presetTuningDescription[s] = NoteNotation.getNoteName(presetStrings[s]);
              }
            }
          if (StringUtils.join(presetTuningDescription, '-').equals(
            tuningNotes))
            {
            AppLog.get().info("Tuning for incomplete tuning description '%s' found: %s",
              tuningNameToSearch, presetTuning);
            // Returns the shared registry instance rather than a copy, so callers that change its
            // capo also change the preset.
            return presetTuning;
            }
          }
        }
      }
    return null;
    }

  /*
   * Creates a tuning from its serialized form; a blank string gives the guitar
   * tuning, an unparsable one the default tuning.
   */
  public final static Tuning parse(String serializedTuning)
    {
    // A blank or null string returns a copy of the registered "guitar" preset, so changes such as
    // setCapo on the result leave the shared preset untouched.
    if (StringUtils.isBlank(serializedTuning))
      {
      return new Tuning(byName("guitar"));
      }
    // Text with two to four section-sign separators is treated as serialized; anything else falls
    // through to the error log and the default tuning.
    if (Tuning.isSerialized(serializedTuning))
      {
      // The parts are name, label, string pitches, then optionally base frets and capo, in the
      // order toSerialized writes them.
      String[] tuningParts = StringUtils.split(serializedTuning, '\u00a7');
      // Three parts use the constructor that skips updateDerived, so stringBase is the very same
      // array as strings and fretCounts stays null.
      if (tuningParts.length == 3)
        {
        return new Tuning(tuningParts[0], tuningParts[1],
          SerializationUtil.parseNotes(tuningParts[2]));
        }
      // Four parts add base frets; the four-argument constructor clones them into baseFrets and
      // fretCounts and derives stringBase.
      if (tuningParts.length == 4)
        {
        return new Tuning(tuningParts[0], tuningParts[1],
          SerializationUtil.parseNotes(tuningParts[2]),
          SerializationUtil.parseNotes(tuningParts[3]));
        }
      // Five parts add a capo, matching the full output of toSerialized, which always writes all
      // five fields even when the capo field is empty.
      if (tuningParts.length == 5)
        {
        return new Tuning(tuningParts[0], tuningParts[1],
          SerializationUtil.parseNotes(tuningParts[2]),
          SerializationUtil.parseNotes(tuningParts[3]),
          SerializationUtil.parseNotes(tuningParts[4]));
        }
      }
    // Reached both for non-serialized text and for a split that gave any other part count; the
    // message text is the same in both cases.
    AppLog.get().error(
      Strings2.concat("Could not create tuningFromSerializedString: Too much parts: ",
        serializedTuning));
    return AppContext.get().getDefaultTuning();
    }

  /**
   * Counts section-sign separators: 2 to 4 of them mean 3 to 5 fields, the range parse handles.
   * Null or blank text returns false.
   */
  public static boolean isSerialized(String serializedTuning)
    {
    if (StringUtils.isNotBlank(serializedTuning))
      {
      int count = StringUtils.countChar(serializedTuning, '\u00a7');
      return count >= 2 && count <= 4;
      }
    return false;
    }

  /**
   * Builds a preset with no base frets or capo, so updateDerived leaves stringBase equal to
   * strings and fretCounts null. On a duplicate name, put has already replaced the earlier preset
   * before the error call is made.
   */
  public static void register(String name, String label, String pitches)
    {
    final Tuning tuning = new Tuning(name, label, SerializationUtil
      .parseNotes(pitches));

    if ( tunings.put( name, tuning ) == null ) 
      return;
    else
      MiscHelper.throwRuntime( "Duplicate internal name of tuning" );
    }

  /**
   * Same as register but passes the int array as baseFrets; the constructor clones it, so the
   * literal arrays in the static block are not shared with the preset.
   */
  public static void registerWithCapo(String name, String label,
      String pitches, int[] baseFrets)
    {
    final Tuning tuning = new Tuning(name, label, SerializationUtil
      .parseNotes(pitches), baseFrets);
  
    if ( tunings.put( name, tuning ) == null )
      return;
    else
      MiscHelper.throwRuntime( "Duplicate internal name of tuning" );
  }

  /**
   * Registry key and the only text returned by toString; equals compares it with equals, so a null
   * name would fail there.
   */
  public final String name;

  /**
   * Display text; several presets may share one, and equals and hashCode ignore it.
   */
  public final String label;

  /**
   * Per-string pitch listed for the tuning. The field is final but the array is not copied in the
   * constructors, so its contents can still be changed by whoever supplied it.
   */
  public final int[] strings;

  /**
   * Per-string first playable fret, as in the five-string banjo presets; null when the tuning has
   * none. updateDerived assumes it is at least as long as strings.
   */
  public int[] baseFrets;

  /**
   * <b>can be null</b>
   */
  public int[] capo;

  // derived from strings, baseFrets and capo
  public int[] stringBase;

  /**
   * Per-string lowest fret in use: the larger of capo and base fret, just one of them when only
   * one is set, or null when neither is set.
   */
  public int[] fretCounts;

  /**
   * Clones baseFrets and capo but keeps strings as given. fretCounts starts as a clone of
   * baseFrets so updateDerived can overwrite it in place without touching baseFrets.
   */
  public Tuning(String name, String label, int[] strings, int[] baseFrets,
          int[] capo)
    {
    this.name = name;
    this.label = label;
    this.strings = strings;
    // Null or empty base frets leave baseFrets and fretCounts null, so an empty array behaves like
    // no base frets.
    if (!ArrayUtil.isEmpty(baseFrets))
      {
      this.baseFrets = baseFrets.clone();
      this.fretCounts = baseFrets.clone();
      }
    // Likewise an empty capo array is stored as null, which hasCapo then reports as no capo.
    if (!ArrayUtil.isEmpty(capo))
      {
      this.capo = capo.clone();
      }
    // Must run after both arrays are set, because stringBase and fretCounts depend on all three
    // inputs.
    this.updateDerived();
    }

  /**
   * Same as the five-argument constructor with capo left null.
   */
  public Tuning(String name, String label, int[] strings, int[] baseFrets)
    {
    this.name = name;
    this.label = label;
    this.strings = strings;
    if (!ArrayUtil.isEmpty(baseFrets))
      {
      this.baseFrets = baseFrets.clone();
      this.fretCounts = baseFrets.clone();
      }
    this.updateDerived();
    }

  /**
   * Skips updateDerived: stringBase becomes the same array object as strings and fretCounts stays
   * null. createDoubled, register's three-part path in parse, and the three-field serialized form
   * all rely on this minimal state.
   */
  public Tuning(String mainName, String secondName,
          int[] serializedStringsOrBaseFrets)
    {
    super();
    this.name = mainName;
    this.label = secondName;
    this.strings = serializedStringsOrBaseFrets;
    // Aliasing means a later change to one array is visible through the other until updateDerived
    // replaces stringBase.
    this.stringBase = serializedStringsOrBaseFrets;
    }

  /**
   * Goes through the five-argument constructor so the copy gets freshly derived stringBase and
   * fretCounts; the lazily cached variantType and charangoOrCumbus start empty again and are
   * recomputed on demand.
   */
  public Tuning(Tuning tuning)
    {
    this(tuning.name, tuning.label, ArrayUtil.copy(tuning.strings),
      ArrayUtil.copy(tuning.baseFrets), ArrayUtil.copy(tuning.capo));
    }

  // recomputes stringBase and fretCounts from strings, baseFrets and capo
  public final void updateDerived()
    {
    // With neither capo nor base frets the tuning sounds exactly as listed, so stringBase aliases
    // strings and fretCounts is dropped; this is also the state after setCapo(null) on a preset
    // without base frets.
    if ((this.capo == null) && (this.baseFrets == null))
      {
      this.stringBase = this.strings;
      this.fretCounts = null;
      return;
      }

    // Only base frets move stringBase; a capo alone leaves it equal to strings.
    if (this.baseFrets != null)
      {
      if (this.stringBase == null)
        {
        this.stringBase = new int[this.strings.length];
        }
      for (int s = 0; s < this.strings.length; s++)
        {
        // For the banjo fifth string with base fret 5, stringBase is its listed pitch minus 5, so
        // getPitch at fret 5 gives back the listed pitch.
        this.stringBase[s] = this.strings[s] - this.baseFrets[s];
        }
      }
    // Allocated only when missing, so a fretCounts cloned in the constructor or left from an
    // earlier call is overwritten in place.
    if (this.fretCounts == null)
      {
      this.fretCounts = new int[this.strings.length];
      }
    // Reached with a capo but no base frets; stringBase then aliases strings.
    if (this.stringBase == null)
      {
      this.stringBase = this.strings;
      }
    // Combined case. For baseFrets {5,0,0,0,0} and a uniform capo of 3, fretCounts becomes
    // {5,3,3,3,3}; with a capo of 7 it becomes {7,7,7,7,7}.
    if ((this.capo != null) && (this.baseFrets != null))
      {
      for (int s = 0; s < this.strings.length; s++)
        {
        this.fretCounts[s] = Math.max(this.capo[s], this.baseFrets[s]);
        }
      }
    else if (this.capo != null)
      {
      // A capo alone: fretCounts copies its values string by string. capo must be at least as long
      // as strings.
      for (int s = 0; s < this.strings.length; s++)
        {
        this.fretCounts[s] = this.capo[s];
        }
      }
    else
      {
      // Base frets alone, for example after setCapo(null) on a five-string banjo: fretCounts
      // returns to a copy of baseFrets.
      for (int s = 0; s < this.strings.length; s++)
        {
        this.fretCounts[s] = this.baseFrets[s];
        }
      }
    }

  // builds a tuning with doubled courses for the instrument variant
  public final Tuning createDoubled() 
    {
    // hasVariant also fills variantType on first use, so it must run before variantType is read
    // below.
    if ( this.hasVariant() == true ) 
      {
      // Strings2.ordinal turns the stored type into the branch number; only results 1 to 4 build a
      // tuning, and any other value falls through to the error log.
      final int variant = Strings2.ordinal( this.variantType );
      final String doubledId = "aDoubled";
      final String label = this.label;
      final int[] strings = this.strings;
      
      // Branch 1 needs at least five strings and uses only the first five. Its output has ten
      // entries.
      if ( variant == 1 )
        {
        final int[] doubled = new int[ 10 ];
        final int[] unified = ArrayUtil.copy( strings );
        
        // For strings {a,b,c,d,e} the result is {a+12, a, b+12, b, c+12, c, d, d, e, e}: the first
        // three courses get a partner 12 higher placed before them, and the last two are plain
        // unison pairs.
        doubled[ 0 ] = unified[ 0 ] + 12;
        doubled[ 1 ] = unified[ 0 ];
        
        doubled[ 2 ] = unified[ 1 ] + 12;
        doubled[ 3 ] = unified[ 1 ];
        
        doubled[ 4 ] = unified[ 2 ] + 12;
        doubled[ 5 ] = unified[ 2 ];
        
        doubled[ 6 ] = unified[ 3 ];
        doubled[ 7 ] = unified[ 3 ];
        doubled[ 8 ] = unified[ 4 ];
        doubled[ 9 ] = unified[ 4 ];
        
        // All doubled tunings share the name "aDoubled", and the label is Utils.concatStrings of
        // the label and a space. The three-argument constructor leaves out base frets and capo of
        // this tuning.
        return new Tuning( doubledId, Utils.concatStrings( label, " " ), doubled );
        }
      else if ( variant == 2 )
        {
        // Branch 2 needs at least six strings and uses the first six. Its output has twelve
        // entries.
        final int[] doubled = new int[ 12 ];
        final int[] unified = ArrayUtil.copy( strings );
        
        doubled[ 0 ] = unified[ 0 ] + 12;
        doubled[ 1 ] = unified[ 0 ];
        
        doubled[ 2 ] = unified[ 1 ] + 12;
        doubled[ 3 ] = unified[ 1 ];
        
        doubled[ 4 ] = unified[ 2 ] + 12;
        doubled[ 5 ] = unified[ 2 ];
        
        // Here the first four courses get a partner 12 higher; for {a,b,c,d,e,f} the result is
        // {a+12, a, b+12, b, c+12, c, d+12, d, e, e, f, f}.
        doubled[ 6 ] = unified[ 3 ] + 12;
        doubled[ 7 ] = unified[ 3 ];
        
        doubled[ 8 ] = unified[ 4 ];
        doubled[ 9 ] = unified[ 4 ];
        doubled[ 10 ] = unified[ 5 ];
        doubled[ 11 ] = unified[ 5 ];

        return new Tuning( doubledId, Utils.concatStrings( label, " " ), doubled );
        }
      else if ( variant == 3 )
        {
        // Branch 3 doubles every string, so the output is twice the input length.
        final int[] unified = ArrayUtil.copy( strings );
        final int[] doubled = new int[ unified.length * 2 ];
        
        int pendingIndex = 0;
        int currentIndex = 0;
        
        for ( ;pendingIndex < unified.length; pendingIndex++ )
          {
          // Only the string three from the end gets a partner 12 higher. For six strings
          // {a,b,c,d,e,f} that is d, giving {a, a, b, b, c, c, d+12, d, e, e, f, f}. With fewer
          // than three strings no index matches and every pair is a unison.
          if ( pendingIndex == unified.length - 3 )
            {
            doubled[ currentIndex++ ] = unified[ pendingIndex ] + 12;
            }
          else
            {
            doubled[ currentIndex++ ] = unified[ pendingIndex ];
            }
                      
          doubled[ currentIndex++ ] = unified[ pendingIndex ];
          }
        
        // The loop writes two entries per input string, filling the output exactly.
        return new Tuning( doubledId, Utils.concatStrings( label, " " ), doubled );
        
        }
      else if ( variant == 4 )
        {
        // Branch 4 adds a single extra entry, so exactly one string may be doubled.
        final int[] unified = ArrayUtil.copy( strings );
        final int[] doubled = new int[ unified.length + 1 ];
        
        int pendingIndex = 0;
        int currentIndex = 0;
        
        for ( ;pendingIndex < unified.length; pendingIndex++ )
          {
          // For five strings {a,b,c,d,e} the index is 2, giving {a, b, c+12, c, d, e}. With fewer
          // than three strings nothing is inserted and the last slot stays 0.
          if ( pendingIndex == unified.length - 3 )
            {
            doubled[ currentIndex++ ] = unified[ pendingIndex ] + 12;
            }
          
          doubled[ currentIndex++ ] = unified[ pendingIndex ];
          }
        
        return new Tuning( doubledId, Utils.concatStrings( label, " " ), doubled );
        }
      }
    
    // Reached when hasVariant is false or the branch number is not 1 to 4; the unchanged tuning
    // itself is returned, not a copy.
    AppLog.get().error( "createDoubleStringTuning called without support" );
    return this;
    }
  
  /**
   * Counts playable positions from the lowest fretCounts entry upward, with a floor of 1.
   */
  public final int getFretCount()
    {
    int count;
    if (this.fretCounts != null)
      {
      int min = Integer.MAX_VALUE;
      for (int s = 0; s < this.fretCounts.length; s++)
        {
        min = Math.min(this.fretCounts[s], min);
        }
      // For fretCounts {5,3,3,3,3} the minimum is 3 and the result 4. An empty fretCounts leaves
      // min at Integer.MAX_VALUE, and adding 1 overflows to Integer.MIN_VALUE.
      count = min + 1;
      }
    else
      {
      count = 1;
      }
    // Catches that overflow and any negative entries, so the result is at least 1.
    if (count < 1)
      {
      return 1;
      }
    return count;
    }

  /**
   * Returns that string's fretCounts entry plus 1, or 1 when fretCounts is null; -1 marks an index
   * outside strings.
   */
  public final int getStringFretCount(int string)
    {
    if ((string < this.strings.length) && (string >= 0))
      {
      if (this.fretCounts != null)
        {
        return this.fretCounts[string] + 1;
        }
      return 1;
      }
    return -1;
    }

  /**
   * Compares name and all five arrays through ArrayUtil.areEqual; label, variantType and
   * charangoOrCumbus are ignored, so two presets that differ only in label are equal.
   */
  @Override
  public final boolean equals(Object obj)
    {
    if (this == obj)
      return true;
    if (!(obj instanceof Tuning))
      return false;
    Tuning other = (Tuning) obj;
    // name is dereferenced without a null check, so both tunings need a name.
    if (!this.name.equals(other.name))
      return false;
    if (!ArrayUtil.areEqual(this.strings,
      other.strings))
      return false;
    if (!ArrayUtil.areEqual(this.stringBase,
      other.stringBase))
      return false;
    if (!ArrayUtil.areEqual(this.fretCounts,
      other.fretCounts))
      return false;
    if (!ArrayUtil.areEqual(this.capo,
      other.capo))
      return false;
    if (!ArrayUtil.areEqual(this.baseFrets,
      other.baseFrets))
      return false;
    return true;
    }

  /**
   * The lowest usable fret of a string: its fretCounts entry, 0 without fretCounts, or -1 for an
   * index outside strings.
   */
  public final int getFretFloor(int string)
    {
    if ((string >= 0) && (string < this.strings.length))
      {
      if (this.fretCounts != null)
        {
        return this.fretCounts[string];
        }
      return 0;
      }
    return -1;
    }

  /** The first fret played on the string: its base fret, 0 for a string without one */
  public final int getStartFret(int string)
    {
    // Any index outside baseFrets, including every index when baseFrets is null, counts as
    // starting at fret 0.
    if ((this.baseFrets == null) || (string < 0) || (string >= this.baseFrets.length))
      {
      return 0;
      }
    return this.baseFrets[string];
    }

  /**
   * Highest capo fret over all strings, or -1 without a capo. capo must hold at least one entry,
   * which the constructors ensure by turning empty arrays into null; setCapo stores whatever it
   * receives.
   */
  public final int getMaxCapo()
    {
    if (this.capo == null)
      {
      return -1;
      }
    int max = this.capo[0];
    for (int s = 1; s < this.capo.length; s++)
      {
      max = Math.max(max, this.capo[s]);
      }
    return max;
    }

  /**
   * Returns -1 for unusable input, so callers test for a negative result rather than catching
   * exceptions.
   */
  public final int getPitch(int string, int fret)
    {
    if ((this.strings == null) || (this.stringBase == null) || (fret < 0) ||
            (string < 0) || (string >= this.strings.length))
      {
      return -1;
      }
    if (this.fretCounts != null)
      {
      // Fret 0 means the string sounds at its lowest usable fret. With fretCounts 3 and stringBase
      // p it returns p + 3, and for the banjo fifth string with base 5 it returns the listed
      // pitch.
      if (fret == 0)
        {
        return this.stringBase[string] + this.fretCounts[string];
        }
      // Frets strictly between 0 and the floor are unplayable: with a floor of 5, frets 1 to 4
      // give -1, while fret 5 gives the same pitch as fret 0.
      if (this.fretCounts[string] > fret)
        {
        return -1;
        }
      }
    // Without fretCounts, stringBase equals strings, so fret n is the listed pitch plus n.
    return this.stringBase[string] + fret;
    }

  @Override
  public final int hashCode()
    {
    final int prime = 31;
    int result = 0;
    // Uses name, strings, stringBase and fretCounts, all of which equals also compares, so tunings
    // that equals treats as equal get the same hash provided areEqual compares elements the way
    // Arrays.hashCode hashes them.
    result = prime * result + this.name.hashCode();
    result = prime * result + Arrays.hashCode(this.strings);
    result = prime * result + Arrays.hashCode(this.stringBase);
    result = prime * result + Arrays.hashCode(this.fretCounts);
    return result;
    }

  /**
   * Returns the listed pitch of the string except when a positive fretCounts entry is below the
   * fret, in which case it returns stringBase plus that entry. For the banjo fifth string,
   * stringBase p-5 and count 5 give p, so the result is p either way; with a capo of 7 on a string
   * listed as p and no base fret, fret 8 gives p+7.
   */
  public final int getPitchAtFret(int string, int fret)
    {
    if ((string < 0) || (string >= this.strings.length))
      {
      return -1;
      }
    int strPitch = this.strings[string];
    if (this.fretCounts != null)
      {
      int count = this.fretCounts[string];
      // A fret at or below the floor, or a floor of 0, keeps the listed pitch.
      if ((count > 0) && (fret > count))
        {
        strPitch = this.stringBase[string] + count;
        }
      }
    return strPitch;
    }

  /**
   * Raw per-string base pitch with no fret added; -1 for a bad index or missing stringBase.
   */
  public final int getStringBase(int string)
    {
    if ((this.stringBase == null) || (string < 0) ||
            (string >= this.stringBase.length))
      {
      return -1;
      }
    return this.stringBase[string];
    }

  /**
   * The pitch at the string's lowest usable fret, which matches getPitch at fret 0. A negative
   * floor only comes from a bad index, which is caught before stringBase is indexed.
   */
  public final int getMaxPitch(int string)
    {
    int floor = getFretFloor(string);
    if (floor < 0)
      {
      return -1;
      }
    return this.stringBase[string] + floor;
    }

  /**
   * Collects every distinct pitch reachable from minFret to maxFretIn on every string. The TreeSet
   * both removes duplicates across strings and keeps the pitches in ascending order for the
   * conversion. An empty range (minFret above maxFretIn) gives an empty result.
   */
  public final int[] getPitchesInRange(int minFret, int maxFretIn,
          Boolean[] enabledStrings, boolean flatOrSharp)
    {
    TreeSet uniqueAbsPitches = new TreeSet();
    for (int string = 0; string < this.strings.length; string++)
      {
      for (int fret = minFret; fret <= maxFretIn; fret++)
        {
        int pitch = getPitch(string, fret);
        // Skips unplayable frets (-1 from getPitch), strings whose enabledStrings entry is not
        // true, and, when flatOrSharp is set, pitches that NoteNames.isAccidental flags.
        // enabledStrings, if given, must have an entry for every string.
        if ((pitch < 0) ||
                ((enabledStrings != null) && !BooleanHelper.isTrue(
                  enabledStrings[string])) ||
                (flatOrSharp && NoteNames.isAccidental(pitch)))
          continue;
        // Autoboxed into the set, so a pitch reached on two strings is kept once.
        uniqueAbsPitches.add(pitch);
        }
      }
    // ArrayUtil.toIntArray turns the set into the returned int array.
    return ArrayUtil.toIntArray(uniqueAbsPitches);
    }

  /**
   * Computes the course layout once and reports whether it differs from type 1.
   */
  public final boolean hasVariant()
    {
    if (this.variantType == 0)
      {
      int type;
      // The tests run in a fixed order and the first match wins. "charangoHatun" must come before
      // the six-string test, or charangoHatun6 would get type 3.
      if (this.name.startsWith("charangoHatun"))
        {
        type = 5;
        }
      else if ((this.strings.length == 6) && (this.fretCounts == null))
        {
        // Six-string tunings without base frets or capo get type 3 regardless of name. A
        // six-string tuning first queried while a capo is set has fretCounts and so falls to the
        // later tests, and that result is then cached.
        type = 3;
        }
      else if (this.name.startsWith("charango"))
        {
        type = 4;
        }
      else if (this.name.startsWith("cumbus"))
        {
        type = 3;
        }
      else
        {
        type = this.name.startsWith("violaCaipira") ? 2 : 1;
        }
      this.variantType = type;
      }
    // Types 2 to 5 count as having a variant; createDoubled relies on this check before building
    // anything.
    return (1 != this.variantType);
    }

  /**
   * Caches the prefix test on first call. Unlike hasVariant it depends only on name, so the cache
   * cannot go stale.
   */
  public final boolean isCharangoOrCumbus()
    {
    if (this.charangoOrCumbus == null)
      {
      String name = this.name;
      this.charangoOrCumbus = name.startsWith("charango") ||
              name.startsWith("cumbus");
      }
    return this.charangoOrCumbus;
    }

  /**
   * True only when a non-empty capo was given; base frets alone do not count.
   */
  public final boolean hasCapo()
    {
    return this.capo != null;
    }

  /**
   * Performs the same test as hasCapo.
   */
  public final boolean hasCapoSet()
    {
    return this.capo != null;
    }

  /**
   * Tells whether the capo on this string sits above its base fret and so changes where the string
   * starts. For the banjo fifth string with base 5, a capo of 3 gives false and 7 gives true. The
   * index is not range-checked.
   */
  public final boolean isAboveBaseFrets(int string)
    {
    if (this.capo == null)
      {
      return false;
      }
    int stringCapo = this.capo[string];
    if (stringCapo < 1)
      {
      return false;
      }
    if (this.baseFrets == null)
      {
      return true;
      }
    // Without base frets, any capo of 1 or more counts as above.
    return stringCapo > this.baseFrets[string];
    }

  /**
   * Shows only the internal name, so log output of findIncomplete prints the key, not the label.
   */
  @Override
  public final String toString()
    {
    return this.name;
    }

  /**
   * A value below 1 removes the capo entirely, rather than storing zeros.
   */
  public final void setUniformCapo(int newUniformCapo)
    {
    if (newUniformCapo < 1)
      {
      setCapo(null);
      return;
      }
    // Builds one entry per string; fretCounts in updateDerived then takes the larger of this value
    // and each base fret.
    int[] capo = new int[this.strings.length];
    for (int i = 0; i < capo.length; i++)
      {
      capo[i] = newUniformCapo;
      }
    setCapo(capo);
    }

  /**
   * Stores the array as given without cloning, so later edits by the caller change the capo
   * without rerunning updateDerived. Passing null restores the state derived from base frets
   * alone.
   */
  public final void setCapo(int[] newCapo)
    {
    this.capo = newCapo;
    updateDerived();
    }

  /**
   * Writes name, label and the three array fields separated by section signs, always five fields,
   * which parse reads back through its five-part branch.
   */
  public final String toSerialized()
    {
    String serialisedParts = serializeParts();
    return name + "\u00a7" + label + "\u00a7" + serialisedParts;
    }

  /**
   * Produces the three array fields; strings and baseFrets go through
   * SerializationUtil.intArrayToString, and a missing capo becomes an empty field rather than
   * being left out.
   */
  public final String serializeParts()
    {
    final String strNameStr = SerializationUtil.intArrayToString(strings);
    final String confNameStr = SerializationUtil.intArrayToString(baseFrets);

    final String capoNameStr;
    if (capo == null)
      {
      capoNameStr = "";
      }
    else
      {
      String[] q = NoteNames.currentNames;
      // Records which global naming set NoteNames uses (plain 0, sharp 1, flat 3, any other 2) so
      // it can be reselected after the capo loop.
      final int flatSharpsMode = q == NoteNames.namesPlain ? 0 : q == NoteNames.namesFlat ? 3 : q == NoteNames.namesSharp ? 1 : 2;
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < capo.length; ++i)
        {
        // Each capo fret is written as its value divided by 12 followed by NoteNames.noteName of
        // the value; a capo of 3 gives "0" followed by NoteNames.noteName(3). Entries are joined
        // with ';'.
        builder.append(capo[i] / 12);
        builder.append(NoteNames.noteName(capo[i]));
        if (i < capo.length - 1)
          {
          builder.append(';');
          }
        }
      // Reselects the naming set recorded before the loop, so the global note naming ends as it
      // started.
      NoteNames.selectNames(flatSharpsMode);
      capoNameStr = builder.toString();
      }
    // The capo field comes last, so a tuning without a capo ends its serialized text with a bare
    // separator.
    return strNameStr + "\u00a7" + confNameStr + "\u00a7" + capoNameStr;
    }

  }
