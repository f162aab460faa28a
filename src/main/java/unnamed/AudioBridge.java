/*
 * Connects callbacks to app-wide models and storage. The chord-structure and checked getters and
 * setters read and write the circle-of-fifths and chord-progression models; each setter assigns
 * first and then calls notifyChanged(null). MIDI export turns an SmfSongInfo into bytes through
 * getMidiBytes and writes them under a "midi" subdirectory of the external files directory.
 * createFromFile parses lyrics JSON into a LyricsPad and updates or adds the item of that name in
 * the favourite store. The search and audio callbacks only log, and log/logThrowable print to
 * standard output.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import de.ralribex.chords.lyric.model.LyricsPad;
import de.ralribex.chords.model.ChordStructure;
import de.ralribex.chords.util.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

/**
 * Implements many unrelated callback and factory interfaces; the int field type selects behaviour
 * only in transform, where 7 is the one value acted on.
 */
public final class AudioBridge implements
        CheckableModel,
        AudioSearchCallback,
        EventBusLogger,
        ChordStructureEditor,
        StoreItemExporter,
        FileItemFactory,
        TimedItem,
        ViewFader
{

	/**
	 * Shared instances for types 1, 2 and 3; none of them is 7, so transform does nothing
	 * for them.
	 */
	public static final AudioBridge TYPE_ONE = new AudioBridge(1);
	public static final AudioBridge TYPE_TWO = new AudioBridge(2);
	public static final AudioBridge TYPE_THREE = new AudioBridge(3);

	/**
	 * Fixed at construction; in the shown code only transform reads it.
	 */
	public final int type;

	public AudioBridge(final int type0) {
		super();
		type = type0;
	}

    /**
     * Decodes the "smf" property only when songInfo.song is still null and stores the result
     * there, so later exports of the same item skip that decoding. Any other StoreItem type logs a
     * warning and yields null, which exportToFile and exportItem take as "write nothing".
     */
    public static byte[] getMidiBytes(final StoreItem storeItem) {

        byte[] byte0 = null;

        if (storeItem instanceof SmfSongInfo) {

            SmfSongInfo songInfo = (SmfSongInfo) storeItem;

            if (songInfo.song == null) {
                songInfo.song = Charsets.decodeSequence(AsciiCodec.decode(songInfo.getProperty("smf")));
            }
            byte0 = Charsets.encodeSequence(songInfo.song);

        } else {
            App.logger.warn("storeItem NOT instanceof StoreItemMidiRecording");
        }
        return byte0;
    }

	private void setViewAlpha(final View view, final float value) {
	}

	@Override
	public String getSearchText() {
		App.logger.debug("getSearchText");
		return null;
	}

	@Override
	public void onLastSearchText(final String string) {
		App.logger.debug("onLastSearchText: ".concat(string));
	}

	@Override
	public void onCompletion() {
		App.logger.debug("onCompletion");
	}

	@Override
	public void onAudioDuration(final int duration) {
		App.logger.debug("onAudioDuration: " + duration);
	}

	@Override
	public void onAudioSourceSelected(final String string) {
		App.logger.debug("onAudioSourceSelected: " + string);
	}

	@Override
	public File getDirectory() {

        final File externalFilesDirectory = FileUtils.getExternalFilesDirectory();
        return FileUtils.getOrCreateSubdirectory(externalFilesDirectory, "midi");
    }

    @Override
    public File exportFile(final StoreItem storeItem) {
        return exportToFile(getDirectory(), storeItem);
    }

    @Override
    public File exportToFile(final File path, final StoreItem storeItem) {

        // The name is built and sanitized before getMidiBytes runs, so the File returned is the
        // intended path even when no bytes were written.
        final File file = new File(path, FileUtils.sanitizeFileNameWithExtension(storeItem.getName() + ".mid"));
        final byte[] bytes = getMidiBytes(storeItem);
        if (bytes != null) {
            FileUtils.writeBytes(file, bytes);
        }
        return file;
    }

    @Override
    public void exportItem(final File file, final StoreItem storeItem) {
        final byte[] bytes = getMidiBytes(storeItem);
        if (bytes != null) {
            FileUtils.writeBytes(file, bytes);
        }
    }

	public Object createList() {
		return new ArrayList();
	}

	public void noOp() {
	}

	@Override
	public void setChordStructure(ChordStructure id) {
		// The field is assigned before notifyChanged(null), so the model already holds the new
		// structure when it is signalled.
		final CircleOfFifthsSettings hu = AppModels.getCircleOfFifths();
		hu.chordStructure = id;
		hu.notifyChanged(null);
	}

	@Override
	public ChordStructure getChordStructure() {
		// Falls back to Triad when the model holds none, so this getter never returns null.
		ChordStructure cs = null;
		final CircleOfFifthsSettings hu = AppModels.getCircleOfFifths();
		if (hu.chordStructure != null) {
			cs = hu.chordStructure;
		} else {
			cs = ChordStructure.Triad;
		}

		return cs;

	}

	@Override
	public boolean isChecked() {
		return AppModels.getChordProgression().playStyle;
	}

	@Override
	public void setChecked(boolean checked) {
	     // Maps the checked state onto playStyle, using the same assign-then-notify order as
	     // setChordStructure.
	     final ChordProgressionSettings gu = AppModels.getChordProgression();
	     gu.playStyle = checked;
	     gu.notifyChanged(null);
	}

	@Override
	public long getDuration() {
		// Returns milliseconds since boot from SystemClock.elapsedRealtime, a current timestamp
		// rather than a length.
		return SystemClock.elapsedRealtime();
	}

	public int getTimerTime2() {
		return AppModels.getTimingModel().getTimerTime();
	}

	public boolean isTimerActive2() {
		return AppModels.getTimingModel().isTimerActive();
	}

    @Override
    public StoreItem createFromFile(final File file, String name, final Date date) {
        App.logger.debug("open File " + file);
        // A null read becomes empty text and a null parse becomes a new LyricsPad, so a missing or
        // unreadable file still yields a named item.
        String content = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
        if (content == null) {
            content = "";
        }
        // With no name given, the name comes from the file name through
        // getBaseNameWithoutExtension.
        if (name == null) {
            name = FileUtils.getBaseNameWithoutExtension(file.getName());
        }
        LyricsPad lyricsPad = JsonUtil.parseLyricsPad(content);
        if (lyricsPad == null) {
            lyricsPad = new LyricsPad();
        }
        lyricsPad.setName(name);
        final StoreGroup noStoreGroup = StoreGroup.NO_STORE_GROUP;
        // Looks up an existing item by this name with 900L. A match gets the new pad and date and
        // is updated; otherwise a new item is added. Importing the same name twice therefore
        // replaces the content instead of adding a second item.
        LyricsPadItem lpsi = (LyricsPadItem) App.favoriteStore.storeHelper.findByName(name, 900L);
        if (lpsi != null) {
            lpsi.modifiedDate = date;
            lpsi.setLyricsPad(lyricsPad);
            App.favoriteStore.updateStoreItem(lpsi);
        } else {
            lpsi = new LyricsPadItem(lyricsPad);
            lpsi.setName(name);
            lpsi.modifiedDate = date;
            App.favoriteStore.addStoreItem(lpsi);
        }

        return lpsi;
	}

	@Override
	public void log(final Level level, final String text) {
		System.out.println("[" + level + "] " + text);
	}

	@Override
	public void logThrowable(final Level level, final String text, final Throwable t) {
		// Prints the message line first and then the stack trace to the same stream, so the two
		// stay together.
		System.out.println("[" + level + "] " + text);
		t.printStackTrace(System.out);
	}

	@Override
	public void transform(final View view, final float value) {
		switch (type){
			case 7:
				// For type 7 the vertical translation is reset to 0 whatever value is passed.
				view.setTranslationY(0f);
				break;
		    default:
		      break;
		}

	}

}
