/*
 * Holds two unrelated sets of state in shared Object fields, chosen by the constructor: kind 1
 * allocates paths, matrices and arc builders that draw uses to assemble a four-corner outline,
 * while any other kind allocates the string tables of the chord naming chain. In that chain,
 * setStructure stores a new Scale and sets enabled, then calls updateVariations, which picks one
 * suffix per scale degree and calls updateChordNames, which fills the 3×12 name tables and calls
 * updateStringNames. Every method casts the fields to the types one branch stored, so drawing and
 * naming methods only work on an instance built by the matching branch. getChordNameAt reads the
 * tables the naming chain has filled.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;

import de.ralribex.chords.model.ChordStructure;
import de.ralribex.chords.model.Variation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * Depending on the constructor kind, the fields hold either the data for
 * building corner paths or the data for naming chords.
 */
public final class ChordFingering {

    /** Suffixes preferred when choosing a variation. */
    public static final String[] basicSuffixes = {"", "m", "\u00b0", "7", "9", "aug", "m7dim5"};
    /**
     * Kind 1: the Path into which draw collects edges that overlap a corner. Otherwise: an int[7]
     * that updateVariations fills with one of two fixed orders chosen by enabled.
     */
    public final Object degreeOrder;
    /**
     * Kind 1: the scratch PointF holding the current bounds corner in draw. Otherwise: one suffix
     * per scale degree, index 0 to 6, written by updateVariations and appended by getChordNameAt.
     */
    public final Object degreeVariations;
    /**
     * Kind 1: a rectangle path of the bounds. Otherwise: the IntPairList rebuilt from scratch by
     * updateStringNames.
     */
    public final Object stringNames;
    /** Root note names per table row and column. */
    public final Object[] rootNames;
    /** Chord names per table row and column. */
    public final Object[] chordNames;
    /**
     * Kind 1: the four corner arc builders, index 0 top-right, 1 bottom-right, 2 bottom-left, 3
     * top-left. Otherwise it is the same array object as chordNames, so getChordNameAt sees every
     * name written there.
     */
    public Object[] grid;
    /**
     * Kind 1: the scratch path that intersects redraws a corner into. Otherwise: maps each
     * selected variation name to its Variation; a repeated name replaces the earlier entry.
     */
    public final Object variationsByName;
    /**
     * Kind 1: a two-float scratch point for mapping arc points. Otherwise: the ChordStructure that
     * decides whether three, four or five scale degrees are stacked per chord.
     */
    public Serializable structure;
    /**
     * Kind 1: the arc builder reused for every straight edge. Otherwise: the current Scale,
     * replaced only through setStructure.
     */
    public Object key;
    /**
     * Kind 1: a second scratch point for the next corner's start. Otherwise the constructor leaves
     * it null; updateStringNames reads it as a ChordDef and adds tuning entries only when it is
     * set.
     */
    public Serializable tuning;
    /**
     * Kind 1: the path each edge is drawn into before the overlap test. Otherwise it starts null
     * and updateVariations creates a ViewActionHandler on first use.
     */
    public Object handler;
    /**
     * Kind 1: true, which turns on the overlap handling in draw. Otherwise: set by setStructure,
     * and it switches both the degree orders and the chord table layout.
     */
    public boolean enabled;

    /**
     * Both branches assign every final field exactly once; any kind other than 1 takes the naming
     * branch.
     */
    public ChordFingering(int kind) {
        switch (kind) {
            case 1:
                // Prepare for building corner paths
                grid = new ArcPathBuilder[4];
                rootNames = new Matrix[4];
                chordNames = new Matrix[4];
                degreeVariations = new PointF();
                degreeOrder = new Path();
                stringNames = new Path();
                key = new ArcPathBuilder();
                structure = new float[2];
                tuning = new float[2];
                handler = new Path();
                variationsByName = new Path();
                enabled = true;
                for (int i = 0; i < 4; i++) {
                    grid[i] = new ArcPathBuilder();
                    rootNames[i] = new Matrix();
                    chordNames[i] = new Matrix();
                }
                return;
            default: {
                // Prepare for naming chords, starting with the major scale
                Scale itemKey = new Scale(0, ItemInfo.findScale("major"));
                degreeOrder = new int[7];
                degreeVariations = new String[7];
                stringNames = new IntPairList();
                rootNames = new String[3][12];
                grid = chordNames = new String[3][12];
                variationsByName = new HashMap<>();
                structure = ChordStructure.Triad;
                // setStructure runs last because it starts updateVariations and the rest of the
                // chain, which read structure and the arrays allocated above.
                setStructure(itemKey);
                return;
            }
        }
    }

