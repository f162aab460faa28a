package unnamed;

import de.bravitro.droid.R;
import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.arpeggio.ArpeggioPatternOverviewActivity;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.scale.ScaleFretboardActivity;
import de.bravitro.droid.scale.ScalePatternOverviewActivity;

import java.io.File;

/**
 * One runnable for several deferred actions, told apart by kind.
 * Kinds 0, 1 and 4 to 6 take the pattern the screen shows (arpeggio screen, arpeggio patterns,
 * scale screen, scale fretboard, scale patterns) to practice: with the flag set it is added to a
 * practice set, without it it becomes a practice set of its own, named after the chord or scale.
 * The root is the fret the pattern starts at, or null for the pattern as it stands.
 * Kind 2 starts a new MIDI recording once the open one is saved; kind 3 ends a chord player's
 * playback or, when looping, plays it again; kind 7 copies the files of a set-list zip.
 */
public final class ChooserTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    public ChooserTask(int kind, Object target, Object argument, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    public ChooserTask(Object target, boolean flag, Object argument, int kind) {
        this(kind, target, argument, flag);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ArpeggioActivity activity = (ArpeggioActivity) target;
                toPractice(activity, activity.fretboardView.getPattern(), chordName());
                return;
            }
            case 1: {
                ArpeggioPatternOverviewActivity activity = (ArpeggioPatternOverviewActivity) target;
                toPractice(activity, activity.patternState.getSelectedItem(), chordName());
                return;
            }
            case 2:
                // the open recording has been saved (or there was none): start the new one
                ((Runnable) argument).run();
                return;
            case 3: {
                ChordPlayer player = (ChordPlayer) target;
                if (flag && argument != null) {
                    ((Runnable) argument).run();
                } else {
                    player.playing = false;
                }
                return;
            }
            case 4: {
                ScaleActivity activity = (ScaleActivity) target;
                toPractice(activity, activity.fretboardModel.getSelectedItem(), scaleName());
                return;
            }
            case 5: {
                ScaleFretboardActivity activity = (ScaleFretboardActivity) target;
                toPractice(activity, activity.fretboardView.getPattern(), scaleName());
                return;
            }
            case 6: {
                ScalePatternOverviewActivity activity = (ScalePatternOverviewActivity) target;
                toPractice(activity, AppModels.getScale().getPatternSelection().getSelectedItem(),
                        scaleName());
                return;
            }
            default: {
                ZipImportTask task = (ZipImportTask) target;
                SetListZipExporter.copyFilesToFolder(task.owner, (File) argument, flag, new CallbackAdapter(0, task));
                return;
            }
        }
    }

    private void toPractice(BaseActivity activity, FingeringTable pattern, String name) {
        Integer root = (Integer) argument;
        if (flag) {
            PracticeHelper.addPatternToPractice(activity, pattern, root);
        } else {
            PracticeHelper.addNamedPattern(activity, pattern, root, name);
        }
    }

    private static String chordName() {
        return App.getString(R.string.chord) + ": " + ChordNameUtils.toDisplayName(AppModels.getArpeggio().getChord());
    }

    private static String scaleName() {
        return App.getString(R.string.scale) + ": " + AppModels.getScale().getCurrentScale().getName();
    }
}
