/*
 * Builds a horizontally scrolling row of tappable chord labels, with an arrow glyph between each
 * pair, and keeps one label highlighted. The constructor makes one TextView per item, gives each a
 * ChordPathClickListener with its index and name, and then styles the row. selectIndex clamps the
 * index, restyles every label and posts ActionRunnable2 to the scroll view with the chosen label.
 * updateStyles paints every label from theme colors according to selectedIndex.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.bravitro.droid.chord.ChordSimplifierActivity;

import java.util.ArrayList;

//-[ CHORD PATH BAR ]-------------------------------------------------------------------
public final class ChordPathBar {

	//-[ INSTANCE FIELDS ]--------------------------------------------------------------
	public final HorizontalScrollView scrollView;
	/**
	 * Chord display names; the constructor casts each one to String.
	 */
	public final ArrayList items;
	/**
	 * Holds only the label views, not the arrows, so position i here matches position i in items.
	 */
	public final ArrayList itemViews;
	/**
	 * Starts at Java's default of 0, so the first label is styled as selected once construction
	 * ends.
	 */
	public int selectedIndex;
	public final ChordSimplifierActivity activity;

	//-[ CONSTRUCTORS ]-----------------------------------------------------------------
	public ChordPathBar(ChordSimplifierActivity activity, ArrayList items) {
		this.activity = activity;
		this.itemViews = new ArrayList();
		this.items = items;
		LinearLayout layout = new LinearLayout(this.activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int padding = this.activity.padding;
		layout.setPadding(padding, padding, padding, padding);

		for(int index = 0; index < items.size(); ++index) {
			TextView view;
			// An arrow goes before every label except the first, so n items get n-1 arrows.
			if(index > 0) {
				view = new TextView(this.activity);
				view.setText("➜");
				view.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelInactive));
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) App.settingsStore.dimenToPx(2131165359));
				ChordSimplifierActivity host = this.activity;
				int arrowPadding = host.padding;
				view.setPadding(arrowPadding, 0, arrowPadding, 0);
				layout.addView(view);
			}

			String displayName = (String)items.get(index);
			String label = ChordNameUtils.toStandardName(displayName);
			view = new TextView(this.activity);
			boolean known;
			// A name in chordNames is starred; otherwise a chord with a bass note is never
			// starred; otherwise its suffix must be in knownChords.
			if(this.activity.chordNames.contains(displayName)) {
				known = true;
			} else if((new ChordDef(displayName)).hasBass()) {
				known = false;
			} else {
				String suffix = ChordNameUtils.getChordSuffix(displayName);
				known = this.activity.knownChords.contains(suffix);
			}

			if(known) {
				label = Utils.concatStrings(label, " ⭐");
			}

			view.setText(label);
			view.setSingleLine(true);
			view.setGravity(Gravity.CENTER);
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) App.settingsStore.dimenToPx(2131165360));
			view.setMinHeight(App.settingsStore.dimenToPx(2131165279));
			ChordSimplifierActivity host = this.activity;
			// Labels get twice the host padding on each side, while arrows get it once.
			int itemPadding = host.padding * 2;
			view.setPadding(itemPadding, 0, itemPadding, 0);
			// The listener receives the original display name, not the converted, possibly starred
			// label.
			view.setOnClickListener(new ChordPathClickListener(this, index, displayName));
			this.itemViews.add(view);
			layout.addView(view);
		}

		this.scrollView = new HorizontalScrollView(this.activity);
		this.scrollView.setHorizontalScrollBarEnabled(false);
		this.scrollView.setBackground(DrawableFactory.createRoundedDrawable(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorGradientEnd), this.activity.spacing));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, this.activity.padding, 0, 0);
		this.scrollView.setLayoutParams(params);
		// The scroll view wraps the single LinearLayout, because a HorizontalScrollView takes only
		// one direct child.
		this.scrollView.addView(layout);
		// Runs last because it styles each view that the loop put in itemViews.
		this.updateStyles();
	}

	//-[ METHODS ]----------------------------------------------------------------------
	public final void selectIndex(int index) {
		// Clamps into range: with 5 items, 9 becomes 4 and -2 becomes 0. With no items, max(0, -1)
		// gives 0, and the get below throws IndexOutOfBoundsException.
		this.selectedIndex = Math.max(0, Math.min(index, this.items.size() - 1));
		this.updateStyles();
		TextView view = (TextView)this.itemViews.get(this.selectedIndex);
		Runnable scrollAction = new ActionRunnable2(7, this, view);
		// post queues the runnable on the view's UI thread instead of running it now.
		this.scrollView.post(scrollAction);
	}
	
	//-[ METHODS ]----------------------------------------------------------------------
	public final void updateStyles() {
		int selectedBg = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected);
		int selectedText = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_onDraw);
		int borderColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLine);
		int normalText = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView);

		for(int i = 0; i < this.itemViews.size(); ++i) {
			TextView view = (TextView)this.itemViews.get(i);
			boolean isSelected = (i == this.selectedIndex);

			GradientDrawable drawable;
			// The selected label gets a filled rounded background; the others get a 3-pixel
			// outline with the same corner radius.
			if(isSelected) {
				drawable = DrawableFactory.createRoundedDrawable(selectedBg, this.activity.spacing);
			} else {
				drawable = new GradientDrawable();
				drawable.setShape(GradientDrawable.RECTANGLE);
				drawable.setStroke(3, borderColor);
				drawable.setCornerRadius((float)this.activity.spacing);
			}

			view.setBackground(drawable);
			view.setTextColor(isSelected ? selectedText : normalText);
			// Style 1 is bold and 0 is normal.
			view.setTypeface((Typeface)null, isSelected ? 1 : 0);
		}

	}

} //Class end
