/*
 * Fretboard layer that draws the notes of one chord. Without a fingering table it marks every
 * position whose pitch the chord contains; with one, it marks the positions the table marks.
 * drawLabels works out each label's position, text and style and leaves the drawing to the view,
 * and drawNotes calls it with the current chord, fingering and label mode. setChord redraws only
 * when the chord changes, and the title falls back to a description of the chord.
 */
package unnamed;

import android.graphics.Canvas;

import de.bravitro.droid.fret.FretboardView;

public final class FretboardChordLayer extends FretboardLayer
{

    public Scale chord;

    /**
     * Turns on notes, open strings and interaction, and turns off dimming of inactive positions.
     */
    public FretboardChordLayer(final FretboardView fretboardView)
    {
        super(fretboardView);
        showNotes = true;
        showOpenStrings = true;
        interactive = true;
        dimInactive = false;

    }

    public static void drawLabels(final FretboardView view, final Scale scale, final FingeringTable fingering, final int labelMode)
    {
        if (scale == null)
        {
            return;
        }
        final int s = view.markerSize;
        // Frets below this value are skipped. For example, a maximum capo of 3 gives 2, which
        // hides frets 0 and 1, while a maximum of 0 or less gives -1 and hides nothing.
        final int minFret = Math.max(0, view.tuning.getMaxCapo()) - 1;
        for (int i = view.stringCount - 1; i >= 0; --i)
        {
            final int stringY = view.getStringY(i);
            // Fret 0 is visited only when the view starts at fret 1, so open strings are labelled
            // only on a board shown from the nut.
            for (int j = (view.firstFret == 1) ? 0 : view.firstFret, n2 = view.lastFret; j <= n2; ++j)
            {
                int n3;
                if (fingering != null)
                {
                    // A negative table value leaves that position without a label.
                    n3 = fingering.getValueAt(i, j);
                    if (n3 < 0)
                    {
                        n3 = -1;
                    }
                }
                else
                {
                    n3 = view.tuning.getPitch(i, j);
                    if (!scale.contains(n3))
                    {
                        n3 = -1;
                    }
                }
                if (n3 >= 0 && j >= minFret)
                {
                    int x;
                    // Open strings sit left of the nut: centered in that margin when it is wider
                    // than a marker, otherwise placed half a marker from the edge.
                    if (j == 0)
                    {
                        final int n4 = s / 2;
                        final int n5 = view.originX - view.nutWidth;
                        if (n5 > s)
                        {
                            x = view.mirrorX(n5 - n4);
                        }
                        else
                        {
                            x = view.mirrorX(n4);
                        }
                    }
                    else
                    {
                        // Center of the fret cell. For example, originX 40, firstFret 1, spacing
                        // 60 and fret 3 give 40 + 120 + 30 = 190 before mirroring.
                        x = view.mirrorX(view.originX + (j - view.firstFret) * view.fretSpacing + view.fretSpacing / 2);
                    }
                    String s2;
                    // In mode 5 only table values 1 to 4 become text; any other value passes a
                    // null label.
                    if (labelMode == 5 && fingering != null)
                    {
                        final int value = fingering.getValue(i, j);
                        if (value <= 0 || value > 4)
                        {
                            s2 = null;
                        }
                        else
                        {
                            s2 = String.valueOf(value);
                        }
                    }
                    else
                    {
                        s2 = FretboardText.getNoteName(labelMode, scale, n3);
                    }
                    // finger numbers take the degree from the note name
                    final String degreeNoteName = labelMode == 5 ? FretboardText.getNoteName(1, scale, n3) : s2;
                    final int degreeNumber = FretboardText.getDegreeNumber(labelMode, scale, n3, degreeNoteName);
                    int n6;
                    // Style value passed to drawNoteLabel: 900 in black-and-white, otherwise 600
                    // for notes equal to the root and 100 for all other notes.
                    if (view.blackAndWhite)
                    {
                        n6 = 900;
                    }
                    else
                    {
                        if (NoteNames.isSameNote(n3, scale.root))
                        {
                            n6 = 600;
                        }
                        else
                        {
                            n6 = 100;
                        }
                    }
                    view.drawNoteLabel(x, stringY, n6, n3, degreeNumber, s2, s);
                }
            }
        }
    }

    @Override
    public final void drawNotes(final Canvas canvas)
    {
        drawLabels(fretboard, chord, fingering, getDefaultLabelMode());
    }

    @Override
    public final String getTitle()
    {
        // An explicit title wins; otherwise a title is built from the chord, and null is returned
        // when neither exists.
        String f;
        if ((f = title) == null)
        {
            if (chord != null)
            {
                f = AuthFeatures.describeRequest(chord);
            }
            else
            {
                f = title;
            }
        }
        return f;
    }

    @Override
    public final boolean isAvailable()
    {
        // Offered only while the scale settings have no fingering.
        return !AppModels.getScale().hasFingering();
    }

    @Override
    public final String getWidestLabel()
    {
        String longestLabel;
        if (isLabelEnabled())
        {
            longestLabel = FretboardText.getLongestLabel(getDefaultLabelMode(), chord);
        }
        else
        {
            // "#" is the width sample used when labels are off.
            longestLabel = "#";
        }
        return longestLabel;
    }

    @Override
    public final void setTitle(final String title)
    {
        this.title = title;
    }

    public final void setChord(final Scale chord)
    {
        // Redraws only on a real change, so repeated calls with the same chord do not invalidate
        // the view.
        if (ObjectUtil.isChanged(this.chord, chord))
        {
            this.chord = chord;
            fretboard.invalidate();
        }
    }

    @Override
    public final int getDefaultLabelMode()
    {
        int mode;
        // Finger numbers need both a fingering table on this layer and fingering turned on in the
        // scale settings.
        if (fingering != null && AppModels.getScale().hasFingering())
        {
            // label mode 5: finger numbers
            mode = 5;
        }
        else
        {
            mode = super.getDefaultLabelMode();
        }
        return mode;
    }
}
