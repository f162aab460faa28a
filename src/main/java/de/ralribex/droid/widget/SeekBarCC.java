/*
 * Wraps a SeekBar so it edits an integer from a Range model. The model's getEnd() is the lowest
 * value and getSize() the highest, and every conversion shifts by getEnd() because the bar itself
 * counts from zero. bind must run after onFinishInflate has found the child views: it stores the
 * model, label provider and callback, sizes the bar, attaches a SeekBarListener and wires the less
 * and more buttons. Model-driven updates come back through onProgress and updateUI, which move the
 * bar with its change listener detached and redraw the text from model.getStart().
 * showNumberInputDialog offers typed entry between the same bounds.
 */
package de.ralribex.droid.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import de.ralribex.droid.R;

import unnamed.ActionClickListener3;
import unnamed.ActionDispatcher3;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.LabelProvider;
import unnamed.LongPressHandler;
import unnamed.ProgressListener;
import unnamed.Range;
import unnamed.Refreshable;
import unnamed.SeekBarClickListener;
import unnamed.SeekBarListener;

/**
 * slider with a progress text, less and more buttons and an optional number input
 */
public class SeekBarCC extends TableLayout implements Refreshable, ProgressListener {

    public static final int   NONE = 0;

    public View               header;

    public final BaseActivity host;

    public TextView           progressText;

    public View               decreaseButton;

    public View               increaseButton;
    
    /**
     * if false, no number input dialog is shown
     */
    public boolean            numberInputAllowed;
    
    /**
     * Read only by updateUI, so a change shows after the next updateUI call.
     */
    public boolean            buttonsHidden;
    
    /**
     * Read by updateProgressText, which sets the text view GONE or VISIBLE each time it runs.
     */
    public boolean            textHidden;

    /**
     * When null, updateProgressText falls back to the space-padded number.
     */
    public LabelProvider      formatter;

    public Range              model;

    public ProgressListener   listener;

    /**
     * Title and hint resource ids handed to the number input dialog; the constructor sets defaults
     * and the setters replace them.
     */
    public int                titleResId;
    
    public Integer            hintResId;

    /**
     * Null until bind creates it; setProgressToSeekbarSilent re-attaches whatever this holds.
     */
    public SeekBarListener    seekBarListener;
    
    public SeekBar            seekBar;
    
    /**
     * The context must be a BaseActivity or the cast throws ClassCastException; number input
     * starts allowed.
     */
    public SeekBarCC(Context context, AttributeSet attrs) {
        super(context, attrs);
        host = (BaseActivity) context;
        numberInputAllowed = true;
        titleResId = 2131820844;
        hintResId = 2131820845;
    }

    /**
     * The bar maximum is the value range shifted to start at zero, e.g. getEnd() 10 and getSize()
     * 50 give 40.
     */
    public int getMaxSeekBarProgress() {
        return model.getSize() - model.getEnd();
    }

    /**
     * Converts the bar position back to a model value: with getEnd() 10, bar position 15 reads as
     * 25.
     */
    public int getProgress() {
        return seekBar.getProgress() + model.getEnd();
    }
    
    private void setProgressToSeekbar(final int progress) {
        // Inverse of getProgress; a value below getEnd() gives a negative position, which the
        // SeekBar clamps to its minimum.
        seekBar.setProgress(progress - model.getEnd());
    }

