/*
 * Adapter that shows a ChordCollection of grips as fretboard cards in a Gallery, a list or another
 * AdapterView, and handles clicks on them. For each position, getView returns one of three views.
 * A centered placeholder text appears when the collection is null or empty, a tinted add icon
 * appears at positions at or past the grip count, and otherwise a FretboardView is drawn by a
 * BaseChordPainter. The selection lives in the collection's selectedIndex. setSelectedPosition,
 * selectGrip and onItemClick change it and call notifyDataSetChanged, so the cards redraw their
 * selected and checked state.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import de.bravitro.droid.chord.GripExplorerActivity;
import de.bravitro.droid.fret.FretboardView;

import java.util.List;

public final class GripAdapter
    extends FretboardAdapter implements AdapterView.OnItemClickListener {

  /**
   * View id of the add icon. getView reuses a recycled view only when it carries this id, and
   * onItemClick uses it to tell the add slot from a grip card.
   */
  protected static final int VIEWID_ADD = 2131298152;

  public final boolean showChordNames;

  public final boolean useFretLabels;

  public boolean showFingering;

  /**
   * Held as a Persistable, but every use casts it to ChordCollection. It may be null, and several
   * methods check for that first.
   */
  public Persistable gripList;

  /**
   * Cached highest fret over all grips. Null means getSelectedCount must compute it again.
   */
  public Integer maxFret;

  /**
   * When set, clicks on the placeholder or the add icon open the grip explorer only if this equals
   * count.
   */
  public Integer expectedPosition;

  public final boolean selectOnClick;

  public GripAdapter(BaseActivity context,
                     Persistable gripList, boolean showChordNames, boolean showFingering, int addId) {
    super(context, addId);
    this.gripList = gripList;
    this.showChordNames = showChordNames;
    this.selectOnClick = true;
    this.showFingering = showFingering;
    this.useFretLabels = true;
  }

  /**
   * Returns the number of strings in the collection's tuning, for example 6 for a six-string
   * tuning, or 1 when there is no collection.
   */
  @Override
  public final int getSelectedPosition() {
    if (gripList != null) {
      return ((ChordCollection) gripList).tuning.strings.length;
    }
    return 1;
  }

  /**
   * With no grips, returns the fret count setting. Otherwise returns the highest maxFret over all
   * grips, never below 3, and caches it. Example: grips with maxFret 2 and 5 give 5, and grips
   * with 1 and 2 give 3.
   */
  @Override
  public final int getSelectedCount() {
    if (gripList == null || ((ChordCollection) gripList).grips.isEmpty()) {
      App.logger.warn("gripList is null/empty. Can't calc");
      return AppContext.getSettings().fretCount;
    } else {
      if (this.maxFret == null) {
        // highest fret of all grips, at least 3
        ChordCollection collection = (ChordCollection) this.gripList;
        int result = AppContext.getSettings().fretCount;
        List grips = collection.grips;
        if (grips != null && !grips.isEmpty()) {
          result = 3;
          for (Grip grip : (List<Grip>) collection.grips) {
            result = Math.max(result, grip.maxFret);
          }
        } else {
          AppGlobals.getLogger().warn("grips is null/empty. Can't calc");
        }
        // Later calls reuse this value. Within this class only ensureGripList clears it, so
        // changing the grips afterwards does not update it.
        this.maxFret = result;
      }
      return this.maxFret;
    }
  }

  @Override
  public final void setSelectedPosition(int selectedPosition) {
    if (gripList == null) {
      App.logger.error("gripList is null. Can't select");
      return;
    }
    // The already selected index, or a position at or past the grip count such as the add slot,
    // leaves the selection unchanged and causes no redraw.
    if (((ChordCollection) gripList).selectedIndex != selectedPosition
        && selectedPosition < ((ChordCollection) gripList).getGripCount()) {
      ((ChordCollection) gripList).setSelectedIndex(selectedPosition);
      notifyDataSetChanged();
    }
  }

  /**
   * Never returns null. A missing collection is replaced by a new empty ChordCollection, and the
   * cached fret maximum is reset so getSelectedCount computes it again.
   */
  public final Persistable ensureGripList() {
    if (gripList == null) {
      gripList = new ChordCollection();
      maxFret = null;
      App.logger.error("gripList was null");
    }

    return gripList;
  }

  /**
   * Requires gripList to be non-null.
   */
  public final int getSelectedGrip() {
    return ((ChordCollection) gripList).selectedIndex;
  }

  /**
   * Requires gripList to be non-null.
   */
  public final boolean isVerticalLayout() {
    return ((ChordCollection) gripList).isVerticalLayout();
  }

  @Override
  public final int getCount() {
    // An empty or missing collection still yields one item, the placeholder.
    if (isGripListEmpty()) {
      return 1;
    }

    return ((ChordCollection) gripList).getGripCount();
  }

  @Override
  public final Object getItem(int position) {
    // The placeholder item is the string resource held in count. A position beyond the grips
    // yields a different string resource.
    if (isGripListEmpty()) {
      return this.context.getString(count);
    }
    if (position >= ((ChordCollection) gripList).getGripCount()) {
      return this.context.getString(2131822696);
    }
    return ((ChordCollection) gripList).grips.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return (long) position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {

    // Only logs positions beyond the grip count. The view is chosen below.
    if (this.gripList != null) {

      if (position >= ((ChordCollection) this.gripList).getGripCount()) {

        App.logger.info(
            "getView: position " + position + " >= grips " + ((ChordCollection) this.gripList).getGripCount()
                + " in "
                + parent.getClass().getSimpleName());
      }
    }
    if (isGripListEmpty()) {
      TextView textView;
      // Reuses a recycled view only if it is the placeholder TextView, recognized by its id.
      // Otherwise it builds and styles a new one.
      if (convertView instanceof TextView && convertView.getId() == 2131298554) {
        textView = (TextView) convertView;
      } else {
        textView = new TextView(context);
        textView.setId(2131298554);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.settingsStore.getDimension(2131165355));
        textView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
      }
      textView.setText(count);
      // Picks the LayoutParams class that matches the parent, whether Gallery, AbsListView or any
      // other ViewGroup, each one filling the parent.
      textView.setLayoutParams(
              parent instanceof Gallery ? new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : (parent instanceof AbsListView ? new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
      return textView;
    } else if (position >= ((ChordCollection) this.gripList).getGripCount()) {
      ImageView imageView;
      if (convertView instanceof ImageView && convertView.getId() == VIEWID_ADD) {
        imageView = (ImageView) convertView;
      } else {
        // A new add icon is tinted with the color from the dark-theme or the normal icon
        // attribute.
        int colorAttr = ThemeUtil.isDarkTheme() ? R.attr.iconTintDarkTheme : R.attr.appIconColor;
        ThemeDrawables settings = App.settingsStore;
        Drawable addDrawable = settings.getTintedDrawable(2131231076, ThemeDrawables.getThemeColor(settings.context, colorAttr));
        imageView = new androidx.appcompat.widget.AppCompatImageView(this.context);
        imageView.setBackgroundColor(App.settingsStore.context.getColor(android.R.color.transparent));
        imageView.setImageDrawable(addDrawable);
        imageView.setId(VIEWID_ADD);
      }
      imageView.setLayoutParams(
            parent instanceof Gallery ?
                  new Gallery.LayoutParams(this.fretboardWidth, this.fretboardHeight) :
                  (parent instanceof AbsListView ? new AbsListView.LayoutParams(this.fretboardWidth,
                    this.fretboardHeight) : new ViewGroup.LayoutParams(this.fretboardWidth, this.fretboardHeight)));
      // The padding centers the icon in a card of fretboard size, using half of what is left after
      // subtracting dimension i on each axis, never less than zero. Example: a 200 by 120 card
      // with i of 48 gets 76 left and right and 36 top and bottom.
      int i = App.settingsStore.getDimensionPixelSize(2131165373);
      int maxh = Math.max(0, (this.fretboardWidth - i) / 2);
      int maxw = Math.max(0, (this.fretboardHeight - i) / 2);
      imageView.setPadding(maxh, maxw, maxh, maxw);
      return imageView;
    } else {
      FretboardView fretboardView;
      BaseChordPainter baseChordPainter;
      // With no recycled view, or a recycled placeholder or add icon, a fresh FretboardView is
      // built with its own painter. A recycled FretboardView keeps the painter already set on it,
      // which is cast back to BaseChordPainter.
      if (convertView == null || convertView instanceof ImageView || convertView instanceof TextView) {
        fretboardView = createFretboardView();
        baseChordPainter = new BaseChordPainter(fretboardView, this.showChordNames, this.useFretLabels, !this.useFretLabels);
        baseChordPainter.showFingering = this.showFingering;
        fretboardView.setFretboardViewPlug(baseChordPainter);
      } else if (!(convertView instanceof FretboardView)) {
        // Any other recycled view type is logged and returned unchanged.
        App.logger.error("FretboardView expected: " + convertView);
        return convertView;
      } else {
        fretboardView = (FretboardView) convertView;
        baseChordPainter = (BaseChordPainter) fretboardView.getFretboardViewPlug();
      }
      // Every property is set again on each call, because a recycled view still carries the state
      // of its previous position.
      fretboardView.setDarkBackground(this.darkBackground);
      fretboardView.setVertical(this.vertical);
      fretboardView.setSelected(position == ((ChordCollection) this.gripList).selectedIndex);
      fretboardView.setChecked(position == ((ChordCollection) this.gripList).selectedIndex);
      fretboardView.setMaxHeight(this.fretboardHeight);
      fretboardView.setMinHeight(this.fretboardHeight);
      fretboardView.setMaxWidth(this.fretboardWidth);
      fretboardView.setMinWidth(this.fretboardWidth);
      baseChordPainter.showFingering = this.showFingering;
      baseChordPainter.setTuning(((ChordCollection) this.gripList).tuning);
      Grip grip = ((ChordCollection) this.gripList).grips.get(position);
      // A grip past the frets per chord starts its card at its lowest fretted fret, as Grip.toString draws it.
      baseChordPainter.firstFret = grip.maxFret <= AppContext.getInstance().fretsPerChord ? 1 : grip.baseFret;
      baseChordPainter.setGrip(grip, true);
      return fretboardView;
    }
  }

  /**
   * True for a null collection or one with no grips. getCount, getItem, getView and onItemClick
   * use it to switch to placeholder behavior.
   */
  public final boolean isGripListEmpty() {

    return this.gripList == null || ((ChordCollection) this.gripList).getGripCount() <= 0;
  }

  /**
   * Delegates to the collection and redraws only when the selected index changes. Returns the new
   * index, or -1 when there is no collection.
   */
  public final int selectGrip(Grip grip) {
    if (gripList == null) {
      App.logger.error("gripList is null. Can't select");
      return -1;
    }

    int currentIndex = ((ChordCollection) this.gripList).selectedIndex;
    int newIndex = ((ChordCollection) this.gripList).selectGrip(grip);
    if (currentIndex != newIndex) {
      notifyDataSetChanged();
    }
    return newIndex;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
    // With no grips, a click on the placeholder opens the grip explorer when expectedPosition is
    // unset or equals count.
    if (isGripListEmpty()) {
      if (this.expectedPosition == null || this.expectedPosition == count) {
        App.dialogs.getClass();
        AppNavigator.startActivitySafely(this.context, GripExplorerActivity.class, null);
      }
    } else {
      // Marks the clicked card selected right away, before notifyDataSetChanged redraws the list.
      if (this.selectOnClick && view instanceof FretboardView) {
        view.setSelected(true);
      }
      // A grip card changes the selection. The add icon opens the grip explorer under the same
      // expectedPosition rule as the placeholder.
      if (view.getId() != VIEWID_ADD) {
        setSelectedPosition(position);
      } else if (this.expectedPosition == null || this.expectedPosition == count) {
        App.dialogs.getClass();
        AppNavigator.startActivitySafely(this.context, GripExplorerActivity.class, null);
      }
    }
  }
}
