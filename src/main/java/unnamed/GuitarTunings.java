/*
 * Supplies fixed defaults to the FontBase machinery: a sixteen-entry int table, a 262-entry table
 * of Tuning objects looked up by name, and overrides that return constants or one of those two
 * tables. Both tables are static, so they are built once when the class is initialized and are
 * shared by every instance of every concrete subclass. The class adds no per-instance state. The
 * constructor only forwards its arguments, and each getter returns its value without computing
 * anything, so callers may use them in any order and any number of times.
 */
package unnamed;

/**
 * Declared abstract, so it cannot be created directly. Every instance is a subclass object that
 * inherits these defaults and reads the same two static tables.
 */
public abstract class GuitarTunings extends FontBase {
  /**
   * Final only stops the field from being reassigned; the elements can still be written.
   * getFretPositions hands out this very array, so a change to any element is seen by every
   * instance and by every later call. The values are used in the order written and are not sorted.
   * For example, entry 0 is 24 and entry 15 is 18.
   */
  public static final int[] pitchOffsets = new int[] {
    24, 25, 27, 26, 28, 29, 30, 105,        //     0- 7
    15, 104, 0, 1, 2, 19, 20, 18,           //    8-15
  };

  /**
   * Each entry is whatever Tuning.byName returns for the exact string shown. The entries are
   * evaluated one by one, in order, during static initialization, so all 262 lookups run once when
   * the class is first initialized and never again. If any lookup throws, the class fails to
   * initialize and neither table can be used. An entry's position is the index noted beside it.
   * Inserting or removing a name shifts every later index, so code that stores an index into this
   * table would then get a different tuning.
   */
  public static final Tuning[] tunings = new Tuning[] {
    Tuning.byName("guitar"),                //     0
    Tuning.byName("g_AHigh"),               //     1
    Tuning.byName("g_ALow"),                //     2
    Tuning.byName("g_A#High"),              //     3
    Tuning.byName("g_A#Low"),               //     4
    Tuning.byName("g_A#Modal"),             //     5
    Tuning.byName("Admiral"),               //     6
    Tuning.byName("AllFourths"),            //     7
    Tuning.byName("g_Asus2Modal"),          //     8
    Tuning.byName("g_Asus4Modal"),          //     9
    Tuning.byName("AugFourths"),            //    10
    Tuning.byName("g_BFlat"),               //    11
    Tuning.byName("g_BLow"),                //    12
    Tuning.byName("g_BModal"),              //    13
    Tuning.byName("bajoQuinto"),            //    14
    Tuning.byName("bajoSexto"),             //    15
    Tuning.byName("BalalaikaE"),            //    16
    Tuning.byName("Baritone"),              //    17
    Tuning.byName("Baritone2"),             //    18
    Tuning.byName("Baritone3"),             //    19
    Tuning.byName("Bliss"),                 //    20
    Tuning.byName("Blues"),                 //    21
    Tuning.byName("g_Bsus4Modal"),          //    22
    Tuning.byName("Buzzard"),               //    23
    Tuning.byName("g_C"),                   //    24
    Tuning.byName("g_CLow"),                //    25
    Tuning.byName("g_C LowModal"),          //    26
    Tuning.byName("g_C#Low"),               //    27
    Tuning.byName("C6"),                    //    28
    Tuning.byName("g_C6_2"),                //    29
    Tuning.byName("g_C6Modal"),             //    30
    Tuning.byName("C6th"),                  //    31
    Tuning.byName("g_C15Modal"),            //    32
    Tuning.byName("CADGBE"),                //    33
    Tuning.byName("g_Cello"),               //    34
    Tuning.byName("CGCGCD"),                //    35
    Tuning.byName("Cittern1"),              //    36
    Tuning.byName("Cittern2"),              //    37
    Tuning.byName("Collins"),               //    38
    Tuning.byName("Cooder"),                //    39
    Tuning.byName("g_CrossA"),              //    40
    Tuning.byName("g_CrossC"),              //    41
    Tuning.byName("g_CrossD"),              //    42
    Tuning.byName("g_CrossE"),              //    43
    Tuning.byName("g_CrossG"),              //    44
    Tuning.byName("g_Csus2Modal"),          //    45
    Tuning.byName("g_Csus4Modal"),          //    46
    Tuning.byName("g_Csus4+9Modal"),        //    47
    Tuning.byName("g_CWahine"),             //    48
    Tuning.byName("g_D"),                   //    49
    Tuning.byName("g_D6"),                  //    50
    Tuning.byName("g_DLow"),                //    51
    Tuning.byName("g_D#Low"),               //    52
    Tuning.byName("DADDAD"),                //    53
    Tuning.byName("DADEAE"),                //    54
    Tuning.byName("DADGAD"),                //    55
    Tuning.byName("DADGAF"),                //    56
    Tuning.byName("DAEAEE"),                //    57
    Tuning.byName("DGDDAD"),                //    58
    Tuning.byName("DaveyGraham"),           //    59
    Tuning.byName("DMinor"),                //    60
    Tuning.byName("DModal"),                //    61
    Tuning.byName("Dobro"),                 //    62
    Tuning.byName("g_DoubleDropA"),         //    63
    Tuning.byName("g_DoubleDropA#"),        //    64
    Tuning.byName("g_DoubleDropB"),         //    65
    Tuning.byName("g_DoubleDropC"),         //    66
    Tuning.byName("g_DoubleDropC#"),        //    67
    Tuning.byName("DoubleDropD"),           //    68
    Tuning.byName("g_DoubleDropD1"),        //    69
    Tuning.byName("g_DoubleDropD#"),        //    70
    Tuning.byName("g_DoubleDropE "),        //    71
    Tuning.byName("g_DoubleDropF"),         //    72
    Tuning.byName("g_DoubleDropF#"),        //    73
    Tuning.byName("g_DoubleDropG"),         //    74
    Tuning.byName("g_DoubleDropG#"),        //    75
    Tuning.byName("g_DropA"),               //    76
    Tuning.byName("DroppedA"),              //    77
    Tuning.byName("g_DropA#"),              //    78
    Tuning.byName("g_DropB"),               //    79
    Tuning.byName("g_DropBStdVar"),         //    80
    Tuning.byName("DropC"),                 //    81
    Tuning.byName("g_DropC#I"),             //    82
    Tuning.byName("g_DropC#"),              //    83
    Tuning.byName("g_DropD1"),              //    84
    Tuning.byName("DropDb"),                //    85
    Tuning.byName("g_DropD#"),              //    86
    Tuning.byName("DropDHalfStepDown"),     //    87
    Tuning.byName("g_DropE"),               //    88
    Tuning.byName("g_DropF"),               //    89
    Tuning.byName("g_DropF#"),              //    90
    Tuning.byName("g_DropG"),               //    91
    Tuning.byName("g_DropG#"),              //    92
    Tuning.byName("g_Dsus2Modal"),          //    93
    Tuning.byName("g_Dsus4Modal"),          //    94
    Tuning.byName("g_EModal"),              //    95
    Tuning.byName("EAEGBE"),                //    96
    Tuning.byName("Eb"),                    //    97
    Tuning.byName("EFlat"),                 //    98
    Tuning.byName("EFlatModal"),            //    99
    Tuning.byName("g_Esus2Modal"),          //   100
    Tuning.byName("g_Esus4Modal"),          //   101
    Tuning.byName("g_FHigh"),               //   102
    Tuning.byName("g_FLow"),                //   103
    Tuning.byName("g_F#"),                  //   104
    Tuning.byName("g_F#High"),              //   105
    Tuning.byName("g_F#Low"),               //   106
    Tuning.byName("FACGCE"),                //   107
    Tuning.byName("Face"),                  //   108
    Tuning.byName("Fourths"),               //   109
    Tuning.byName("FourTwenty"),            //   110
    Tuning.byName("g_Gambe"),               //   111
    Tuning.byName("G6"),                    //   112
    Tuning.byName("g_G6Modal"),             //   113
    Tuning.byName("g_GHigh"),               //   114
    Tuning.byName("g_GLow"),                //   115
    Tuning.byName("g_GModal"),              //   116
    Tuning.byName("g_G#High"),              //   117
    Tuning.byName("g_G#Low"),               //   118
    Tuning.byName("GMinor"),                //   119
    Tuning.byName("g_Gsus2Modal"),          //   120
    Tuning.byName("g_Gsus4Modal"),          //   121
    Tuning.byName("g_Guitarlele"),          //   122
    Tuning.byName("HalfBent"),              //   123
    Tuning.byName("Hendrix"),               //   124
    Tuning.byName("g_HighG"),               //   125
    Tuning.byName("HotType"),               //   126
    Tuning.byName("g_Iris"),                //   127
    Tuning.byName("JelGi"),                 //   128
    Tuning.byName("JimmyPage"),             //   129
    Tuning.byName("KakiKing"),              //   130
    Tuning.byName("Kottke"),                //   131
    Tuning.byName("Layover"),               //   132
    Tuning.byName("Leadbelly"),             //   133
    Tuning.byName("Lefty"),                 //   134
    Tuning.byName("g_LoveBuzz"),            //   135
    Tuning.byName("Lute"),                  //   136
    Tuning.byName("MagicFarmer"),           //   137
    Tuning.byName("MajorSixth"),            //   138
    Tuning.byName("MajorThird"),            //   139
    Tuning.byName("Mandoguitar"),           //   140
    Tuning.byName("Mayfield"),              //   141
    Tuning.byName("MinorSixth"),            //   142
    Tuning.byName("MinorThird"),            //   143
    Tuning.byName("MajorThird2"),           //   144
    Tuning.byName("MajorThird3"),           //   145
    Tuning.byName("ModalD"),                //   146
    Tuning.byName("ModalG"),                //   147
    Tuning.byName("NST"),                   //   148
    Tuning.byName("g_OctaveLow"),           //   149
    Tuning.byName("g_OpenPage"),            //   150
    Tuning.byName("OpenA"),                 //   151
    Tuning.byName("OpenAMinor"),            //   152
    Tuning.byName("g_OpenB"),               //   153
    Tuning.byName("OpenC"),                 //   154
    Tuning.byName("OpenD"),                 //   155
    Tuning.byName("OpenD5"),                //   156
    Tuning.byName("OpenD6"),                //   157
    Tuning.byName("OpenD7"),                //   158
    Tuning.byName("OpenDMaj7"),             //   159
    Tuning.byName("OpenDMinor"),            //   160
    Tuning.byName("OpenE"),                 //   161
    Tuning.byName("OpenE6"),                //   162
    Tuning.byName("OpenE7"),                //   163
    Tuning.byName("OpenEMaj7"),             //   164
    Tuning.byName("OpenEMinor"),            //   165
    Tuning.byName("g_OpenF"),               //   166
    Tuning.byName("OpenF"),                 //   167
    Tuning.byName("g_OpenF#"),              //   168
    Tuning.byName("OpenG"),                 //   169
    Tuning.byName("OpenGMaj7"),             //   170
    Tuning.byName("g_OpenGDobro"),          //   171
    Tuning.byName("g_OpenGOverC"),          //   172
    Tuning.byName("Orkney"),                //   173
    Tuning.byName("Overtone"),              //   174
    Tuning.byName("Pelican"),               //   175
    Tuning.byName("Pentatonic"),            //   176
    Tuning.byName("PortugueseCoimbra"),     //   177
    Tuning.byName("PortugueseLisboa"),      //   178
    Tuning.byName("Processional"),          //   179
    Tuning.byName("RainSong"),              //   180
    Tuning.byName("RoryGallagher"),         //   181
    Tuning.byName("SlightlyLowE"),          //   182
    Tuning.byName("SlowMotion"),            //   183
    Tuning.byName("Sitar"),                 //   184
    Tuning.byName("Spirit"),                //   185
    Tuning.byName("Tarboulton"),            //   186
    Tuning.byName("g_Terz"),                //   187
    Tuning.byName("TopJimmy"),              //   188
    Tuning.byName("Toulouse"),              //   189
    Tuning.byName("Triqueen"),              //   190
    Tuning.byName("guitarUkulele"),         //   191
    Tuning.byName("1stepdown"),             //   192
    Tuning.byName("12stepdown"),            //   193
    Tuning.byName("112stepsdown"),          //   194
    Tuning.byName("2stepsup"),              //   195
    Tuning.byName("g_5-StringBaritone"),        //   196
    Tuning.byName("g_5-StringCebol\u00e3oE"),   //   197
    Tuning.byName("g_5-StringCelloblaster"),    //   198
    Tuning.byName("g_5-StringOpenG"),           //   199
    Tuning.byName("g_5-StringRioabaixoG"),      //   200
    Tuning.byName("g_5-StringRioacimaC"),       //   201
    Tuning.byName("g_5-StringStandard"),        //   202
    Tuning.byName("g_7-StringAHigh"),           //   203
    Tuning.byName("g_7-StringALow"),            //   204
    Tuning.byName("g_7-StringA#Low"),           //   205
    Tuning.byName("g_7-StringCHigh"),           //   206
    Tuning.byName("g_7-StringCLow"),            //   207
    Tuning.byName("g_7-StringC#Low"),           //   208
    Tuning.byName("g_7-StringChoro"),           //   209
    Tuning.byName("g_7-StringDLow"),            //   210
    Tuning.byName("g_7-StringD#Low"),           //   211
    Tuning.byName("g_7-StringDropA"),           //   212
    Tuning.byName("g_7-StringDropA1"),          //   213
    Tuning.byName("g_7-StringDropA#"),          //   214
    Tuning.byName("g_7-StringDropB"),           //   215
    Tuning.byName("g_7-StringDropB1"),          //   216
    Tuning.byName("g_7-StringDropC"),           //   217
    Tuning.byName("g_7-StringDropC#"),          //   218
    Tuning.byName("g_7-StringDropD"),           //   219
    Tuning.byName("g_7-StringDropD#"),          //   220
    Tuning.byName("g_7-StringDropE"),           //   221
    Tuning.byName("g_7-StringDropF"),           //   222
    Tuning.byName("g_7-StringDropF#"),          //   223
    Tuning.byName("g_7-StringDropG"),           //   224
    Tuning.byName("g_7-StringDropG#"),          //   225
    Tuning.byName("g_7-StringELow"),            //   226
    Tuning.byName("g_7-StringFLow"),            //   227
    Tuning.byName("g_7-StringF#Low"),           //   228
    Tuning.byName("g_7-StringGLow"),            //   229
    Tuning.byName("g_7-StringG#Low"),           //   230
    Tuning.byName("g_7-StringMajorThird"),      //   231
    Tuning.byName("g_7-StringOctaveLow"),       //   232
    Tuning.byName("g_7-StringRussian"),         //   233
    Tuning.byName("g_7-StringRussianDropC"),    //   234
    Tuning.byName("g_7-StringRussianOpenG"),    //   235
    Tuning.byName("g_7-StringStandard"),        //   236
    Tuning.byName("g_7-StringThirdsLow"),       //   237
    Tuning.byName("g_8-StringA"),               //   238
    Tuning.byName("g_8-StringA6"),              //   239
    Tuning.byName("g_8-StringAHigh"),           //   240
    Tuning.byName("g_8-StringB11"),             //   241
    Tuning.byName("g_8-StringBaroque"),         //   242
    Tuning.byName("g_8-StringC13"),             //   243
    Tuning.byName("g_8-StringC6"),              //   244
    Tuning.byName("g_8-StringCharlieHunter"),   //   245
    Tuning.byName("g_8-StringD6"),              //   246
    Tuning.byName("g_8-StringD9"),              //   247
    Tuning.byName("g_8-StringDropD"),           //   248
    Tuning.byName("g_8-StringDropE"),           //   249
    Tuning.byName("g_8-StringDropEA"),          //   250
    Tuning.byName("g_8-StringE"),               //   251
    Tuning.byName("g_8-StringE13"),             //   252
    Tuning.byName("g_8-StringE7"),              //   253
    Tuning.byName("g_8-StringE9"),              //   254
    Tuning.byName("g_8-StringF"),               //   255
    Tuning.byName("g_8-StringRenaisLute"),      //   256
    Tuning.byName("g_8-StringF6"),              //   257
    Tuning.byName("g_8-StringG13"),             //   258
    Tuning.byName("g_8-StringG6"),              //   259
    Tuning.byName("g_8-StringOpenG"),           //   260
    Tuning.byName("g_8-StringStandard"),        //   261
  };

