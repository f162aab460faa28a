/*
 * Turns a song into a printable HTML page and builds the tag properties shown with it. renderPage
 * stacks several parts in order: an optional header table of tags, the song body from the
 * superclass wrapped in pre and optionally in columns, chord diagrams drawn offscreen and embedded
 * as PNG data URIs, and an optional full tag table. It then applies font scale and line height to
 * the result. createTagProperty turns one tag line into a display property, formatting key,
 * duration and tuning; collectTags and getTagProperty call it for the song's lines, parsing the
 * song first when it has none. Static helpers create songs and page settings and write edited
 * properties back into a song.
 */
package unnamed;

import de.bravitro.droid.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongColor;
import de.bravitro.droid.fret.FretboardView;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SongPrintExporter extends SongHtmlRenderer {
    
    /**
     * Display order for collectTags, whose loop runs over exactly 23 entries, the current length
     * of this array.
     */
    public static final ChordSheetItemType[] TAGS_ORDER = new ChordSheetItemType[]{ChordSheetItemType.NAME, ChordSheetItemType.KEY, ChordSheetItemType.TIME_SIGNATURE, ChordSheetItemType.TEMPO, ChordSheetItemType.DURATION, ChordSheetItemType.CAPO, ChordSheetItemType.TRANSPOSE, ChordSheetItemType.TITLE, ChordSheetItemType.SUBTITLE, ChordSheetItemType.ARTIST, ChordSheetItemType.ALBUM, ChordSheetItemType.GENRE, ChordSheetItemType.YEAR, ChordSheetItemType.COMPOSER, ChordSheetItemType.LYRICIST, ChordSheetItemType.ARRANGER, ChordSheetItemType.DANCE, ChordSheetItemType.COPYRIGHT, ChordSheetItemType.TAGS, ChordSheetItemType.TUNING, ChordSheetItemType.DRUM_PATTERN, ChordSheetItemType.SPOTIFY_ID, ChordSheetItemType.YOUTUBE};
    /**
     * Lower-case enum names of the tags shown in the header; they are matched against SheetProperty
     * names, which come from the enum name.
     */
    public static final String[] PRINTED_TAG_NAMES = new String[]{"NAME".toLowerCase(), "KEY".toLowerCase(), "TIME_SIGNATURE".toLowerCase(), "TEMPO".toLowerCase(), "DURATION".toLowerCase(), "CAPO".toLowerCase()};

    /**
     * Supplies the localized tag labels and the context for the offscreen FretboardView.
     */
    public final BaseActivity activity;
    
    public SongPrintExporter(BaseActivity context) {
        // Uses the tuning stored in Preferences.
        this(context, Preferences.getInstance().getTuning());
    }

    public SongPrintExporter(BaseActivity context, Tuning tuning) {
        super(tuning);
        activity = context;
        // Assigns the inherited settings field a QuizMessageHelper built from the activity.
        settings = new QuizMessageHelper(context, 3);
    }

    /**
     * Parses non-blank text with a plain SongHtmlRenderer using the preferred tuning and logs the
     * song's name; blank input returns null.
     */
    public static Song createSong(String song) {
        if (StringUtils.isNotBlank(song)) {
            Song createdSong = new SongHtmlRenderer(Preferences.getInstance().getTuning()).parseSong(song);
            App.logger.log("Created song: " + createdSong.getDisplayName());
            return createdSong;
        }
        return null;
    }

    /**
     * Screen settings: font scale follows the system when enabled, columnColor is set to the
     * accent color only for songs with more than one column, and the text color depends on the
     * songbook's dark mode. song may be null, which leaves columnColor unset.
     */
    public static PageSettings createPageSettings(Song song) {
        PageSettings settings = new PageSettings(song, App.getString(2131821474), true);

        if (settings.systemFontScale) {
            settings.fontScale = App.settingsStore.context.getResources().getConfiguration().fontScale;
        }
        if (song != null && song.getColumnCount() > 1) {
            settings.columnColor = ColorUtils2.toHexColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appAccentColor));
        }
        settings.textColor = ColorUtils2.toHexColor(AppModels.getSongbook().darkMode ? App.settingsStore.context.getColor(2131100114) : App.settingsStore.context.getColor(2131100107));
        return settings;
    }

    /**
     * Writes an edited property back into the song as a tag value, adjusting the key for transpose
     * and applying tuning changes.
     */
    public static void applyProperty(Song song, SheetProperty property) {
        ChordSheetItemType chordSheetItemType = PlayerUtils.getType(property.name);
        if (chordSheetItemType != null) {
            String songKey;
            String value;
            if (chordSheetItemType == ChordSheetItemType.KEY) {
                songKey = PlayerUtils.getValue(property);
                // Undoes the display shift: createTagProperty shows the key moved by +transpose,
                // so here it moves by -transpose. With transpose 2, the shown key is shifted by -2
                // before it is stored, and keyIndex is cleared.
                if (StringUtils.isNotBlank(songKey) && song.hasTranspose()) {
                    // Works on a copy, so the caller's property keeps the displayed value.
                    SheetProperty property2 = new SheetProperty(property.name, property.value, property.format, Boolean.valueOf(property.active));
                    property2.value = ChordDef.transposeChordName(songKey, song.getTranspose() * -1);
                    property = property2;
                    song.keyIndex = null;
                }
            }
            song.getClass();
            ChordSheetItemType chordSheetItemType2 = PlayerUtils.getType(property.name);
            if (chordSheetItemType2 != null) {
                song.setTagValue(SongLine.getTagName(SongLine.toLineType(chordSheetItemType2)), PlayerUtils.getValue(property));
            }
            // Accepts either a Tuning object or a tuning label. Chord lines are rebuilt only when
            // setTuning returns true, and an unknown label changes nothing.
            if (chordSheetItemType == ChordSheetItemType.TUNING) {
                Object propertyValue = property.value;
                if (propertyValue instanceof Tuning) {
                    if (song.setTuning((Tuning) propertyValue)) {
                        rebuildChordLines(song);
                    }
                } else if (propertyValue instanceof String) {
                    value = (String) propertyValue;
                    Tuning tuningByName = ChordChooserListener.findByLabel(Tuning.tunings.values(), value);
                    if (tuningByName != null && song.setTuning(tuningByName)) {
                        rebuildChordLines(song);
                    }
                }
            }
        }
    }

    /**
     * Returns null for non-tag lines and for tags without an item type; otherwise it returns a
     * property named by the enum and labelled with localized text.
     */
    public final SheetProperty createTagProperty(Song song, SongLine line) {
        if (line.isTag()) {
            ChordSheetItemType songInfo = SongLine.getItemType(line.tag);
            if (songInfo != null) {
                String label = StoreTexts.getText(activity, songInfo);
                String value = line.getValue();
                if (songInfo == ChordSheetItemType.KEY) {
                    // The key is read from the song's key tag rather than the line, and is shown
                    // transposed by the song's transpose.
                    value = song.getTagValue(ChordProTag.CHORD_PRO_KEY);
                    if (StringUtils.isNotBlank(value) && song.hasTranspose()) {
                        value = ChordDef.transposeChordName(value, song.getTranspose());
                    }
                } else if (songInfo == ChordSheetItemType.DURATION) {
                    // Valid durations are normalized by parsing and formatting them again. Invalid
                    // or unparseable values become empty strings.
                    if (TimeUtils.isValidTime(value)) {
                        try {
                            value = TimeUtils.formatMinutesSeconds(TimeUtils.parseMinutesSeconds(value));
                        } catch (NumberFormatException ex) {
                            AppGlobals.getLogger().warn(StringFormat2.concat("Couldn't format duration: ", value));
                            value = "";
                        }
                    } else {
                        value = "";
                    }
                } else if (songInfo == ChordSheetItemType.TUNING) {
                    // Only Nashville notation uses the song's key index; a null index selects the
                    // plain tuning description.
                    Integer songKeyIndex = AppModels.appModel.notationStyle == NotationStyle.NASHVILLE ? song.getKeyIndex() : null;
                    Tuning tuning = song.tuning;
                    if (songKeyIndex == null) {
                        value = ChordFormatter.describe(tuning);
                    } else {
                        String tuningName = tuning.label;
                        StringBuilder builder = new StringBuilder(tuningName).append(" {");
                        int[] integerValues = ArrayUtil.toIntArray(tuning.strings);
                        for (int j = 0; j < integerValues.length; j++) {
                            int nIndex = integerValues[j];
                            // Makes each string's note relative to the key: key 7 and note 4 give
                            // (4 + 12 - 7) % 12 = 9. Adding 12 keeps the sum non-negative when the
                            // key is above the note.
                            int nnIndex = (((nIndex + 12) + (songKeyIndex * -1)) % 12);
                            builder.append(NoteNotation.getNoteName(nnIndex));
                            if (j < integerValues.length - 1) {
                                builder.append("-");
                            }
                        }
                        // Produces "label {n-n-...} (key note)", followed by the translated capo
                        // word and the max capo when the tuning has a capo.
                        builder.append("} (").append(NoteNotation.getNoteName(songKeyIndex)).append(")");
                        if (tuning.hasCapo()) {
                            String capo = AppLog.getInstance().translate("capo");
                            builder.append(" ").append(capo).append(": ").append(tuning.getMaxCapo());
                        }
                        value = builder.toString();
                    }
                }
                Boolean exportable = songInfo.exportable;
                String keyName = songInfo.name();
                return new SheetProperty(keyName, value, label, exportable);
            }
        }
        return null;
    }

    public final String renderPage(Song song, PageSettings settings) {
        // The header table uses collectTags in its printed-only mode and appears only when
        // showHeaderTags is set.
        StringBuilder pageBuilder = StringFormat2.newBuilder(AppModels.printSettings.showHeaderTags ? HtmlBuilder.buildMultiColumnTable(collectTags(song, true)).concat("<br/><br/>") : "");
        pageBuilder.append(renderHtml(song, settings));
        String page = pageBuilder.toString();
        // Splits into columns only for more than one column, using black when no column color is
        // set.
        if (settings.columns > 1) {
            page = SongHtmlRenderer.wrapInColumns(settings.columns, page, settings.columnColor == null ? "#000000" : settings.columnColor);
        }
        page = StringFormat2.surround("<pre>", page, "</pre><br/><br/>");
        // Separate buffer for the chord images, so it is appended only when something was written
        // to it.
        MultiBuffer builder = new HtmlBuilder(5, (byte) 0);
        // Diagrams are drawn only when enabled, the song is non-null and it has at least one chord
        // instance.
        if (settings.showFretboards && song != null && NullSafeCollections.isNotEmpty(song.getChordInstances())) {
            Tuning tuning = this.tuning;
            BaseActivity context = activity;
            FretboardView fretboardView = new FretboardView(context);
            fretboardView.setIsPrint(true);
            BaseChordPainter chordPainter = new BaseChordPainter(fretboardView, true, true, false);
            chordPainter.forPrint = true;
            chordPainter.setTuning(tuning);
            fretboardView.setFretboardViewPlug(chordPainter);
            fretboardView.setIsBlackWhite(settings.blackAndWhite);
            // Passes null rather than false for any theme other than Dark.
            Boolean darkbackground = null;
            if (settings.theme == AppTheme.Dark) {
                darkbackground = true;
            }
            fretboardView.setDarkBackground(darkbackground);
            builder.appendBreak();
            for (ChordInstance chordInstance : song.getChordInstances()) {
                // Each chord is drawn on a fresh 606x526 bitmap through the same view and painter,
                // and is shown scaled down to 101x81 px.
                Bitmap bitmap = Bitmap.createBitmap(606, 526, Bitmap.Config.ARGB_8888);
                Canvas background = new Canvas(bitmap);
                chordPainter.setGrip(chordInstance.grip, true);
                fretboardView.layout(0, 0, 606, 526);
                fretboardView.draw(background);
                int pixelCount = bitmap.getWidth() * bitmap.getHeight();
                // Sizes the output buffer to the pixel count, as a starting capacity.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(pixelCount);
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                String imgHtml = "<img src='data:image/png;base64," + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT) + "' style='width:101px;height:81px;'/>";
                builder.appendRaw(imgHtml);
            }
            builder.appendBreak();
        }
        if (((StringBuilder) builder.data).length() != 0) {
            page = page.concat(((StringBuilder) builder.data).toString());
        }
        // The footer table uses the full mode of collectTags, with one row for every type in
        // TAGS_ORDER.
        if (AppModels.printSettings.showTags) {
            page = page.concat(HtmlBuilder.buildPropertyTable(collectTags(song, false), false));
        }
        // Font size and line height are applied last so they cover the whole assembled page.
        if (settings.systemFontScale) {
            page = SongHtmlRenderer.applyFontSize(settings, page);
        }
        if (settings.hasZoom()) {
            page = SongHtmlRenderer.applyLineHeight(settings, page);
        }
        return page;
    }


    /**
     * Derives print settings from the screen settings. The theme defaults to Printout both for the
     * page and for looking up the songbook's song color.
     */
    public final PageSettings createPrintSettings(Song song) {
        PageSettings settings = createPageSettings(song);
        settings.printMode = true;
        settings.showHeader = false;
        AppTheme appTheme = AppModels.printSettings.theme;
        if (appTheme == null) {
            appTheme = AppTheme.Printout;
        }
        settings.theme = appTheme;
        SongbookSettings songbookSettings = AppModels.getSongbook();
        appTheme = AppModels.printSettings.theme;
        if (appTheme == null) {
            appTheme = AppTheme.Printout;
        }
        SongColor songColor = songbookSettings.songColorSet.getSongColor(appTheme, null);
        settings.songColor = new SongColor(songColor);
        settings.title = activity.getString(2131823379);
        settings.showFretboards = AppModels.getSongbook().printChords;
        PrintSettings printSettings = AppModels.printSettings;
        settings.blackAndWhite = printSettings.blackAndWhite;
        // The background color is used only when the header tag table is hidden.
        settings.useBackgroundColor = !printSettings.showHeaderTags;
        return settings;
    }

    /**
     * Returns the first tag line whose type name matches name, ignoring case. When none matches,
     * it returns a property with a null value and label whose exportable flag comes from the type,
     * or false for an unknown name.
     */
    public final SheetProperty getTagProperty(Song song, String name) {
        if (!NullSafeCollections.isNotEmpty(song.songLineInfos)) {
            SongHtmlRenderer.parseIfNeeded(song);
        }
        if (NullSafeCollections.isNotEmpty(song.songLineInfos)) {
            for (SongLine line : song.songLineInfos) {
                // Tag lines with no item type are skipped.
                ChordSheetItemType itemType = line.isTag() ? SongLine.getItemType(line.tag) : null;
                if (itemType != null && itemType.name().equalsIgnoreCase(name)) {
                    return createTagProperty(song, line);
                }
            }
        }
        ChordSheetItemType item = PlayerUtils.getType(name);
        boolean exportable = false;
        if (item != null) {
            exportable = item.exportable;
        }
        return new SheetProperty(name, null, null, Boolean.valueOf(exportable));
    }
    
    /**
     * When noneEmpty is true, it keeps only the PRINTED_TAG_NAMES tags, adds value-less
     * placeholders for missing ones and trims time signatures. When false, it keeps every tag that
     * has a value and fills every other TAGS_ORDER type with an empty labelled property. In both
     * modes the output follows TAGS_ORDER, and mapped tags of any other type are dropped.
     */
    public final ArrayList collectTags(Song song, boolean noneEmpty) {
        ArrayList tags = new ArrayList();


        if (!NullSafeCollections.isNotEmpty(song.songLineInfos)) {
            SongHtmlRenderer.parseIfNeeded(song);
        }
        if (NullSafeCollections.isNotEmpty(song.songLineInfos)) {
            HashMap tagMap = new HashMap();
            // Iterates over a snapshot of the song's line list.
            for (SongLine line : new ArrayList<SongLine>(song.songLineInfos)) {
                if (line.isTag()) {
                    SheetProperty event = createTagProperty(song, line);
                    if (event != null) {
                        String name = event.name.toLowerCase();
                        if (event.hasValue() && (!noneEmpty || ArrayUtil.contains(PRINTED_TAG_NAMES, name))) {
                            // Keys are lower-case names, so a later line of the same type replaces
                            // an earlier one.
                            tagMap.put(name, event);
                        }
                    }
                }
            }

            if (noneEmpty) {
                for (String name : PRINTED_TAG_NAMES) {
                    if (!tagMap.containsKey(name)) {
                        // Placeholders carry no value or label and are always marked exportable.
                        tagMap.put(name, new SheetProperty(name, null, null, Boolean.TRUE));
                    }
                }
            }
            for (int i = 0; i < 23; i++) {
                ChordSheetItemType chordSheetItemType = TAGS_ORDER[i];
                String name = chordSheetItemType.name().toLowerCase();
                SheetProperty event = (SheetProperty) tagMap.get(name);
                if (event == null) {
                    // In printed-only mode, a type with no entry is left out.
                    if (noneEmpty) {
                        continue;
                    }
                    String label = StoreTexts.getText(activity, chordSheetItemType);
                    Boolean exportable = chordSheetItemType.exportable;

                    event = new SheetProperty(name, null, label, exportable);
                }
                tags.add(event);
            }

            if (noneEmpty) {
                Iterator it = tags.iterator();
                while (it.hasNext()) {
                    SheetProperty event = (SheetProperty) it.next();
                    // Keeps the time signature only up to its first space, so "3/4 waltz" becomes
                    // "3/4". A value with no space, or one starting with a space, is left as is.
                    if (event.hasValue() && event.name.equalsIgnoreCase("TIME_SIGNATURE")) {
                        String value = PlayerUtils.getValue(event);
                        int idx = value.indexOf(" ");
                        if (idx > 0) {
                            event.value = value.substring(0, idx);
                        }
                    }
                }
            }
        }

        return tags;
    }

}
