/*
 * Turns a fretted tone into the number or text shown for it, chosen by an integer label type and
 * read against a root, chord, key or grip. The number methods return -1 when the selected
 * colour-table index is 0, and fall back to 1 when a label cannot be parsed. The longest-label
 * methods pick the widest text a type can show and otherwise fall back to getPlaceholder.
 * spellNote is shared by getLabel and getLongestSpelling.
 */
package unnamed;


public abstract class FretboardText {
    /**
     * Gives -1 for a blank name, colour-table index 0 or an unknown type; types 0, 1 and 5 give
     * the western index of name under a non-western style, else NoteNames.toValue of tone offset
     * by -root.
     */
    public static int getFretNumber(int labelType, int root, int tone, String name) {
        if (StringUtils.isNotBlank(name) && App.settingsStore.colorTables.selectedIndex != 0) {
            String number;
            switch(labelType) {
                case 0:
                case 1:
                    if (AppModels.appModel.notationStyle != NotationStyle.WESTERN) {
                        return NoteNotation.getWesternIndex(name);
                    }

                    return NoteNames.toValue(tone, -root);
                case 2:
                    if (AppModels.appModel.notationStyle != NotationStyle.WESTERN) {
                        return NoteNotation.getWesternIndex(name);
                    } else {
                        // Drops the first character of the degree label at the tone's offset from
                        // root and parses the rest, falling back to 1.
                        number = NoteNames.degreeLabels[NoteNames.toValue(tone, -root)].substring(1);

                        try {
                            return Integer.parseInt(number);
                        } catch (NullPointerException e) {
                            return 1;
                        } catch (NumberFormatException e) {
                            return 1;
                        }
                    }
                case 3:
                    // name is non-blank here, so substring(1) cannot fail; a one-character name
                    // leaves an empty string, which fails to parse and yields 1.
                    number = name.substring(1);

                    try {
                        return Integer.parseInt(number);
                    } catch (NullPointerException e) {
                        return 1;
                    } catch (NumberFormatException e) {
                        return 1;
                    }
                case 4:
                    // Skips one leading non-digit, so "b3" parses as 3 and "5" as 5; charAt(0) is
                    // safe because name is not blank.
                    number = name.substring(!Character.isDigit(name.charAt(0)) ? 1 : 0);

                    try {
                        return Integer.parseInt(number);
                    } catch (NullPointerException e) {
                        return 1;
                    } catch (NumberFormatException e) {
                        return 1;
                    }
                case 5:
                    if (AppModels.appModel.notationStyle != NotationStyle.WESTERN) {
                        return NoteNotation.getWesternIndex(name);
                    }

                    return NoteNames.toValue(tone, -root);
                default:
                    return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Chord counterpart of getFretNumber; colour-table index 0 gives -1 before the chord is
     * checked, and a null chord gives the tone's value at offset 0.
     */
    public static int getToneNumber(int labelType, ChordDef chord, int tone) {
        if (App.settingsStore.colorTables.selectedIndex != 0) {
            String number;
            if (chord != null) {
                switch(labelType) {
                    case 0:
                    case 1:
                        tone = AppModels.appModel.notationStyle != NotationStyle.WESTERN ? NoteNotation.getWesternIndex(NoteNotation.getNoteName(tone)) : NoteNames.toValue(tone, -chord.baseTone);
                        return tone;
                    case 2:
                        // Under western notation this is the distance from the base tone's name to
                        // this tone's name, plus one.
                        return AppModels.appModel.notationStyle != NotationStyle.WESTERN ? NoteNotation.getWesternIndex(chord.getToneName(tone)) : NoteNames.getDistance(chord.getToneName(chord.baseTone), chord.getToneName(tone)) + 1;
                    case 3:
                        number = chord.getIntervalName(tone).substring(1);

                        try {
                            return Integer.parseInt(number);
                        } catch (NullPointerException e) {
                            return 1;
                        } catch (NumberFormatException e) {
                            return 1;
                        }
                    case 4:
                        number = chord.getDegreeName(tone);
                        // The blank check guards charAt(0) below; a blank degree name yields -1
                        // rather than the fallback 1.
                        if (StringUtils.isNotBlank(number)) {
                            number = number.substring(!Character.isDigit(number.charAt(0)) ? 1 : 0);

                            try {
                                return Integer.parseInt(number);
                            } catch (NullPointerException e) {
                                return 1;
                            } catch (NumberFormatException e) {
                                return 1;
                            }
                        }

                        return -1;
                    case 5:
                        tone = AppModels.appModel.notationStyle != NotationStyle.WESTERN ? NoteNotation.getWesternIndex(NoteNotation.getNoteName(tone)) : NoteNames.toValue(tone, -chord.baseTone);
                        return tone;
                    default:
                        return -1;
                }
            } else {
                return NoteNames.toValue(tone, 0);
            }
        } else {
            return -1;
        }
    }

    /**
     * Key counterpart of getFretNumber; under western notation type 2 asks the key for the tone's
     * degree.
     */
    public static int getDegreeNumber(int labelType, Scale key, int tone, String name) {
        if (StringUtils.isNotBlank(name) && App.settingsStore.colorTables.selectedIndex != 0) {
            String number;
            switch(labelType) {
                case 0:
                case 1:
                    if (AppModels.appModel.notationStyle != NotationStyle.WESTERN) {
                        return NoteNotation.getWesternIndex(name);
                    }

                    return NoteNames.toValue(tone, -key.root);
                case 2:
                    if (AppModels.appModel.notationStyle != NotationStyle.WESTERN) {
                        return NoteNotation.getWesternIndex(name);
                    } else {
                        return key.getDegree(tone);
                    }
                case 3:
                    number = name.substring(1);

                    try {
                        return Integer.parseInt(number);
                    } catch (NullPointerException e) {
                        return 1;
                    } catch (NumberFormatException e) {
                        return 1;
                    }
                case 4:
                    // Unlike the other methods, type 4 parses only the first character, so a name
                    // starting with a non-digit yields 1.
                    number = name.substring(0, 1);

                    try {
                        return Integer.parseInt(number);
                    } catch (NullPointerException e) {
                        return 1;
                    } catch (NumberFormatException e) {
                        return 1;
                    }
                case 5:
                    if (AppModels.appModel.notationStyle != NotationStyle.WESTERN) {
                        return NoteNotation.getWesternIndex(name);
                    }

                    return NoteNames.toValue(tone, -key.root);
                default:
                    return -1;
            }
        } else {
            return -1;
        }
    }

    public static String getLabel(int labelType, int root, int tone, String name) {
        switch(labelType) {
            case 0:
            case 1:
                return NoteNotation.getNoteName(tone);
            case 2:
                return spellNote(name, root, tone);
            case 3:
                return NoteNames.degreeLabels[NoteNames.toValue(tone, -root)];
            case 4:
                String[] noteNames = NoteNames.noteNames;
                // Adding 12 lifts a negative distance and the modulo trims one of 12 or more: tone
                // 2 with root 9 gives -7, then 5.
                int distance = tone - root;

                while(distance < 0) {
                    distance += 12;
                }

                int degree = distance % 12;
                return NoteNames.degreeLabels[degree];
            case 5:
            default:
                return null;
        }
    }

    public static String getToneText(int labelType, ChordDef chord, int tone) {
        if (chord != null) {
            switch(labelType) {
                case 0:
                case 1:
                    return NoteNotation.getNoteName(tone);
                case 2:
                    return NoteNotation.toDisplayName(chord.getToneName(tone));
                case 3:
                    return chord.getIntervalName(tone);
                case 4:
                    return chord.getDegreeName(tone);
                default:
                    break;
            }
        }

        return null;
    }

    /**
     * Type 5 gives the finger number on stringIndex, or null where no finger sits; an unknown type
     * is logged and gives null.
     */
    public static String getDotText(int labelType, Grip pattern, int tone, int stringIndex) {
        switch(labelType) {
            case 0:
            case 1:
                return NoteNotation.getNoteName(tone);
            case 2:
                return NoteNotation.toDisplayName(pattern.tuning.chord.getToneName(tone));
            case 3:
                return pattern.tuning.chord.getIntervalName(tone);
            case 4:
                return pattern.tuning.chord.getDegreeName(tone);
            case 5:
                // The finger numbers are kept in the grip's fingering until its frets change.
                if (pattern.fingeringCache == null) {
                    pattern.fingeringCache = new GripFingering(pattern);
                }
                GripFingering fingering = pattern.fingeringCache;
                // Assign finger numbers once, fret by fret, leaving spare fingers for skipped frets
                if (fingering.fingers == null) {
                    // Strings whose fret the scan never reaches keep 0, which later reads as no
                    // finger.
                    fingering.fingers = new int[pattern.frets.length];
                    int fingerCount = pattern.getFingerCount();
                    boolean barre = pattern.hasBarre();
                    // Fingers the grip does not need, out of four, can be spent to leave a finger
                    // free for each skipped fret.
                    int spareFingers = 4 - fingerCount;
                    int finger = 1;
                    int lastFret = -1;

                    fretLoop:
                    for(int fret = pattern.baseFret; fret <= pattern.maxFret; ++fret) {
                        for(int string = 0; string < pattern.frets.length; ++string) {
                            if (pattern.frets[string] == fret) {
                                // A two-finger grip whose first fretted note is on base fret 2
                                // starts with finger 2 and spends a spare.
                                if (finger == 1 && pattern.baseFret == 2 && fret == 2 && fingerCount == 2) {
                                    ++finger;
                                    --spareFingers;
                                } else if (lastFret > 0 && fret > lastFret + 1) {
                                    int gap = fret - lastFret - 1;
                                    if (spareFingers > 0) {
                                        int skip = Math.min(spareFingers, gap);
                                        finger += skip;
                                        spareFingers -= skip;
                                    }
                                }

                                // Every string on a barre's base fret shares one finger, which
                                // moves on only after the last string at that fret is scanned.
                                if (barre && fret == pattern.baseFret) {
                                    fingering.fingers[string] = finger;
                                } else {
                                    fingering.fingers[string] = finger++;
                                }

                                // Stops once four fingers are used, so later strings keep 0.
                                if (finger > 4) {
                                    break fretLoop;
                                }

                                lastFret = fret;
                            }

                            // Runs on the last string at the base fret whether or not that string
                            // was fretted, closing the barre finger.
                            if (barre && fret == pattern.baseFret && string == pattern.frets.length - 1) {
                                ++finger;
                            }
                        }
                    }

                    fingering.fingers = fingering.fingers;
                }

                int fingerNumber = fingering.fingers[stringIndex];
                if (fingerNumber < 1) {
                    return null;
                }

                return String.valueOf(fingerNumber);
            default:
                App.logger.error("Error getDotText: FretboardInfo unknown");
                return null;
        }
    }

    public static String getNoteName(int labelType, Scale key, int tone) {
        switch(labelType) {
            case 0:
            case 1:
                return NoteNotation.getNoteName(tone);
            case 2:
                return NoteNotation.toDisplayName(key.getToneName(tone));
            case 3:
                return NoteNames.degreeLabels[NoteNames.toValue(tone, -key.root)];
            case 4:
                // Compares pitch classes, so tone 14 matches a key tone of 2 or 14, and returns
                // the degree name at the same index; a tone outside the key gives null.
                int pitchClass = tone % 12;

                for(int index = 0; index < key.tones.size(); ++index) {
                    if (key.tones.get(index) % 12 == pitchClass) {
                        return key.getDegreeNames()[index];
                    }
                }

                return null;
            case 5:
            default:
                return null;
        }
    }

    /**
     * Fallback text for the longest-label methods: "7" for types 0 and 5, empty for 3 and 4, "##"
     * otherwise.
     */
    public static String getPlaceholder(int labelType) {
        String placeholder;
        switch(labelType) {
            case 0:
            case 5:
                placeholder = "7";
                break;
            case 1:
            case 2:
            default:
                placeholder = "##";
                break;
            case 3:
            case 4:
                placeholder = "";
        }

        return placeholder;
    }

    /**
     * Types 1 and 2 return the longest display name among the key's tone names, keeping the first
     * on ties, or an empty string for a null key.
     */
    public static String getLongestLabel(int labelType, Scale key) {
        if (labelType != 2 && labelType != 1) {
            return getPlaceholder(labelType);
        } else {
            String longest = "";
            if (key != null) {
                String[] names = NoteNotation.toDisplayNames(key.toneNames);

                for(int index = 0; index < names.length; ++index) {
                    if (longest.length() < names[index].length()) {
                        longest = names[index];
                    }
                }
            }

            return longest;
        }
    }

    /**
     * Type 1 or a blank name gives "###" under solfège and "##" otherwise; type 2 spells the
     * eleven other tones against name as root and keeps the longest, starting from name itself.
     */
    public static String getLongestSpelling(int labelType, String name) {
        if (labelType != 1 && !StringUtils.isBlank(name)) {
            String longest;
            if (labelType == 2) {
                int root = NoteNames.parseNote(name, true);
                longest = name;

                for(int offset = 1; offset < 12; ++offset) {
                    String spelling = spellNote(name, root, root + offset);
                    if (longest.length() < spelling.length()) {
                        longest = spelling;
                    }
                }

                return longest;
            } else {
                return getPlaceholder(labelType);
            }
        } else {
            name = AppModels.appModel.notationStyle == NotationStyle.SOLFEGE ? "###" : "##";
            return name;
        }
    }

    /**
     * Measures plain note names of the chord's tones, not the chord's spelling; a null chord or
     * other type gets the placeholder.
     */
    public static String getLongestToneLabel(ChordDef chord, int labelType) {
        String longest;
        if (chord != null && (labelType == 2 || labelType == 1)) {
            int[] tones = chord.getTones();
            longest = "";

            for(int index = 0; index < tones.length; ++index) {
                String noteName = NoteNotation.getNoteName(tones[index]);
                if (longest.length() < noteName.length()) {
                    longest = noteName;
                }
            }

            return longest;
        } else {
            return getPlaceholder(labelType);
        }
    }

    /**
     * The degree label at the tone's offset, minus its first character, gives the interval; the
     * root's letter shifted by one less than that is the target letter, and ChordNames.transpose
     * moves name by the semitone distance onto it.
     */
    public static String spellNote(String name, int root, int tone) {
        String number = NoteNames.degreeLabels[NoteNames.toValue(tone, -root)].substring(1);
        int interval = 1;

        // An unparsable interval keeps 1, so the target letter stays the root's own letter.
        try {
            interval = Integer.parseInt(number);
        } catch (NullPointerException e) {
        } catch (NumberFormatException e) {
        }

        // Letter shifting works on western names, so name is converted here and the result
        // converted back for display.
        name = NoteNotation.toWesternName(name);
        int distance = tone - root;
        String letter = name.substring(0, 1);
        String targetLetter = NoteNames.shiftNoteLetter(interval - 1, letter);
        String spelled = ChordNames.transpose(distance, name, targetLetter);
        return NoteNotation.toDisplayName(spelled);
    }

    /**
     * Counts of 1 to 3 get fixed factors; from 4 up the factor grows 4% per item past three,
     * scales by the visible share and is at least 1, so 6 of 10 gives 1.28 * 0.6 = 0.768, raised
     * to 1, while 5 of 5 gives 1.08.
     */
    public static float getScaleFactor(int total, int visible) {
        switch(visible) {
            case 1:
                return 0.5F;
            case 2:
                return 0.67F;
            case 3:
                return 0.8F;
            default:
                return Math.max(1.0F, (1.0F + 0.04F * (float)(total - 3)) * (float)visible / (float)total);
        }
    }
}