  /**
   * Holds nothing of its own. All three arguments go straight to the FontBase constructor, so
   * their meaning and any checks on them are decided there.
   */
  public GuitarTunings(Document appContext, String groupName, String name) {
    super(appContext, groupName, name);
  }

  /**
   * Returns the constant 12 on every call, whatever the constructor arguments. The value is not
   * derived from pitchOffsets, which has 16 entries, or from the length of tunings, so changing
   * either table leaves this result unchanged.
   */
  @Override
  public int getDefaultStringCount() {
    return 12;
  }

  /**
   * Returns the constant 24. It equals pitchOffsets[0] but is written as a separate literal, so
   * changing the table entry does not change this result, and changing this result does not change
   * the table.
   */
  @Override
  public int getDefaultInstrument() {
    return 24;
  }

  /**
   * Names the tuning that sits at index 0 of the tunings table. Because this method returns a
   * plain literal instead of reading tunings[0], reordering the table or renaming its first entry
   * breaks the match unless this string is updated too.
   */
  @Override
  public String getDefaultTuningName() {
    return "guitar";
  }

  /**
   * Returns the static pitchOffsets array itself, not a copy. Every caller on every instance gets
   * the same object, so writing into the returned array changes what all later calls return.
   */
  @Override
  public int[] getFretPositions() {
    return pitchOffsets;
  }

  /**
   * Returns the shared static tunings array by reference, with all 262 entries already resolved
   * during class initialization. Callers that pick tunings by index depend on the order of the
   * table. A caller that overwrites an element replaces that tuning for every instance, because
   * there is only one array.
   */
  @Override
  public Tuning[] getDefaultTunings() {
    return tunings;
  }
}
