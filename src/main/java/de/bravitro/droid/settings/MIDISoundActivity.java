/*
 * Lets the caller choose a MIDI program and, when allowed, a note for the sound passed in the
 * launching intent, and returns the edited sound as the activity result. handleIntent reads the
 * original sound and a MidiConfig, builds labels for the config's programs (sorted if the config
 * asks), builds a parallel array of program numbers, and installs the instrument adapter. Grid
 * clicks update the adapters, copy the choice into currentSound through updateSoundInfo and play a
 * preview note. updateUI works the other way, deriving grid positions from currentSound. Leaving
 * while currentSound differs from originalSound asks for confirmation first.
 */
package de.bravitro.droid.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.ChordPlayer;
import unnamed.AppModels;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.ClickResetListener;
import unnamed.DialogFragmentBase;
import unnamed.GridItemAdapter;
import unnamed.LoopMarker;
import unnamed.MenuBuilder2;
import unnamed.MidiConfig;
import unnamed.MidiInstrumentAdapter;
import unnamed.MultiRoleHolder;
import unnamed.MidiPlayer;
import unnamed.NoteNames;
import unnamed.ResourceConfig;
import unnamed.StringUtils;

public class MIDISoundActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public MidiConfig midiConfig;
    /**
     * Sound received in the intent. currentSound is a clone of it, and closeDrawerIfOpen compares
     * the two with equals.
     */
    public LoopMarker originalSound;
    public LoopMarker currentSound;
    public String[] noteNames;
    /**
     * Program labels in display order; sortedValues holds the program number for each position.
     */
    public String[] sortedNames;
    public int[] sortedValues;
    public TextView hintView;
    public View previewView;
    public GridView instrumentGrid;
    public GridView noteGrid;
    public MidiInstrumentAdapter instrumentAdapter;
    public GridItemAdapter noteAdapter;
    /**
     * When true, every grid click plays the chosen sound.
     */
    public boolean updatePreview = true;
    /**
     * Confirmation dialog from closeDrawerIfOpen, cancelled and cleared in onAfterResume.
     */
    public DialogFragmentBase progressDialog;

    @Override
    public final int getCurrentMenuItemId() {
        return 2131297623;
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getTitleResId() {
        return 2131822655;
    }

    @Override
    public final int getIconResId() {
        return 2131231312;
    }

    @Override
    public final boolean accepts(int i) {
        if (i == 2131297963) {
            // Resets to a clone of the config's default sound, then updateUI moves both grids to
            // match it.
            this.currentSound = (LoopMarker) this.midiConfig.defaultSound.clone();
            updateUI();
            return true;
        } else if (i == 2131296651) {
            finish();
            return true;
        } else if (i == 2131297757) {
            returnResult();
            return true;
        } else {
            return super.accepts(i);
        }
    }

    /**
     * Copies the grid choices into currentSound, then returns it under two extra keys with
     * RESULT_OK. finishSelf also routes here.
     */
    public final void returnResult() {
        Intent intent = new Intent();
        updateSoundInfo();
        intent.putExtra("soundInfoMIDI", this.currentSound);
        intent.putExtra("return", this.currentSound);
        // Cancel uses finish(), so no result is set in that case.
        finishWithResult(intent, Activity.RESULT_OK);
    }

    @Override
    public final boolean closeDrawerIfOpen() {
        // With no sound loaded or no change made, the result is returned at once. Otherwise a
        // two-button dialog decides, and both branches report the event as handled.
        if (this.currentSound == null || this.originalSound == null || this.currentSound.equals(this.originalSound)) {
            returnResult();
        } else {
            ClickResetListener clickResetListener = new ClickResetListener(this, 0);
            ClickResetListener clickResetListener2 = new ClickResetListener(this, 1);
            this.progressDialog = App.dialogs.showDialogWithTwoButtons(this, 2131822432, getString(2131822436), clickResetListener, clickResetListener2);
            return true;
        }
        return true;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig();
    }

    @Override
    public final void finishSelf() {
        returnResult();
    }

    @Override
    public final void initContent() {
        setContentView(2131493077);
        // Stream 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys adjust the preview
        // volume.
        setVolumeControlStream(3);
        // 108 labels cover MIDI notes 12 to 119. Grid position p stands for note p + 12.
        this.noteNames = new String[108];
        for (int i = 0; i < this.noteNames.length; i++) {
            this.noteNames[i] = NoteNames.getName(i + 12);
        }
        this.hintView = (TextView) findViewById(2131297317);
        this.previewView = findViewById(2131297727);
        this.instrumentGrid = (GridView) findViewById(2131297397);
        this.instrumentGrid.setOnItemClickListener(this);
        this.noteGrid = (GridView) findViewById(2131297722);
        this.noteGrid.setOnItemClickListener(this);
        this.noteAdapter = new GridItemAdapter(2131493017, 17, this, this.noteNames);
        this.noteGrid.setAdapter(this.noteAdapter);
        // The intent is read after both grids exist, because handleIntent installs the instrument
        // adapter.
        handleIntent(getIntent());
    }

    @Override
    public final void onAfterResume() {
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
            this.progressDialog = null;
        }
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        menu.addItemWithHandler(2131298304, 2131822958, null, ActionPlacement.BOTTOM, new MultiRoleHolder(22, this));
        menu.addAction(2131297963, 2131822540, null, ActionPlacement.BOTTOM, null);
        menu.addAction(2131296651, 2131820873, null, ActionPlacement.BOTTOM, null);
        menu.addAction(2131297757, 2131822155, null, ActionPlacement.BOTTOM, null);
        super.populateActionMenu(menu);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        boolean hasExtras = true;
        // A null intent, or one without extras, changes nothing. Otherwise the extras are expected
        // to hold hintId, soundInfoMIDI and midiSoundConfig.
        if (intent != null) {
            if (intent.getExtras() == null) {
                hasExtras = false;
            }
            if (hasExtras) {
                Bundle extras = intent.getExtras();
                this.hintView.setText(extras.getInt("hintId"));
                this.originalSound = (LoopMarker) extras.getSerializable("soundInfoMIDI");
                this.currentSound = (LoopMarker) this.originalSound.clone();
                this.midiConfig = (MidiConfig) extras.getSerializable("midiSoundConfig");
                String[] strArr = new String[this.midiConfig.programs.length];
                for (int i = 0; i < this.midiConfig.programs.length; i++) {
                    strArr[i] = getString(StringUtils.getLabelResId(this.midiConfig.programs[i]));
                }
                this.sortedNames = new String[strArr.length];
                System.arraycopy(strArr, 0, this.sortedNames, 0, Math.min(strArr.length, this.sortedNames.length));
                if (this.midiConfig.sorted) {
                    Arrays.sort(this.sortedNames);
                }
                this.sortedValues = new int[this.midiConfig.programs.length];
                int index = 0;
                // Each sorted label is mapped back to its program by its index in the unsorted
                // labels. For example, programs [40, 0] labelled ["Violin", "Piano"] sort to
                // ["Piano", "Violin"] with values [0, 40]. Duplicate labels all map to the first
                // match.
                for (String name : this.sortedNames) {
                    this.sortedValues[index] = this.midiConfig.programs[ArrayUtil.indexOf(strArr, name)];
                    index++;
                }
                this.instrumentAdapter = new MidiInstrumentAdapter(2131493019, -1, this, this.sortedNames);
                this.instrumentAdapter.programs = this.sortedValues;
                this.instrumentAdapter.showProgramNumbers = this.midiConfig.showProgramNumbers;
                this.instrumentAdapter.inflater = LayoutInflater.from(this);
                this.instrumentGrid.setAdapter(this.instrumentAdapter);
            }
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (adapterView == this.instrumentGrid) {
            this.instrumentAdapter.setSelectedPosition(i);
            updateVisibility();
            this.instrumentGrid.invalidateViews();
        } else if (adapterView == this.noteGrid) {
            this.noteAdapter.setSelectedPosition(i);
            this.noteGrid.invalidateViews();
        }
        if (this.updatePreview) {
            updateSoundInfo();
            ChordPlayer metronome = App.metronome;
            LoopMarker sound = this.currentSound;
            int note = sound.note;
            int program = sound.program;
            int channel = sound.channel;
            // The note is rebuilt from its octave and pitch class, so 61 gives 60 + 1 = 61. It is
            // resolved for the program and played at velocity 127, the MIDI maximum.
            metronome.playNoteTimed(false, ChordPlayer.resolveNote(note / 12 * 12 + note % 12, program), program, channel, 127);
        }
    }

    public final void updateSoundInfo() {
        // Nothing changes while no instrument is selected. With the note grid hidden, the note is
        // fixed at 48; otherwise it is the grid position plus 12.
        if (this.instrumentAdapter.selectedPosition >= 0) {
            this.currentSound.program = this.sortedValues[this.instrumentAdapter.selectedPosition];
            if (this.previewView.getVisibility() == View.VISIBLE) {
                this.currentSound.note = this.noteAdapter.selectedPosition + 12;
            } else {
                this.currentSound.note = 48;
            }
        }
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        // The instrument position is found by matching the program's label in sortedNames, so the
        // sorted order does not matter.
        String resources = getResources().getString(StringUtils.getLabelResId(this.currentSound.program));
        int r = ArrayUtil.indexOf(this.sortedNames, resources);
        this.instrumentAdapter.setSelectedPosition(r);
        this.instrumentGrid.setSelection(r);
        this.instrumentGrid.invalidate();
        // Inverse of the note mapping in updateSoundInfo, clamped at 0. Note 60 selects position
        // 48, and note 5 selects position 0.
        int max = Math.max(this.currentSound.note - 12, 0);
        this.noteAdapter.setSelectedPosition(max);
        this.noteGrid.setSelection(max);
        this.noteGrid.invalidate();
        if (AppModels.appModel.showHelp) {
            this.hintView.setVisibility(View.VISIBLE);
        } else {
            this.hintView.setVisibility(View.GONE);
        }
        updateVisibility();
    }

    public final void updateVisibility() {
        // The whole preview area is hidden when the config forbids choosing a note or no
        // instrument is selected.
        if (!this.midiConfig.noteSelectable || this.instrumentAdapter.selectedPosition < 0) {
            this.previewView.setVisibility(View.GONE);
            return;
        }
        int i = this.sortedValues[this.instrumentAdapter.selectedPosition];
        this.previewView.setVisibility(View.VISIBLE);
        View view = this.noteGrid;
        // programs above 1000 have no note to choose
        if (i > 1000) {
            // INVISIBLE keeps the note grid's space in the layout, unlike GONE.
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
