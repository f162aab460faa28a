package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import de.ralribex.droid.widget.SeekBarCC;

/**
 * A dialog that picks one number on a seek bar (a tempo, a line width, a padding): the range gives
 * its bounds and start value, the label provider its labels. Each move of the bar goes through
 * onValueChanged; OK tells the listener the picked value when it differs from the start value.
 */
public class BeatPickerController extends PromptDialog implements ProgressListener {

    public final Range range;

    public final LabelProvider labelProvider;

    public TempoChangeListener listener;

    /** the bounds of the range */
    public int minValue, maxValue;

    /** the value the dialog opened with, and the value picked now */
    public int previousBeat, currentBeat;

    public int value, progress, charsPerLine;

    /** the title resource, read when the dialog is shown; a caption shown above the bar */
    public Integer titleResId, subtitleId;

    public View.OnClickListener buttonListener;

    /** the seek bar, once the dialog's views exist */
    public SeekBarCC valueView;

    public BeatPickerController(BaseActivity activity, Integer titleResId, Range range, LabelProvider labelProvider,
            TempoChangeListener listener, int... features) {
        super(activity, titleResId != null ? activity.getString(titleResId) : null, features);
        this.titleResId = titleResId;
        this.range = range;
        this.labelProvider = labelProvider;
        this.listener = listener;
        if (range != null) {
            minValue = range.getEnd();
            maxValue = range.getSize();
            previousBeat = currentBeat = value = progress = range.getStart();
        }
    }

    @Override
    public void show() {
        if (titleResId != null) {
            title = activity.getString(titleResId);
        }
        super.show();
    }

    public void setTitleRes(int resId) {
        subtitleId = resId;
    }

    public void setMessageRes(int resId) {
        messageResId = resId;
    }

    public void setOkButtonText(int resId) {
        setPositiveTextRes(resId);
    }

    @Override
    public void setupSeekBar(SeekBarCC seekBar) {
        valueView = seekBar;
        configureSeekBar(seekBar);
    }

    /** Binds the bar to the range; without a range the bar keeps its own bounds. */
    public void configureSeekBar(SeekBarCC seekBar) {
        if (range != null) {
            seekBar.bind(range, labelProvider, this);
        }
    }

    @Override
    public void onProgress(int value) {
        onValueChanged(value);
    }

    public void onValueChanged(int value) {
        this.value = value;
        currentBeat = value;
        setProgress(value);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        transpose(progress);
    }

    /** Applies a line width (in characters) picked on the bar. */
    public void transpose(int charsPerLine) {
        this.charsPerLine = charsPerLine;
    }

    @Override
    public void setupExtra(LinearLayout layout) {
        if (subtitleId != null) {
            android.widget.TextView caption = new android.widget.TextView(layout.getContext());
            caption.setText(subtitleId);
            layout.addView(caption);
        }
        addContent(layout);
        addExtraViews(layout);
        onViewsCreated();
    }

    /** can be overridden to add views above the extra views */
    public void addContent(LinearLayout layout) {
        // override to use
    }

    /** can be overridden to add views below the content */
    public void addExtraViews(LinearLayout layout) {
        // override to use
    }

    /** can be overridden to wire views once all exist */
    public void onViewsCreated() {
        // override to use
    }

    @Override
    public void handlePositiveClick(View src) {
        onOk(src);
    }

    /** OK: the listener hears the picked value when it changed, then the dialog closes. */
    public void onOk(View view) {
        if (listener != null && currentBeat != previousBeat) {
            listener.onTempoChanged(currentBeat);
        }
        super.handlePositiveClick(view);
    }
}
