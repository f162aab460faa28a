/*
 * Fragment that pairs a circle view with a chord picker panel for the song writer. onSetup reads
 * the song writer's circle mode, defaulting it to circle of fifths, and switches the toolbar,
 * background colour, the three buttons and the circle view between chord-scale and fifths modes.
 * setSongScale passes a scale to both panels. getChordInstance turns chord names into instances
 * through a per-fragment cache. startTextDrag starts a drag that carries a chord name, drawn as a
 * coloured label.
 */
package unnamed;

import de.bravitro.droid.R;
import android.app.Activity;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import de.ralribex.droid.widget.ImageButton;

import java.util.HashMap;

public final class ScaleViewFragment extends FragmentBase implements ChordInstanceSource {
    public SongPanel songPresenter;
    public Tracker listener;
    public DiatonicListener circleFifthView;
    /**
     * Maps a chord string to its ChordInstance; getChordInstance fills it on first lookup.
     */
    public HashMap loaderCache;
    /**
     * When false, startTextDrag does nothing.
     */
    public boolean dragEnabled;
    public DragHandler dragHelper;
    public ImageButton firstButton;
    public ImageButton secondButton;
    public ImageButton thirdButton;
    /** Song writer assignment of the chord bar, shared with its chord picker. */
    public ResultHolder assignment;
    /** The circle of fifths the chords are picked from. */
    public CircleOfFifthPanel chordPickerPanel;

    public static void startTextDrag(ScaleViewFragment fr, View view, String text) {
        if (fr.dragEnabled) {
            App.logger.debug(Strings2.concat("startDrag: ", text));
            int height = App.settingsStore.dimenToPx(2131165378);
            // The label is four times as wide as it is tall, e.g. a height of 40 px gives a 160 x
            // 40 bitmap.
            int width = height * 4;
            // The fill and text colours depend on the chord root's note value, taken relative to
            // the root of the picker's current scale.
            int noteValue = NoteNotation.getNoteValue(fr.chordPickerPanel.circleView.getScale().root, ChordNameUtils.getRootName(text));
            Activity activity = fr.host;
            int backgroundColor = App.settingsStore.getFillColor(noteValue);
            int textColor = App.settingsStore.getBorderColor(noteValue);
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            Paint paint = new Paint();
            paint.setColor(backgroundColor);
            canvas.drawRect(0.0f, 0.0f, width, height, paint);
            Paint createTextPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
            Rect rect = new Rect(0, 0, width, height);
            ThemeDrawables themeDrawables = App.settingsStore;
            int fittedTextSize = themeDrawables.getFittedTextSize(text, rect, themeDrawables.lineHeight);
            createTextPaint.setColor(textColor);
            createTextPaint.setTextSize(fittedTextSize);
            createTextPaint.setTextAlign(Paint.Align.CENTER);
            float descent = createTextPaint.descent();
            // The baseline centres the text vertically: with height 40, ascent -30 and descent 8,
            // y = 20 - (-22 / 2) = 31.
            canvas.drawText(text, width / 2.0f, (height / 2.0f) - ((createTextPaint.ascent() + descent) / 2.0f), createTextPaint);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), createBitmap);
            bitmapDrawable.setBounds(rect);
            DragShadow dragShadow = new DragShadow(view, bitmapDrawable, null);
            dragShadow.useBoundsSize = true;
            // Throws NullPointerException before the drag starts if dragHelper is null.
            fr.dragHelper.getClass();
            // The chord text is both the plain-text clip data and the local state of the drag.
            view.startDrag(ClipData.newPlainText("data", text), dragShadow, text, 0);
        }
    }

    /**
     * The picker always receives the scale. The circle view is updated and refreshed only when
     * ObjectUtil reports the scale as different.
     */
    public final void setSongScale(Scale songScale) {
        this.chordPickerPanel.setScale(songScale);

        DiatonicListener circleBase = this.circleFifthView;
        if (!ObjectUtil.isDifferent(circleBase.scale, songScale)) {
            return;
        }
        circleBase.scale = songScale;
        circleBase.refresh();
    }

    @Override
    public final void onSetup() {
        DisplaySettings songWriter = AppModels.getSongWriter();
        // A missing mode is stored as circle of fifths, so the comparison below and later setups
        // see a set value.
        if (songWriter.circleMode == null) {
            songWriter.circleMode = CircleMode.CircleOfFifth;
        }
        boolean circleModeScale = songWriter.circleMode == CircleMode.ChordScale;
        ToolbarController toolbar = this.host.toolbar;
        toolbar.alternateMode = circleModeScale;
        toolbar.update();
        int themeColor = circleModeScale ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appIconColor) : App.settingsStore.context.getColor(2131101375);
        this.container.setBackgroundColor(themeColor);

        // The buttons are transparent in fifths mode and opaque in chord-scale mode.
        this.firstButton.setTransparentMode(!circleModeScale);
        this.secondButton.setTransparentMode(!circleModeScale);
        this.thirdButton.setTransparentMode(!circleModeScale);
        DiatonicListener diatonicListener = this.circleFifthView;
        // The mode is set before the circle view's own setup runs, so that setup sees the current
        // mode.
        diatonicListener.chordScaleMode = circleModeScale;
        diatonicListener.onSetup();
        this.chordPickerPanel.onSetup();
    }

    @Override
    public final boolean accepts(int value) {
        if (!this.chordPickerPanel.accepts(value)) {
            return false;
        }
        return true;
    }

    /**
     * Refreshes the circle view, then resets the picker's scale to the song writer's current scale
     * after calling the picker's onResume.
     */
    @Override
    public final void onPause() {
        this.circleFifthView.refresh();

        this.chordPickerPanel.onResume();
        this.chordPickerPanel.setScale(AppModels.getSongWriter().getSongWriter().getScale());
    }

    @Override
    public final void onStop() {
    }

    /**
     * Instances are keyed only by the chord string, so each one keeps the tuning that was current
     * at its first lookup.
     */
    @Override
    public final ChordInstance getChordInstance(String s) {
        HashMap hashMap = this.loaderCache;
        ChordInstance instance = (ChordInstance) hashMap.get(s);
        if (instance == null) {
            instance = Checks.createInstance(AppModels.getSongWriter().getSongWriter().getSong().tuning, new ChordVoicing(s), AppContext.get());
            hashMap.put(s, instance);
        }
        return instance;
    }

    public ScaleViewFragment(BaseActivity baseActivity) {
        super(baseActivity);
    }
}