    /**
     * Detaches the change listener around the update so that moving the bar from model code is not
     * reported as a change; before bind the listener re-attached is null.
     */
    public void setProgressToSeekbarSilent(final int progress) {
        seekBar.setOnSeekBarChangeListener(null);
        setProgressToSeekbar(progress);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    public final void updateProgressText(int progress) {
        progressText.setVisibility(textHidden ? GONE : VISIBLE);
        String s;

        if (formatter != null) {
            s = formatter.getLabel(progress);
        }
        else {
            // pads the progress with spaces to the width of the maximum
            final StringBuilder spaceBuilder = new StringBuilder();
            final String maxString = String.valueOf(model.getSize());
            final String progressString = String.valueOf(progress);
            int diff = maxString.length() - progressString.length();
            // The loop runs diff + 1 times, so the text always gets at least one leading space:
            // size 100 and progress 7 give diff 2, so three spaces are followed by 7. If progress
            // has more digits than the size, diff is negative and no space is added.
            for (int i = NONE; i <= diff; i++) {
                spaceBuilder.append(" ");
            }
            spaceBuilder.append(progressString);
            s = spaceBuilder.toString();
        }
        progressText.setText(s);
        progressText.invalidate();
    }
    
    /**
     * enables the seek bar
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Requires onFinishInflate to have run; the header, text, both buttons and the bar follow
        // the same flag as the layout.
        header.setEnabled(enabled);
        progressText.setEnabled(enabled);
        increaseButton.setEnabled(enabled);
        decreaseButton.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        super.setEnabled(enabled);
    }
    
    @Override
    public final void onResume() {
    }
    
    @Override
    public final void onPause() {
    }
    
    /**
     * shows a dialog with a number input field
     * 
     * @return true if dialog was shown
     */
    public final boolean showNumberInputDialog() {
        // When input is disallowed no dialog is built, so callers can tell from the result whether
        // one opened.
        if (numberInputAllowed) {
            int titleResId = this.titleResId;
            Integer hintResId = this.hintResId;
            // Value and bounds are passed as floats in model units, with the getEnd() offset
            // added, not as raw bar positions.
            float value = getProgress();
            float min = model.getEnd();
            float max = model.getSize();
            ActionDispatcher3 callback = new ActionDispatcher3(11, this);
            App.dialogs.showSlider(host, titleResId, hintResId, value, min, max, 0, callback, null).show();
            return true;
        }
        return false;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        Activity activity = (Activity) getContext();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflates the children into this TableLayout itself, so the findViewById calls below
        // search this widget's subtree.
        inflater.inflate(2131493167, this);
        
        // One handler instance serves all four views below.
        LongPressHandler onLongPressListener = new LongPressHandler(this, 1);
        header = findViewById(R.id.seekBarLayout);
        
        seekBar = (SeekBar) findViewById(R.id.seekBarValue);
        progressText = (TextView) findViewById(R.id.seekBarText);
        decreaseButton = findViewById(R.id.seekBarButtonLess);
        increaseButton = findViewById(R.id.seekBarButtonMore);
        header.setOnLongClickListener(onLongPressListener);
        progressText.setOnLongClickListener(onLongPressListener);
        decreaseButton.setOnLongClickListener(onLongPressListener);
        increaseButton.setOnLongClickListener(onLongPressListener);
        // Only the header gets a click listener here; the buttons get theirs in bind, once a model
        // exists.
        header.setClickable(true);
        header.setOnClickListener(new SeekBarClickListener(this, 0));
    }
    
    @Override
    public final void onProgress(int value) {
        // The bar is moved silently, then updateUI re-aligns bar and text to model.getStart(), so
        // with a model set the final bar position comes from the model rather than from value.
        setProgressToSeekbarSilent(value);
        updateUI();
    }

    @Override
    public final void onDestroy() {
    }
    
    public void setAllowProgressNumberInput(boolean allowed) {
        // Takes effect on the next showNumberInputDialog call.
        numberInputAllowed = allowed;
    }

    public void setHideButtons(boolean hide) {
        buttonsHidden = hide;
    }

    public void setHideText(boolean hide) {
        textHidden = hide;
    }
    
    public void setHintResId(Integer hintResId) {
        this.hintResId = hintResId;
    }

    /**
     * sets the progress of the seek bar
     * 
     * @param progress
     */
    public void setProgress(int progress) {
        // Unlike onProgress, this keeps the change listener attached and leaves the progress text
        // unchanged.
        setProgressToSeekbar(progress);
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }
    
    /**
     * update state of fields
     */
    @Override
    public final void updateUI() {
        increaseButton.setVisibility(buttonsHidden ? View.GONE : View.VISIBLE);
        decreaseButton.setVisibility(buttonsHidden ? View.GONE : View.VISIBLE);
        
        // Without a model only button visibility is set, so this is callable before bind.
        if (model != null) {
            // aligns the seekbar progress
            setProgressToSeekbarSilent(model.getStart());
            
            // align text
            updateProgressText(model.getStart());
        }
    }
    
    /**
     * binds the widget to the model
     */
    public final void bind(Range model, LabelProvider formatter, ProgressListener callback) {
        // The model must be stored before getMaxSeekBarProgress, which reads it.
        this.model = model;
        this.listener = callback;
        this.formatter = formatter;
        
        seekBar.setMax(getMaxSeekBarProgress());
        
        // initially align seekbar to model
        setProgress(model.getStart());
        
        // Attached only after the initial setProgress, so on a first bind that positioning goes
        // unreported.
        seekBarListener = new SeekBarListener(this, 1);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        // The null checks allow a layout without the less or more button.
        if (decreaseButton != null) {
            decreaseButton.setOnClickListener(new SeekBarClickListener(this, 1));
        }
        
        if (increaseButton != null) {
            increaseButton.setOnClickListener(new ActionClickListener3(19, this, model));
        }

        // Text is filled once here; later changes go through updateUI or updateProgressText.
        updateProgressText(model.getStart());        
    }
}
