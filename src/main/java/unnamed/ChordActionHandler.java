/*
 * Handles chord and tuning actions from the pattern and song screens, and also serves as a chord
 * picker callback, command executor and factory. Its four untyped slots hold different objects
 * depending on how it was built. Each method casts them to the type it needs, such as
 * PatternActivity in accepts, ChordChooser and SongActivity in the chord methods, Stack in
 * resetStacks or ValueProvider in get. Callers must only call the methods whose casts match the
 * objects they passed, or a ClassCastException follows.
 */
package unnamed;


import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.pattern.PatternActivity;
import de.bravitro.droid.song.SongActivity;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public final class ChordActionHandler implements ChordPicker, PositionFilter, OptionsProvider
{
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * The no-argument form leaves all four slots null, so any method that casts and then
     * dereferences a slot throws NullPointerException; onChordChosen still works.
     */
    public ChordActionHandler() {}

    public ChordActionHandler( Object primary, Object secondary, Object tertiary, Object quaternary )
    {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    @Override
    public boolean accepts( int i )
    {
        // Both activity slots must hold PatternActivity instances: secondary supplies the tuning
        // and primary hosts the dialogs.
        PatternActivity patternActivity = (PatternActivity) this.secondary;
        PatternActivity patternActivity2 = (PatternActivity) this.primary;
        // Returns true only for the four ids handled below; any other id returns false.
        switch( i ) {
            case 2131298155:
                // The same new Tuning object is passed as both tuning arguments of the dialog,
                // with this handler as its callback.
                Tuning tuning = new Tuning( patternActivity.getTuning() );
                AppNavigator navigator = App.dialogs;
                CapoDialog tuningCallback = new CapoDialog(
                        this,
                        patternActivity2,
                        tuning,
                        tuning,
                        1 );
                // Fails fast with NullPointerException when App.dialogs is null, even though the
                // following call is static.
                navigator.getClass();
                AppNavigator.showEditDialog( patternActivity2, tuningCallback, null );
                return true;
            case 2131298156:
                // Acts only when a capo is set: a new Tuning built from the current one has its
                // capo cleared and goes to onTuningChange; the case returns true even when there
                // is no capo.
                if( patternActivity.getTuning().hasCapoSet() ) {
                    Tuning tuning2 = new Tuning( patternActivity.getTuning() );
                    tuning2.setCapo( null );
                    patternActivity.onTuningChange( tuning2 );
                }
                return true;
            case 2131298157:
                // The callback here uses 0, which distinguishes it from the cloud case below,
                // where it uses 1.
                AppContext.getSettings().selectionHint = "no selection";
                AppNavigator navigator2 = App.dialogs;
                ChordPickerCallback chordPickerCallback = new ChordPickerCallback( this, 0 );
                navigator2.getClass();
                if( StringUtils.isNotBlank( null ) ) {
                    AppContext.getSettings().selectionHint = null;
                }
                FavoritesSelectionDialog favoritesSelectionDialog =
                        new FavoritesSelectionDialog( patternActivity2, 0 );
                // The picker callback travels on the dialog's extra field, while a separate
                // listener bound to the activity is passed as the third argument.
                favoritesSelectionDialog.extra = chordPickerCallback;
                AppNavigator.showEditDialog(
                        patternActivity2,
                        favoritesSelectionDialog,
                        new TuningFavoriteClickListener( patternActivity2 ) );
                return true;
            case 2131298160:
                // The cloud dialog receives the current tuning from secondary.
                App.dialogs.showCloudDialog(
                        patternActivity2,
                        patternActivity.getTuning(),
                        new ChordPickerCallback( this, 1 ) );
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onChordDefChosen( ChordDef chordDef, int i )
    {
        // Choosing a chord definition is not handled here; the call is only logged as a warning
        // and nothing else changes.
        App.logger.warn( "onChordChosen: not expected" );
    }

    @Override
    public void onChordChosen( int i, ChordInstance chordInstance )
    {
        // Keeps only the chosen instance in tertiary; the index argument is ignored, and a later
        // call overwrites the stored instance.
        this.tertiary = chordInstance;
    }

    /**
     * Builds one WordQuery from the holder's values and appends it to arrayList; primary must be a
     * ModeSelector, which looks for a match after the given tracker.
     */
    public void addChordEntry( ArrayList arrayList, StringArrayHolder stringArrayHolder, CompletionTracker completionTracker, boolean exactMatch )
    {
        CompletionTracker completionTrackerFindMatchAfter = ( (ModeSelector) this.primary )
                .findMatchAfter( completionTracker, stringArrayHolder.values );
        String strJoin = "";
        // The query text is the formatted code of the match. Without a match it falls back to the
        // first value trimmed to its root length: a root length of 2 keeps the first two
        // characters, 0 keeps the whole value, and with no values it stays empty.
        if( completionTrackerFindMatchAfter != null ) {
            strJoin = NoteNames.format( completionTrackerFindMatchAfter.code );
        } else {
            String[] values = stringArrayHolder.values;
            if( values != null && values.length > 0 ) {
                strJoin = values[0];
                int rootLength = NoteNotation.getRootLength( strJoin );
                if( rootLength > 0 ) {
                    strJoin = strJoin.substring( 0, rootLength );
                }
            }
        }
        // The two builds differ only in their final flag: false fills rhymes and true fills
        // pronunciations. Both see the same match, which may be null.
        String[] strArrBuild = ChordNameBuilder.build( completionTrackerFindMatchAfter, stringArrayHolder.values, false );
        String[] values = stringArrayHolder.values;
        String[] strArrBuild2 = ChordNameBuilder.build( completionTrackerFindMatchAfter, values, true );
        // The holder's count becomes the result cap.
        int i = stringArrayHolder.count;
        WordQuery wordQuery = new WordQuery();
        wordQuery.words = values;
        wordQuery.rhymes = strArrBuild;
        wordQuery.pronunciations = strArrBuild2;
        wordQuery.query = strJoin;
        wordQuery.filter = completionTrackerFindMatchAfter;
        wordQuery.maxResults = i;
        wordQuery.exactMatch = exactMatch;
        arrayList.add( wordQuery );
    }

    /**
     * Runs the command, or undoes it when undo is true, on every runner in order; returns null if the
     * command is null or any runner throws.
     */
    public SongBlockCommand executeCommand( SongBlockCommand songBlockCommand, boolean undo )
    {
        String undoLabel = "";
        if( songBlockCommand == null ) {
            AppLog.getLogger().warn( "Error execute: command is null" );
            return null;
        }
        try {
            // Checking isEnabled first skips the debug call when logging is off.
            if( AppLog.getLogger().isEnabled() ) {
                AppLog.getLogger()
                        .debug(
                                "execute: %s command: %s",
                                undo ? "undo " : "",
                                songBlockCommand );
            }
            // tertiary must be an ArrayList of CommandRunner here. Runners see the command in list
            // order, and a runner that throws stops the loop, while earlier runners' work stays in
            // place.
            Iterator it = ( (ArrayList) this.tertiary ).iterator();
            while( it.hasNext() ) {
                ( (CommandRunner) it.next() ).execute( songBlockCommand, undo );
            }
            // Once every runner has returned, the editor in quaternary, if there is one, has its
            // name set to the song's ChordPro text, or to null when it has no song.
            SongLineEditor songLineEditor = (SongLineEditor) this.quaternary;
            if( songLineEditor != null ) {
                Song song = songLineEditor.song;
                songLineEditor.name = song != null ? song.chordProText : null;
            }
            return songBlockCommand;
        } catch( Exception e2 ) {
            AndroidLogger log2Logger = AppLog.getLogger();
            // The prefix is rebuilt here because the try block only built it inline for the debug
            // call.
            if( undo ) {
                undoLabel = "undo ";
            }
            log2Logger.error(
                    e2,
                    "Error: %s command: %s",
                    undoLabel,
                    songBlockCommand );
            return null;
        }
    }

    @Override
    public void showChordList( String str, List list, int i )
    {
        // This handler does not show chord lists; the call only logs a warning.
        App.logger.warn( "Nothing to do as not requested" );
    }

    @Override
    public void onNoChordChosen() {}

    /**
     * primary and secondary must both be Stacks here; both are emptied before the message is
     * logged as a warning.
     */
    public void resetStacks( String message )
    {
        ( (Stack) this.primary ).clear();
        ( (Stack) this.secondary ).clear();
        AppLog.getLogger().warn( message );
    }

    @Override
    public Object get()
    {
        // Builds a fresh handler whose slots are the current values of four ValueProviders, so
        // each call reads them again; all four slots must hold providers.
        return new ChordActionHandler(
                ( (ValueProvider) this.primary ).get(),
                ( (ValueProvider) this.secondary ).get(),
                ( (ValueProvider) this.tertiary ).get(),
                ( (ValueProvider) this.quaternary ).get() );
    }

    /**
     * Plays the voicing's chord on App.metronome. With the songbook's piano player enabled it uses
     * the piano model's minInst, otherwise the instrument chosen for the song in quaternary.
     */
    public void showSongDetails( ChordVoicing chordVoicing )
    {
        SongActivity songActivity = (SongActivity) this.quaternary;
        int i = SongActivity.DEFAULT_INDEX;
        if( AppModels.getSongbook().playerPiano ) {
            App.metronome.playChordDef( chordVoicing.chord, AppModels.getPiano().minInst );
        } else {
            App.metronome.playChordDef(
                    chordVoicing.chord,
                    SongActivity.getInstrumentForSong( songActivity).instrument );
        }
    }

    /**
     * Chooses the instrument the same way as showSongDetails, but plays a chord instance and
     * passes the app model's swipeDelay and iconSize as the last two arguments.
     */
    public void showChordInfo( ChordInstance chordInstance )
    {
        SongActivity songActivity = (SongActivity) this.quaternary;
        int i = SongActivity.DEFAULT_INDEX;
        if( AppModels.getSongbook().playerPiano ) {
            ChordPlayer songLinePresenter = App.metronome;
            int instrument = AppModels.getPiano().minInst;
            songLinePresenter.getClass();
            SettingsStore settingsStore = AppModels.appModel;
            songLinePresenter.playChordAt( chordInstance, instrument, settingsStore.swipeDelay, settingsStore.iconSize );
        } else {
            ChordPlayer songLinePresenter2 = App.metronome;
            int instrument = SongActivity.getInstrumentForSong( songActivity ).instrument;
            songLinePresenter2.getClass();
            SettingsStore settingsStore2 = AppModels.appModel;
            songLinePresenter2.playChordAt(
                    chordInstance,
                    instrument,
                    settingsStore2.swipeDelay,
                    settingsStore2.iconSize );
        }
    }

    public void onAccountChosen( ChordVoicing chordVoicing )
    {
        // Looks up the song's chord instance by the voicing's chord name and keeps it in
        // secondary. It then starts the chooser in primary on the current tuning with that chord,
        // a false flag and position 0.
        this.secondary = ( (SongActivity) this.quaternary ).song
                .findChordInstance(
                        chordVoicing.chord.getName() );
        ( (ChordChooser) this.primary )
                .startChoose(
                        AppContext.getSettings().getCurrentTuning(),
                        false,
                        0,
                        chordVoicing.chord );
    }

    public void startFingeringEntry( ChordInstance chordInstance )
    {
        // The instance is kept in secondary. The chooser is reset before its flags are set, so
        // earlier state does not carry into this entry.
        this.secondary = chordInstance;
        ChordChooser chordChooser = (ChordChooser) this.primary;
        Tuning tuning = chordInstance.tuning;
        Grip grip = chordInstance.grip;
        BaseActivity baseActivity = chordChooser.activity;
        chordChooser.reset();
        chordChooser.chordDefMode = true;
        chordChooser.position = 0;
        chordChooser.fromSetList = true;
        chordChooser.selectChord( tuning );
        // A null grip leaves the current grip in settings unchanged.
        if( grip != null ) {
            AppContext.getSettings().setCurrentGrip( grip );
        }
        // All three result holders are cleared so the activity result starts from empty.
        chordChooser.chordResult = Boolean.FALSE;
        AppContext.getSettings().chordDefResult = null;
        AppContext.getSettings().chordInstanceResult = null;
        App.logger.info(
                "chordChooseEnterFingering for pos: 0" );
        baseActivity.getClass();
        // The chooser is registered under 1040, the same request code passed to
        // startActivityForResult below, so the two values must stay equal.
        baseActivity.registerActivityResultHandler( chordChooser, 1040 );
        AppNavigator navigator = App.dialogs;
        // The launched activity receives a new ChordInstance built from the grip and tuning, plus
        // a chooseChord flag set to true.
        ChordInstance chordInstance2 = new ChordInstance( grip, tuning );
        navigator.getClass();
        Intent intent = new Intent();
        intent.setClass( baseActivity, ChordNameActivity.class );
        intent.putExtra( "chooseChord", true );
        intent.putExtra( "chordInstance", chordInstance2 );
        baseActivity.startActivityForResult( intent, 1040 );
    }

    public void showChordDialog( ChordInstance chordInstance )
    {
        SongActivity songActivity = (SongActivity) this.quaternary;
        // This handler is passed as the panel's callback.
        ChordDisplayPanel chordDisplayPanel = new ChordDisplayPanel(
                songActivity,
                chordInstance,
                SongActivity.getInstrumentForSong( songActivity ),
                this );
        Object chordGroup = chordDisplayPanel.chordGroup;
        // With no chord group or an empty grip list there is nothing to show. In that case the
        // instance goes into secondary and the chooser starts a definition choice on its tuning
        // and grip at position 0; otherwise the panel is shown.
        if( chordGroup == null || ( (ChordCollection) chordGroup ).grips.isEmpty() ) {
            this.secondary = chordInstance;
            ( (ChordChooser) this.primary )
                    .startChooseForDef(
                            chordInstance.tuning,
                            false,
                            0,
                            chordInstance.grip );
        } else {
            chordDisplayPanel.show();
        }
    }
}
