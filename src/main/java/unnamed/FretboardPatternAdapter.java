/*
 * Adapter that shows each fingering pattern of patternModel in its own FretboardView, drawn by a
 * ScaleFretboardLayer. getView builds or reuses that view, highlights the model's selected index,
 * and sizes it to a fixed height and a width derived from string and fret counts. Without a model,
 * or with an empty list, the adapter reports one item and shows a centred text view instead.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.bravitro.droid.fret.FretboardView;

import java.util.ArrayList;

/**
 * Draw Pattern in Fretboard
 */
public final class FretboardPatternAdapter extends FretboardAdapter {

    public ChordDef      textResolver;
    public ColorTable         patternModel;
    /**
     * Cache for getSelectedCount, filled on the first call. Nothing in this class clears it, so a
     * new patternModel keeps the old value unless this field is set back to null.
     */
    public Integer             maxFret;

    public FretboardPatternAdapter (BaseActivity activity, int _defaultWidth) {
        super(activity, _defaultWidth);
    }

    @Override
    public int getSelectedPosition ( ) {
        // Defaults to 1 when there are no patterns; otherwise it is the row count of the first
        // pattern, not the selected index.
        int pos = 1;
        if (patternModel != null && !((PatternList) patternModel.items).isEmpty()){

            pos  = ((FingeringTable) ((PatternList) patternModel.items).get(0)).getRows();

        }
        return pos;
    }

    @Override
    public int getSelectedCount ( ) {
        // Without patterns the device fret count is returned and nothing is cached.
        if (patternModel == null || ((PatternList) patternModel.items).isEmpty()) {

            App.logger.warn("Pattern list is null/empty. Can't calc");
            return AppContext.getInstance().fretCount;

        }
        if (maxFret == null){

            // Starts at the device fret count, so the result is never below it. For example, 22
            // frets with patterns of size 5 and 24 gives 24.
            int maxFret = AppContext.getInstance().fretCount;
            ArrayList<FingeringTable> cl = new ArrayList<>(
                    ((PatternList) patternModel.items).items);
            for (FingeringTable comp : cl) {
                maxFret = Math.max(maxFret, comp.getSize());
            }
            this.maxFret = maxFret;
        }
        return this.maxFret;
    }

    @Override
    public void setSelectedPosition (int pos ) {
        patternModel.select(pos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount () {
        // An empty adapter still reports one item: the placeholder text view.
        return isEmpty() ? 1 : ((PatternList) patternModel.items).size();
    }

    @Override
    public Object getItem (int position ) {
        return isEmpty() ? context.getString(count)
                : ((PatternList) patternModel.items).get(position);
    }

    @Override
    public long getItemId (int position ) {
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent ) {
        ColorTable tempModel = patternModel;

        if (isEmpty()) {

            // The placeholder view is created once and reused on later calls.
            if (titleView == null) {
                titleView = new TextView(context);
                titleView.setTextSize(16);
                titleView.setGravity(Gravity.CENTER);
            }
            titleView.setText(count);
            return titleView;

        } else {
            FretboardView fretboardView;
            ScaleFretboardLayer fretboardViewPlug;
            FingeringTable tempFP;

            // A TextView here is the placeholder from the empty state and cannot be reused, so a
            // fresh fretboard view and layer are built.
            if (convertView == null || convertView instanceof TextView) {

                fretboardView = createFretboardView();
                fretboardViewPlug = new ScaleFretboardLayer(fretboardView);
                fretboardViewPlug.showLabels = false;
                fretboardViewPlug.showNut = false;
                fretboardViewPlug.showFretNumbers = true;
                fretboardViewPlug.showStrings = true;
                fretboardViewPlug.showFretBars = true;
                fretboardViewPlug.showOpenStrings = false;
                fretboardView.setFretboardViewPlug(fretboardViewPlug);

            } else if (convertView instanceof FretboardView) {

                fretboardView = (FretboardView) convertView;
                fretboardViewPlug = (ScaleFretboardLayer) fretboardView.getFretboardViewPlug();

            } else {
                App.logger.error("FretboardView expected: " + convertView);
                return convertView;
            }

            fretboardView.setDarkBackground(darkBackground);
            fretboardView.setVertical(vertical);
            // Selected and checked both follow the model's selectedIndex, so the chosen pattern is
            // highlighted.
            fretboardView.setSelected(position == tempModel.selectedIndex);
            fretboardView.setChecked(position == tempModel.selectedIndex);

            fretboardViewPlug.setScale(textResolver);


            // tempFP may be null; setPattern accepts null and the width then uses the default
            // fret count.
            tempFP = (FingeringTable) ((PatternList) patternModel.items).get(position);
            if (tempFP == null) {
                fretboardViewPlug.setPattern(null);
            } else {
                fretboardViewPlug.setPattern(tempFP);
            }

            // set the real height possible, so that the view can display
            // everything
            fretboardView.setMaxHeight(fretboardHeight);
            // Height is fixed to fretboardHeight; only the width varies with the pattern.
            fretboardView.setMinHeight(fretboardHeight);

            // set the correct width depending on fret count
            int newFretboardWidth = (int) (fretboardHeight * FretboardText.getScaleFactor(fretboardViewPlug.getTuning()
                    .strings.length, tempFP == null ? AppContext.getInstance().fretCount : tempFP.getSize()));
            // Width is fretboardHeight times the scale factor for the string and fret counts,
            // truncated to int; for example, height 200 and factor 2.5 give 500. Min and max are
            // set equal, so the view takes exactly this width.
            fretboardView.setMaxWidth(newFretboardWidth);
            fretboardView.setMinWidth(newFretboardWidth);
            return fretboardView;
        }
    }

    @Override
    public boolean isEmpty ( ) {
        // Empty when there is no model or its list has no items; getCount, getItem and getView all
        // branch on this.
        return patternModel == null || ((PatternList) patternModel.items).size() <= 0;
    }
}
