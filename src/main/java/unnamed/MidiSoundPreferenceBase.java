/*
 * Settings row for a MIDI sound, where subclasses supply the current sound info, the MIDI config
 * and how to apply a new sound. refresh2 registers the row as result handler and opens the sound
 * editor with the hint, config and current sound as extras. onActivityResult reads the edited
 * sound back and applies it only when it differs from the one sent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.bravitro.droid.settings.MIDISoundActivity;

public abstract class MidiSoundPreferenceBase extends CollapsibleHtmlItem
        implements ActivityResultHandler {

    public LoopMarker soundInfo;

    public MidiSoundPreferenceBase (BaseActivity activity, int titleResource, int hintId,
                                    int requestCode ) {
        super(activity, titleResource, hintId, requestCode, 0);
    }

    public MidiSoundPreferenceBase (BaseActivity activity, int titleResource, int hintId,
                                    int requestCode, int variant ) {
        super(activity, titleResource, hintId, requestCode);
    }

    @Override
    public int getRequestCode ( ) {
        // Fixed request code. refresh2 uses it both to register this handler and to start the
        // editor, so the result comes back to this row.
        return 1300;
    }

    public abstract void applySoundInfo (LoopMarker loopMarker );

    public abstract LoopMarker getSoundInfo ( );

    public abstract MidiConfig getMidiConfig ( );

    @Override
    public String getTitleText ( ) {
        // The title is the label of the current instrument program.
        int instrument = getSoundInfo().program;
        return context.getResources().getString(StringUtils.getLabelResId(instrument));
    }

    // ActivityResultHandler ///////////////////////////////////////////////////////////////////////

    public Intent createEditorIntent ( ) {
        Intent intent = new Intent();
        intent.setClass(context, MIDISoundActivity.class);

        // The sent sound is kept so that the result can be compared with it.
        soundInfo = getSoundInfo();
        intent.putExtra("hintId", summaryRes);
        intent.putExtra("midiSoundConfig", getMidiConfig());
        intent.putExtra("soundInfoMIDI", soundInfo);
        return intent;
    }

    /**
     * @see ActivityResultHandler#onActivityResult(int, int, Intent)
     */
    @Override
    public boolean onActivityResult (int requestCode, int resultCode, Intent data ) {
        // check that it was successful
        if (resultCode == Activity.RESULT_OK && data != null) {

            // load the data returned
            if (data.getExtras() == null) {
                App.logger.error("No EXTRA returned by intent");
                return false;
            }

            try {
                LoopMarker oldSoundInfo = soundInfo;
                Bundle extras = data.getExtras();
                soundInfo = (LoopMarker) extras.getSerializable(
                        "soundInfoMIDI");

                // A null previous sound always leads to applying the result; an equal sound is
                // skipped.
                if (oldSoundInfo == null || !oldSoundInfo.equals(soundInfo)) {

                    applySoundInfo(soundInfo);

                }
            } catch (Exception e) {
                // A failed cast or apply is logged, and the method returns false in every case.
                App.logger.logException(e);
            }
        }
        return false;
    }

    @Override
    public void refresh2 ( ) {
        Intent intent = createEditorIntent();

        // the row that opens the sound screen takes its result (list rows share the request code)
        context.activityResultHandlers.put(getRequestCode(), this);
        context.startActivityForResult(intent, getRequestCode());
    }
}