    /**
     * On the main thread this returns the shared EmptyFingering.INSTANCE; on any other thread each
     * call gets a fresh kind-1 instance with its own scratch objects.
     */
    public static ChordFingering getInstance() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            return EmptyFingering.INSTANCE;
        } else {
            return new ChordFingering(1);
        }
    }

    /**
     * Spells the pitch rootTone + fretTone using the letter rootOffset + fretOffset steps along
     * flatNames. Tones are reduced modulo 12 and offsets modulo 7 first, so callers may pass
     * running sums that keep growing.
     */
    public static String getChordName(int rootTone, int rootOffset, int fretTone, int fretOffset) {
        String[] notes = NoteNames.sharpNames;
        rootTone %= 12;
        rootOffset %= 7;
        fretTone %= 12;
        fretOffset %= 7;
        String baseNote = NoteNames.flatNames[rootOffset + fretOffset];
        int baseTone = rootTone + fretTone;

        String name = null;
        // If the letter sits pos entries above the pitch in sharpNames, the pitch lies pos
        // semitones below that letter and gets pos flats; pos 0 means the plain letter.
        for (int pos = 0; pos < 5; pos++) {
            if (notes[baseTone + pos].equals(baseNote)) {
                name = StringConcat.concat(baseNote, StringUtils.repeatString(pos, "b"));
                break;
            }
        }

        /*
         * No flat spelling found.
         * Let's find the first matching sharp note.
         */
        if (name == null) {
            // Raising a low pitch by an octave keeps baseTone - pos at 1 or more, so the downward
            // search never reads a negative index.
            if (baseTone < 5) {
                baseTone += 12;
            }
            // A letter found pos entries below the pitch is raised with pos sharps instead.
            for (int pos = 1; pos < 5; pos++) {
                if (notes[baseTone - pos].equals(baseNote)) {
                    name = StringConcat.concat(baseNote, StringUtils.repeatString(pos, "#"));
                    break;
                }
            }
        }
        /* Shorten names that are too long */
        if (name.length() > 3) {
            // A letter with three or more accidentals is longer than 3 characters and is handed to
            // NoteNames.shorten.
            name = NoteNames.shorten(name);
        }
        return name;
    }

    /**
     * Names the pitch class offset semitones above rootTone, wrapping past 12.
     */
    public static String getNoteName(int rootTone, int offset) {
        return NoteNames.nameOf((rootTone + offset) % 12);
    }

    /**
     * Each corner arc is built in its own frame and placed by a matrix that translates to a bounds
     * corner and rotates; straight edges join the end of one corner to the start of the next.
     * Edges overlapping a corner go to a separate path that is unioned in at the end. All scratch
     * objects are instance fields, so calls on one instance share and overwrite them.
     */
    public void draw(CornerSet shape, float[] cornerSizes, float interpolation, RectF bounds, ActionDispatcher2 listener, Path path) {
        Matrix[] edgeMatrices = (Matrix[]) chordNames;
        float[] points = (float[]) structure;
        ArcPathBuilder[] corners = (ArcPathBuilder[]) grid;
        Matrix[] cornerMatrices = (Matrix[]) rootNames;
        // All three paths are cleared first because moveTo, lineTo, addRect and the union below
        // only append.
        path.rewind();
        Path overlapPath = (Path) degreeOrder;
        overlapPath.rewind();
        Path boundsPath = (Path) stringNames;
        boundsPath.rewind();
        boundsPath.addRect(bounds, Path.Direction.CW);
        int i = 0;
        while (i < 4) {
            PointF point = (PointF) degreeVariations;
            // Without cornerSizes the shape's own size for this corner is used; otherwise
            // cornerSizes[i] is wrapped in a ClampedCornerSize. The corner treatment on the next
            // line uses the same index-to-corner mapping.
            Measurer measurer = cornerSizes == null ? i == 1 ? shape.bottomRightSize : i == 2 ? shape.bottomLeftSize : i != 3 ? shape.topRightSize : shape.topLeftSize : new ClampedCornerSize(cornerSizes[i]);
            LayoutUtils repeater = i == 1 ? shape.bottomRightCorner : i == 2 ? shape.bottomLeftCorner : i == 3 ? shape.topLeftCorner : shape.topRightCorner;
            ArcPathBuilder arc = corners[i];

            // Build the corner path
            repeater.buildCorner(arc, interpolation, measurer.measure(bounds));
            // i=0 gives 90, i=1 gives 180, i=2 gives 270 and i=3 gives 0 degrees, turning the
            // corner frame to face each bounds corner.
            float rotation = (i + 1) % 4 * 90;
            cornerMatrices[i].reset();
            if (i == 1) {
                point.set(bounds.right, bounds.bottom);
            } else if (i == 2) {
                point.set(bounds.left, bounds.bottom);
            } else if (i == 3) {
                point.set(bounds.left, bounds.top);
            } else {
                point.set(bounds.right, bounds.top);
            }
            cornerMatrices[i].setTranslate(point.x, point.y);
            cornerMatrices[i].preRotate(rotation);

            // Apply matrix to arc information to get updated start and end points
            ArcPathBuilder arc1 = corners[i];
            // The edge leaving this corner gets a frame anchored at the arc's end point in shape
            // coordinates, with the same rotation, so the edge frame starts where the corner ends.
            points[0] = arc1.currentX;
            points[1] = arc1.currentY;
            cornerMatrices[i].mapPoints(points);
            edgeMatrices[i].reset();
            edgeMatrices[i].setTranslate(points[0], points[1]);
            edgeMatrices[i].preRotate(rotation);
            i++;
        }
        for (int j = 0; j < 4; j++) {
            ArcPathBuilder arcBuilder = corners[j];
            // (0, initialX) is the corner's start in its own frame; the first corner opens the
            // path there and later corners connect to it with a straight line.
            points[0] = 0f;
            points[1] = arcBuilder.initialX;
            cornerMatrices[j].mapPoints(points);
            if (j == 0) {
                path.moveTo(points[0], points[1]);
            } else {
                path.lineTo(points[0], points[1]);
            }
            corners[j].drawTo(cornerMatrices[j], path);

            /* Record the shadow operation of the corner */
            if (listener != null) {
                // Bit j is cleared for the corner, the arc is finished at its end angle, and its
                // segments are kept with a copy of the matrix, so the snapshot keeps this draw's
                // transform after cornerMatrices[j] is reset on a later call.
                ArcPathBuilder arc1 = corners[j];
                Matrix matrix = cornerMatrices[j];
                boolean flag = false;
                MaterialShapeDrawable drawable = (MaterialShapeDrawable) listener.target;
                BitSet bitSet = drawable.incompatibleShadowOps;
                bitSet.set(j, flag);
                ChordDrawer[] ops = drawable.cornerShadowOps;
                arc1.arcTo(arc1.endAngle);
                ArrayList list = new ArrayList<>(arc1.segments);
                ops[j] = new ChordDrawSnapshot(list, new Matrix(matrix));
            }

            Path edgePath = (Path) handler;
            ArcPathBuilder arc = (ArcPathBuilder) key;
            // The edge runs from this corner's end to the next corner's start, wrapping from 3
            // back to 0.
            int next = (j + 1) % 4;
            ArcPathBuilder arc1 = corners[j];
            points[0] = arc1.currentX;
            points[1] = arc1.currentY;
            cornerMatrices[j].mapPoints(points);
            float[] nextPoints = (float[]) tuning;
            ArcPathBuilder arc2 = corners[next];
            nextPoints[0] = 0f;
            nextPoints[1] = arc2.initialX;
            cornerMatrices[next].mapPoints(nextPoints);

            Matrix matrix = edgeMatrices[j];
            float width = (float) Math.hypot(points[0] - nextPoints[0], points[1] - nextPoints[1]);
            // Shortened by 0.001 and never negative: end points 10 apart give 9.999, coinciding
            // points give 0.
            width = Math.max((width - 0.001f), 0f);

            ArcPathBuilder arc3 = corners[j];
            points[0] = arc3.currentX;
            points[1] = arc3.currentY;
            cornerMatrices[j].mapPoints(points);
            float height;
            if (j == 1 || j == 3) {
                height = Math.abs(bounds.centerX() - points[0]);
            } else {
                height = Math.abs(bounds.centerY() - points[1]);
            }

            // The shared edge builder restarts at its origin facing 270 degrees and gets one
            // straight segment of length width in the edge frame.
            arc.reset(0.0f, 270.0f, 0.0f);
            arc.lineTo(width, 0f);

            /* Where the edge overlaps a neighbouring corner, cut the shape
             * bounds out of it and collect it in the overlap path.
             */
            edgePath.reset();
            arc.drawTo(matrix, edgePath);
            // intersects replaces edgePath with its overlap, and || skips the test against the
            // next corner when the first succeeds. On overlap the edge line is drawn into
            // overlapPath, starting at its own first point, and path gets nothing for this edge.
            if (enabled && (intersects(edgePath, j) || intersects(edgePath, next))) {
                edgePath.op(edgePath, boundsPath, Path.Op.DIFFERENCE);
                points[0] = 0f;
                points[1] = arc.initialX;
                matrix.mapPoints(points);
                overlapPath.moveTo(points[0], points[1]);
                arc.drawTo(matrix, overlapPath);
            } else {
                arc.drawTo(matrix, path);
            }

            if (listener != null) {
                /* Record the shadow operation of the edge */
                Matrix matrix1 = edgeMatrices[j];
                MaterialShapeDrawable drawable = (MaterialShapeDrawable) listener.target;
                // Edge bits are 4 to 7, after the four corner bits; the snapshot is built the same
                // way as for corners.
                drawable.incompatibleShadowOps.set(4 + j, false);
                ChordDrawer[] ops = drawable.edgeShadowOps;
                arc.arcTo(arc.endAngle);
                ArrayList list = new ArrayList<>(arc.segments);
                ops[j] = new ChordDrawSnapshot(list, new Matrix(matrix1));
            }
        }
        // A non-empty overlap path is merged into the outline by union, so those edges still
        // belong to the shape.
        path.close();
        overlapPath.close();
        if (!overlapPath.isEmpty()) {
            path.op(overlapPath, Path.Op.UNION);
        }
    }

    /**
     * Joins the name in row degree, column alignment with a suffix. The seven cells filled by the
     * scale-note layout of updateChordNames map to the degreeVariations index of the degree they
     * hold, e.g. row 1, column 11 holds degree 1 and gets suffix 1.
     */
    public String getChordNameAt(int degree, int alignment) {
        String basicChord = ((String[][]) grid)[degree][alignment];
        if (StringUtils.isBlank(basicChord)) {
            return "";
        }

        int pos = -1;
        String defaultVariation = "";

        if (degree == 0) {
            if (alignment == 11) {
                pos = 3;
            } else if (alignment == 0) {
                pos = 0;
            } else if (alignment == 1) {
                pos = 4;
            }

        } else if (degree == 1) {
            if (alignment == 11) {
                pos = 1;
            } else if (alignment == 0) {
                pos = 5;
            } else if (alignment == 1) {
                pos = 2;
            }

        } else if (degree == 2) {
            if (alignment == 0) {
                pos = 6;
            }
        }

        // Other cells get a suffix only in the fifths layout (enabled false with Triad): each row
        // 1 cell takes the suffix of degree 1 and each row 2 cell that of degree 6, while the
        // remaining row 0 cells keep the bare name.
        if (pos >= 0) {
            defaultVariation = ((String[]) degreeVariations)[pos];

        } else if (!enabled && structure == ChordStructure.Triad) {
            if (degree == 1) {
                defaultVariation = ((String[]) degreeVariations)[1];
            } else if (degree == 2) {
                defaultVariation = ((String[]) degreeVariations)[6];
            }
        }

        return StringConcat.concat(basicChord, defaultVariation);
    }

    /**
     * Intersects the given shape with the corner path at the given index
     * and checks whether anything remains.
     *
     * @param shape      The found shape, replaced by the intersection
     * @param arcIndex1A The index of the corner
     * @return true if the intersection is not empty
     */
    public boolean intersects(Path shape, int arcIndex1A) {
        // Prepare the comparison path
        Path p2 = (Path) variationsByName;
        // The corner is redrawn in shape coordinates with the same matrix draw used for it.
        p2.reset();
        ArcPathBuilder arc = ((ArcPathBuilder[]) grid)[arcIndex1A];
        Matrix matrix = ((Matrix[]) rootNames)[arcIndex1A];
        arc.drawTo(matrix, p2);
        RectF bounds = new RectF();
        shape.computeBounds(bounds, true);
        p2.computeBounds(bounds, true);

        // Get the intersection path
        shape.op(p2, Path.Op.INTERSECT);
        shape.computeBounds(bounds, true);
        // True when the intersection's bounds have positive width and height; shape stays replaced
        // by the intersection either way.
        if (!bounds.isEmpty() || bounds.width() > 1 && bounds.height() > 1) {
            return true;
        }
        return false;
    }

    /**
     * Change internal data for a new key.
     *
     * @param alignment the new key
     * @return A flag, if the key has changed
     */
    public boolean setStructure(Scale alignment) {
        // When ObjectUtil.hasChanged reports no change, nothing is recomputed and false is
        // returned.
        if (ObjectUtil.hasChanged((Scale) key, alignment)) {
            key = alignment;
            ItemInfo fromScale = alignment.scaleType;
            /* Only scales other than standard, major and ionian are flagged. */
            enabled = !"standard".equals(fromScale.internalName)
                && !"major".equals(fromScale.internalName)
                && !"ionian".equals(fromScale.internalName);
            // Rebuilds suffixes, chord names and string names for the new key, in that order.
            updateVariations();
            return true;
        }
        return false;
    }

    /**
     * For each of the seven degrees, stacks alternate scale steps on it, reduces them to semitone
     * intervals within an octave, and picks a Variation whose name becomes that degree's suffix;
     * it ends by refreshing the chord name tables.
     */
    public void updateVariations() {
        int[] order = (int[]) degreeOrder;
        if (enabled) {
            // One of two fixed seven-entry orders, chosen by enabled; this method only writes
            // them.
            order[0] = 10;
            order[1] = 9;
            order[2] = 5;
            order[3] = 6;
            order[4] = 1;
            order[5] = 8;
            order[6] = 4;
        } else {
            order[0] = 10;
            order[1] = 7;
            order[2] = 2;
            order[3] = 6;
            order[4] = 1;
            order[5] = 11;
            order[6] = 3;
        }
        for (int i = 0; i < 7; i++) {
            // Created on the first pass and reused, so its VariationBuilder is also made only
            // once.
            if (handler == null) {
                handler = new ViewActionHandler(4);
            }
            ViewActionHandler actionHandler = (ViewActionHandler) handler;
            Scale itemKey = (Scale) key;
            ChordStructure chordStructure = (ChordStructure) structure;

            /* Intervals of the chord built on this degree */
            int root = itemKey.getSemitone(i);
            int third = itemKey.getSemitone(i + 2);
            int fifth = itemKey.getSemitone(i + 4);
            int[] alignment;
            if (chordStructure == ChordStructure.Triad) {
                alignment = new int[]{third - root, fifth - root};
            } else {
                int seventh = itemKey.getSemitone(i + 6);
                if (chordStructure == ChordStructure.Seventh) {
                    // Any structure other than Triad and Seventh also adds the step from degree
                    // i+8.
                    alignment = new int[]{third - root, fifth - root, seventh - root};
                } else {
                    alignment = new int[]{third - root, fifth - root, seventh - root, itemKey.getSemitone(i + 8) - root};
                }
            }

            /* Reduce the intervals to one octave, dropping the root */
            TreeSet<Integer> remain = new TreeSet<>();
            for (int j = 0; j < alignment.length; j++) {
                // Modulo 12 folds compound intervals into one octave, e.g. 14 becomes 2; unisons
                // are dropped and the TreeSet sorts and removes duplicates.
                int semis = alignment[j] % 12;
                if (semis != 0) {
                    remain.add(semis);
                }
            }

            Variation selectedVarient = null;
            if (!remain.isEmpty()) {
                /* Find matching variations for the found intervals */
                int[] intervals = ArrayUtil.toIntArray(remain);
                ArrayList<Variation> types = ChordVariations.findVariations(intervals);
                if (!types.isEmpty()) {
                    // Preference: the first found variation with a basic suffix, else the first
                    // with a common suffix, else the one with the shortest name, the earliest
                    // winning ties. The search follows the order of types, not of basicSuffixes.
                    for (Variation t : types) {
                        String suffix = t.getName();
                        if (ArrayUtil.contains(basicSuffixes, suffix)) {
                            selectedVarient = t;
                            break;
                        }
                    }

                    if (selectedVarient == null) {
                        /* Choose a common variation. */
                        for (Variation t : types) {
                            String suffix = t.getName();
                            if (ArrayUtil.contains(ChordVariations.commonSuffixes, suffix)) {
                                selectedVarient = t;
                                break;
                            }
                        }
                    }

                    if (selectedVarient == null) {
                        /* Otherwise take the shortest name. */
                        int minPrefix = Integer.MAX_VALUE;
                        for (Variation t : types) {
                            if (minPrefix > t.getName().length()) {
                                minPrefix = t.getName().length();
                                selectedVarient = t;
                            }
                        }
                    }
                }

                // Reached when findVariations returns an empty list; a variation is then built
                // directly from the intervals.
                if (selectedVarient == null) {
                    // Build a variation from the intervals
                    if (actionHandler.target == null) {
                        actionHandler.target = new VariationBuilder(1, false);
                    }
                    selectedVarient = ((VariationBuilder) actionHandler.target).createVariation(intervals);
                }
            }
            String[] variations = (String[]) degreeVariations;
            // A degree whose intervals all reduced to 0 gets an empty suffix and no map entry.
            if (selectedVarient != null) {
                variations[i] = selectedVarient.getName();
                ((HashMap) variationsByName).put(selectedVarient.getName(), selectedVarient);
            } else {
                variations[i] = "";
            }
        }
        updateChordNames();
    }

    /**
     * Updates all chord names after changing variations or tuning.
     */
    public void updateChordNames() {
        String[][] names = (String[][]) chordNames;
        String[][] roots = (String[][]) rootNames;
        int baseTone;
        int baseOffset;
        // With enabled or a non-Triad structure only the seven scale notes are placed, in fixed
        // cells; otherwise all 36 cells are filled by stepping through fifths and fourths.
        if (enabled || structure != ChordStructure.Triad) {

            /* Reset the simple chord fingering names */
            for (int octaveIndex = 0; octaveIndex < 12; octaveIndex++) {
                // Clearing every cell makes cells without a degree read as blank in
                // getChordNameAt.
                names[0][octaveIndex] = "";
                roots[0][octaveIndex] = "";
                names[1][octaveIndex] = "";
                roots[1][octaveIndex] = "";
                names[2][octaveIndex] = "";
                roots[2][octaveIndex] = "";
            }

            /* Put the root chord in the first table cell */
            String scaleRootName = ((Scale) key).getRootName();
            // The chord table shows the scale's own root spelling, while the root table holds the
            // canonical name of its parsed pitch.
            String scaleRootNoteName = NoteNames.nameOf(NoteNames.parseNote(scaleRootName, true));
            names[0][0] = scaleRootName;
            roots[0][0] = scaleRootNoteName;

            /* Set the remaining degrees */
            setChordName(1, 1, 11);
            // With the call above, degrees 1 to 6 go to fixed cells, e.g. degree 1 to row 1 column
            // 11 and degree 6 to row 2 column 0, matching the map in getChordNameAt.
            setChordName(2, 1, 1);
            setChordName(3, 0, 11);
            setChordName(4, 0, 1);
            setChordName(5, 1, 0);
            setChordName(6, 2, 0);

        } else {
            /* Fill the columns 0 to 5 by stepping up fifths */
            baseTone = ChordNames.baseTones[((Scale) key).root];
            baseOffset = ChordNames.baseOffsets[((Scale) key).root];

            for (int vertical = 0; vertical < 6; vertical++) {
                names[0][vertical] = getChordName(baseTone, baseOffset, 0, 0);
                roots[0][vertical] = getNoteName(baseTone, 0);
                names[1][vertical] = getChordName(baseTone, baseOffset, 9, 5);
                roots[1][vertical] = getNoteName(baseTone, 9);
                names[2][vertical] = getChordName(baseTone, baseOffset, 11, 6);
                roots[2][vertical] = getNoteName(baseTone, 11);
                baseTone += 7;
                baseOffset += 4;
            }

            /* Fill the columns 11 down to 6 by stepping up fourths */
            baseTone = ChordNames.baseTones[((Scale) key).root];
            baseOffset = ChordNames.baseOffsets[((Scale) key).root];

            // Column 11 starts a fourth (5 semitones, 3 letters) above the root and each column
            // further left adds another fourth, so column 10 is 10 semitones above it.
            baseTone += 5;
            baseOffset += 3;
            for (int vertical = 11; vertical > 5; vertical--) {
                names[0][vertical] = getChordName(baseTone, baseOffset, 0, 0);
                roots[0][vertical] = getNoteName(baseTone, 0);
                names[1][vertical] = getChordName(baseTone, baseOffset, 9, 5);
                roots[1][vertical] = getNoteName(baseTone, 9);
                names[2][vertical] = getChordName(baseTone, baseOffset, 11, 6);
                roots[2][vertical] = getNoteName(baseTone, 11);
                baseTone += 5;
                baseOffset += 3;
            }
        }

        // String names are rebuilt last, after every chord name update.
        updateStringNames();
    }

    /**
     * Copies the scale note name at varIndex into row tableIndex, column verticalIndex of
     * chordNames, and its canonical pitch name into the same cell of rootNames.
     */
    public void setChordName(int varIndex, int tableIndex, int verticalIndex) {
        Scale itemKey = (Scale) key;
        String varName;
        if (varIndex >= 0) {
            String[] noteNames = itemKey.noteNames;
            // Only indices below noteNames.length are used; for any other index the cell keeps
            // its cleared value.
            if (varIndex < noteNames.length) {
                varName = noteNames[varIndex];
            } else {
                varName = null;
            }
        } else {
            varName = null;
        }
        if (varName == null) {
            return;
        }
        ((String[][]) chordNames)[tableIndex][verticalIndex] = varName;
        // Parsing and renaming turns the scale's spelling into the canonical name of its pitch for
        // the root table.
        String scaleRootNoteName = NoteNames.nameOf(NoteNames.parseNote(varName, true));
        ((String[][]) rootNames)[tableIndex][verticalIndex] = scaleRootNoteName;
    }

    /**
     * Updates all string names after changing alignment or tuning.
     */
    public void updateStringNames() {
        // Pairs are rebuilt from the key's altered notes, listed in flat or sharp order, followed
        // by one pair per tuning string.
        IntPairList pairs = (IntPairList) stringNames;
        pairs.entries.clear();

        String[] diatonicScaleNoteNames = ((Scale) key).noteNames;
        String[] detectedNames = null;

        /* Check, if we have a key with flats */
        for (int i = 0; i < diatonicScaleNoteNames.length; i++) {
            String noteName = ChordNameUtils.getRootName(diatonicScaleNoteNames[i]);
            // Single-letter names carry no accidental and cannot mark a flat key.
            if (noteName.length() <= 1) {
                continue;
            }
            int note = NoteNames.indexOf(noteName);
            // The flat order is chosen as soon as any altered note has index 6, 4 or 14; otherwise
            // the sharp order below is used.
            if (note != 6 && note != 4 && note != 14) {
                continue;
            }

            /* Order of flats */
            detectedNames = new String[]{"B", "E", "A", "D", "G", "C", "F"};
            break;
        }

        /* Order of sharps */
        if (detectedNames == null) {
            detectedNames = new String[]{"F", "C", "G", "D", "A", "E", "B",};
        }

        /* Add an entry for each altered scale note in that order */
        for (int i = 0; i < detectedNames.length; i++) {
            for (int i2 = 0; i2 < diatonicScaleNoteNames.length; i2++) {
                // For each letter in order, the first scale note starting with it that has an
                // accidental and an index other than 7 adds (index, pitch of the bare letter);
                // continue moves to the next scale note, break to the next letter.
                if (diatonicScaleNoteNames[i2].startsWith(detectedNames[i])) {
                    String noteName = ChordNameUtils.getRootName(diatonicScaleNoteNames[i2]);
                    if (noteName.length() <= 1) {
                        continue;
                    }
                    int note = NoteNames.indexOf(noteName);
                    if (note == 7) {
                        continue;
                    }
                    int tone = NoteNames.parseNote(noteName.substring(0, 1), true);
                    pairs.add(note, tone);
                    break;
                }
            }
        }

        /* Add entries for the tuning notes */
        ChordDef chord = (ChordDef) tuning;
        // Each tuning string adds (16, pitch of its first letter); a null tuning adds nothing.
        if (chord != null) {
            String[] bassTuning = chord.getTuning();
            for (int i = 0; i < bassTuning.length; i++) {
                int bassTone = NoteNames.parseNote(bassTuning[i].substring(0, 1), true);
                pairs.add(16, bassTone);
            }
        }
    }
}
