/*
 * Builds a scrollable chord picker dialog from a filter text. The constructor derives pixel sizes
 * and collects the chord names that have grips in the selected tuning and the app's available
 * chord names. It also filters the known chords into the match list. setupExtra reads these fields
 * to build one row per match: a marker column, a star column and a label. Marker lines above and
 * below each dot join into one vertical line across the rows. Tapping a row passes its name to an
 * ActionClickListener3 built with mode 6 and this dialog.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Dialog listing the chord names that match a filter, one row per match.
 *
 * <p>Each row shows a marker on a vertical line, a star when the chord is known,
 * and the chord name. The first row is shown in bold; tapping a row selects it.</p>
 */
public final class ChordSelectionItem extends PromptDialog {

    /** Vertical padding of the list and base for the row's right padding. */
    public final int padding;
    /** Minimum row height. */
    public final int rowHeight;
    /** Width of the marker column. */
    public final int itemWidth;
    /** Diameter of the round marker. */
    public final int dotSize;
    /** Width of the connecting line between markers. */
    public final int lineWidth;

    public final String filter;
    public final ChordChooseListener callback;

    /**
     * Chord names in row order; index 0 becomes the bold row with the highlighted dot.
     */
    public final ArrayList matches;

    /**
     * Chord names that have a grip in the selected tuning; a match found here always gets the
     * star.
     */
    public final ArrayList existingNames = new ArrayList();
    /**
     * Names compared with each match's suffix when the match is not in existingNames.
     */
    public final ArrayList availableNames = new ArrayList();

    public ChordSelectionItem(BaseActivity activity, String filter, ChordChooseListener callback) {
        super(activity, activity.getString(2131822825), 4);
        this.iconResId = 2131231316;
        this.messageResId = 2131822826;
        // Both button labels are null, so a choice is made by tapping a row, and
        // setCancelable(true) lets the dialog be dismissed.
        this.positiveTextRes = null;
        this.negativeTextRes = null;
        setCancelable(true);
        this.filter = filter;
        this.callback = callback;
        this.padding = App.settingsStore.dimenToPx(2131166340);
        this.rowHeight = App.settingsStore.dimenToPx(2131165279);
        this.itemWidth = App.settingsStore.dimenToPx(2131166345) * 2;
        this.dotSize = App.settingsStore.dimenToPx(2131166344);
        // The line is a fifth of the dot but at least 2 px: a 24 px dot gives 4 px, and an 8 px
        // dot gives 2 px instead of 1.
        this.lineWidth = Math.max(2, this.dotSize / 5);
        for (Grip grip : ChordFingeringUtils.getSetFor(AppContext.getInstance().getSelectedTuning())) {
            this.existingNames.add(grip.tuning.chord.getName());
        }
        this.availableNames.addAll(AppContext.getInstance().getChordNames());
        // Row order, and which row is bold, both come from the order this filter returns.
        this.matches = new ChordFilter(8).simplifyVariationPath(this.filter, AppContext.getInstance().getKnownChords());
    }

    @Override
    public final void setupExtra(LinearLayout extra) {
        extra.setOrientation(LinearLayout.VERTICAL);
        extra.setGravity(Gravity.TOP);
        extra.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout list = new LinearLayout(this.activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, this.padding, 0, this.padding);

        // With no matches last is -1, so the loop does not run and only an empty scroll view is
        // added. With one match that row is both first and last, so neither line shows.
        int last = this.matches.size() - 1;
        for (int i = 0; i <= last; i++) {
            final String name = (String) this.matches.get(i);
            boolean isFilterRoot = (i == 0);

            LinearLayout row = new LinearLayout(this.activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(this.rowHeight);
            row.setPadding(0, 0, this.padding * 2, 0);
            TypedValue tv = new TypedValue();
            // Resolving selectableItemBackground with references followed yields a drawable
            // resource id that gives the row the platform's touch feedback.
            this.activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
            row.setBackgroundResource(tv.resourceId);
            row.setOnClickListener(new ActionClickListener3(6, this, name));

            int lineColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLine);
            int dotColor = isFilterRoot
                    ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeHighlight)
                    : ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelInactive);

            LinearLayout marbleColumn = new LinearLayout(this.activity);
            marbleColumn.setOrientation(LinearLayout.VERTICAL);
            marbleColumn.setGravity(Gravity.CENTER_HORIZONTAL);
            // The column has a fixed size, and both lines take weight 1 of the height the dot
            // leaves. The dot sits centred, and its lines meet those of the rows above and below.
            marbleColumn.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth, this.rowHeight));

            View topLine = new View(this.activity);
            topLine.setLayoutParams(new LinearLayout.LayoutParams(this.lineWidth, 0, 1.0f));
            topLine.setBackgroundColor(lineColor);
            // INVISIBLE rather than GONE keeps the space, so the first dot stays centred while the
            // line starts at it; the last row's bottom line works the same way.
            topLine.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
            marbleColumn.addView(topLine);

            View dot = new View(this.activity);
            dot.setLayoutParams(new LinearLayout.LayoutParams(this.dotSize, this.dotSize));
            dot.setBackground(DrawableFactory.createRoundedDrawable(dotColor, this.dotSize / 2));
            marbleColumn.addView(dot);

            View bottomLine = new View(this.activity);
            bottomLine.setLayoutParams(new LinearLayout.LayoutParams(this.lineWidth, 0, 1.0f));
            bottomLine.setBackgroundColor(lineColor);
            bottomLine.setVisibility(i == last ? View.INVISIBLE : View.VISIBLE);
            marbleColumn.addView(bottomLine);
            row.addView(marbleColumn);

            TextView playable = new TextView(this.activity);
            playable.setText(String.valueOf('\u2b50'));
            playable.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) App.settingsStore.dimenToPx(2131165355));
            playable.setGravity(Gravity.CENTER);
            playable.setTextColor(App.settingsStore.context.getColor(2131101408));
            // The column width is 1.5 times the text size, so 20 px text gives a 30 px column. The
            // star is hidden with INVISIBLE so labels line up in every row.
            playable.setLayoutParams(new LinearLayout.LayoutParams((App.settingsStore.dimenToPx(2131165355) * 3) / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Star shown for known chords, or for chords without bass whose suffix is available
            boolean chordIsPlayable = this.existingNames.contains(name)
                    || !new ChordDef(name).hasBass()
                    && this.availableNames.contains(ChordNameUtils.getChordSuffix(name));
            // Since && binds before ||, a name in existingNames always shows the star; otherwise
            // the chord must have no bass and its suffix must be in availableNames.
            playable.setVisibility(chordIsPlayable ? View.VISIBLE : View.INVISIBLE);
            row.addView(playable);

            TextView label = new TextView(this.activity);
            // Only the displayed text uses the standard name; the star test and the click listener
            // use the raw name.
            label.setText(ChordNameUtils.toStandardName(name));
            label.setSingleLine(true);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) App.settingsStore.dimenToPx(2131165355));
            label.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
            // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL, so only the first match is bold.
            label.setTypeface(null, isFilterRoot ? 1 : 0);
            label.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            row.addView(label);

            list.addView(row);
        }

        // The list sits in a scroll view so a long match list scrolls inside the dialog.
        ScrollView scroller = new ScrollView(this.activity);
        scroller.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scroller.addView(list);
        extra.addView(scroller);
    }
}
