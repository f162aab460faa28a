/*
 * Dialog that rebuilds a song from songKey, re-lays out its lines for a chosen characters-per-line
 * value and tells a SongKeyListener when the ChordPro text changes. The constructor parses a first
 * Song and sizes items from the screen width. transpose starts from a fresh Song each time, runs
 * the width-independent line rules until stable, then the width rule, and reports the old and new
 * text if they differ. onClick dismisses the dialog and reports when the current text differs from
 * songKey; it reads the song field, which each transpose replaces.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;

import de.ralribex.droid.widget.SeekBarCC;


/**
 * A Transpose Dialog
 */
public final class TransposeDialog extends BeatPickerController {
	public final SongKeyListener listener;
	public final int minItemWidth;
	public final int itemWidth;
	public final int maxItemWidth;

	public final String songKey;

	public Song song;

	public final LineLayoutState transposer;

	public TransposeDialog(BaseActivity baseActivity, String songKey, SongKeyListener listener) {
		super(baseActivity, 2131822173, null, null, null, 6);
		this.listener = listener;
		this.songKey = songKey;

		LineLayoutState request = new LineLayoutState();
		request.parser = new ChordSheetParser();
		SongHtmlRenderer renderer = new SongHtmlRenderer();
		request.renderer = renderer;
		transposer = request;
		// The song field is assigned first and then parsed by the renderer, so it holds parsed
		// lines before any transpose.
		renderer.ensureParsed(song = new Song(songKey), false);

		// Widths derive from an eighth of the screen: 1080 px gives an item width of 135, a
		// minimum of max(45, 20) = 45 and a maximum of 270.
		itemWidth = App.sensorHelper.getScreenWidthPx() / 8;
		minItemWidth = Math.max(App.sensorHelper.getScreenWidthPx() / 8 / 3, 20);
		maxItemWidth = App.sensorHelper.getScreenWidthPx() / 8 * 2;

		buttonListener = new ButtonListener(27, this);
		titleResId = R.string.titleTranspose;
		iconResId = R.drawable.dialog_transpose;
		setTitleRes(R.string.chordPro);
		setMessageRes(R.string.chordSheetText);
	}

	@Override
	public final void configureSeekBar(SeekBarCC seekBarCC) {
		// Runs the base setup first, then turns off typed number input on the seek bar.
		super.configureSeekBar(seekBarCC);
		seekBarCC.setAllowProgressNumberInput(false);
	}

	@Override
	public final void transpose(int charsPerLine) {
		this.charsPerLine = charsPerLine;
		// Keeps the previous text before the song is replaced, so the listener can get both old
		// and new text.
		String oldChordPro = song.chordProText;
		Song newSong = this.song = new Song(songKey);
		LineLayoutState transposer = this.transposer;
		boolean changed = false;
		// Each call starts from a new Song parsed from songKey, so repeated calls do not build on
		// earlier layouts.
		transposer.renderer.ensureParsed(newSong, false);

		Song song = this.song;
		SongHtmlRenderer renderer = transposer.renderer;
		String transposedText;
		if (song != null) {
			if (!NullSafeCollections.isNullOrEmpty(song.songLineInfos)) {
				renderer.ensureParsed(song, false);
			}
			transposedText = song.chordProText;
			transposer.lines = song.songLineInfos;
			// The same translator as the song page's renderer (SongPrintExporter).
			renderer.settings = new QuizMessageHelper(activity, 3);
			// apply the width independent rules until nothing changes any more
			transposer.lineWidth = 100000;
			boolean anyChanged = false;
			boolean stepChanged;
			do {
				// Uses | instead of ||, so all six LineBreaker rules run in every pass even after
				// one reports a change.
				stepChanged = transposer.apply(new LineBreaker(transposer, 1)) | transposer.apply(new LineBreaker(transposer, 2))
						| transposer.apply(new LineBreaker(transposer, 3)) | transposer.apply(new LineBreaker(transposer, 4))
						| transposer.apply(new LineBreaker(transposer, 5)) | transposer.apply(new LineBreaker(transposer, 6));
				anyChanged |= stepChanged;
			} while (stepChanged);
			// Only after the loop is stable does rule 0 run with the requested width.
			transposer.lineWidth = charsPerLine;
			changed = transposer.apply(new LineBreaker(transposer, 0)) | anyChanged;
			// Lines are written back to the song only if some rule changed them.
			if (changed) {
				song.replaceSongLineInfos(transposer.lines);
			}
		} else {
			transposedText = null;
		}
		if (changed) {
			StringUtils.notEquals(transposedText, song.chordProText);
		}
		// The characters per line are stored on the song before the listener gets the old and new
		// text, and only when the text really differs.
		if (StringUtils.notEquals(oldChordPro, this.song.chordProText)) {
			this.song.setCharsPerLine(charsPerLine);
			listener.onKeyChanged(oldChordPro, this.song.chordProText);
		}
	}

	@Override
	public final void onClick(View v) {
		dismiss();
		String currentKey = song.chordProText;
		// Reports the current text first and songKey second, and only when the two differ.
		if (StringUtils.notEquals(songKey, currentKey)) {
			listener.onKeyChanged(song.chordProText, songKey);
		}
	}
}
