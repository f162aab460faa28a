/*
 * Offers, for each chord name handed in through the "stringList" intent extra, a path of variants
 * from a ChordFilter, and lets the user pick one variant per chord, either line by line or for all
 * lines at one of three levels. loadChordList stores each variant list both in chordListList and
 * in a ChordLine view, so the two lists stay parallel by index and share the same list objects.
 * Level 2 is applied on every resume, and a new intent rebuilds everything. OK cuts each list
 * after the chosen entry and returns the lists as "stringListList"; cancel returns no data.
 */
package de.bravitro.droid.chord;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppContext;
import unnamed.BaseActivity;
import unnamed.ChordDef;
import unnamed.ChordFilter;
import unnamed.ChordFingeringUtils;
import unnamed.ChordLine;
import unnamed.ChordLyricsAdapter;
import unnamed.ChordNameUtils;
import unnamed.CollectionUtil;
import unnamed.NullSafeCollections;
import unnamed.ColorUtils;
import unnamed.Grip;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.ResourceConfig;
import unnamed.StringUtils;

import unnamed.ThemeDrawables;
public class ChordSimplifierActivity extends BaseActivity {

  public static final int defaultValue = 0;

  public LinearLayout layout;

  public int padding;

  public int spacing;

  /**
   * Chord names from the last intent that carried a non-empty "stringList" extra.
   */
  public List<String> chordList;

  /**
   * One variant list per input chord, in input order; the same list objects back the matching
   * ChordLine, and finishAndReturnResult truncates them in place.
   */
  public ArrayList<List<String>> chordListList;

  public ArrayList<ChordLine> chordLines;

  public ChordFilter chordSimplifier;

  /**
   * Names of all grips in the current tuning's set, rebuilt on each load and checked first by
   * isChordKnown.
   */
  public HashSet<String> chordNames;

  /**
   * Known chord names from the app context, matched against normalized notation.
   */
  public LinkedHashSet<String> knownChords;

  private void finishAndReturnResult() {
    Intent resultIntent = new Intent();

    // Nothing is attached when there are no lists, but the result is still RESULT_OK.
    if (NullSafeCollections.isNotEmpty(chordListList)) {

      for (int i = 0; i < chordListList.size(); i++) {
        List<String> chordList = chordListList.get(i);
        // Keep the entries up to and including the selected one: with four variants and
        // selectedIndex 1, number is 2 and the last two entries are dropped. Lists no longer than
        // number stay untouched. The index i relies on chordLines matching chordListList.
        int number = chordLines.get(i).selectedIndex + 1;
        if (!CollectionUtil.isEmpty(chordList) && chordList.size() > number
            && number >= 0) {
          while (chordList.size() > number) {
            chordList.remove(chordList.size() - 1);
          }
        }
      }
      resultIntent.putExtra("stringListList", chordListList);
    }

    finishWithResult(resultIntent, Activity.RESULT_OK);
  }

  @Override
  public final boolean accepts(int i) {

    // Each level command re-selects on all lines; ids not handled here go to the base activity.
    switch (i) {
      case R.id.cmd_CANCEL:
        finishWithResult(null, Activity.RESULT_CANCELED);
        return true;

      case R.id.cmd_ACCEPT:
        finishAndReturnResult();
        return true;

      case R.id.cmd_SIMPLIFY_3:
        simplifyChords(3);
        return true;

      case R.id.cmd_SIMPLIFY_1:
        simplifyChords(1);
        return true;

      case R.id.cmd_SIMPLIFY_2:
        simplifyChords(2);
        return true;

      default:
        return super.accepts(i);
    }
  }

  @Override
  public final void initContent() {
    setContentView(R.layout.activity_chordsimplifier);
    chordSimplifier = new ChordFilter(8);
    // Created before loadChordList, which clears and fills them.
    chordListList = new ArrayList<List<String>>();
    chordLines = new ArrayList<ChordLine>();
    padding = App.settingsStore
        .dimenToPx(R.dimen.toggle_button_side_wide_padding);
    spacing = App.settingsStore
        .dimenToPx(R.dimen.toggle_button_side_small_padding);
    layout = (LinearLayout) findViewById(R.id.lytChords);
    // The side and bottom padding are twice the top padding.
    layout.setPadding(padding * 2, padding, padding * 2, padding * 2);
    loadChordList(getIntent());
  }

  @Override
  public final int getCurrentMenuItemId() {
    return R.id.chordSimplifier;
  }

  @Override
  public final int getHelpId() {
    return 50400;
  }

  @Override
  public final int getIconResId() {
    return R.drawable.chordsimplifier;
  }

  @Override
  public final int getTitleResId() {
    return R.string.simplify_chords;
  }

  @Override
  public final void populateActionMenu(MenuBuilder2 builder) {
    // Save is bound to a ChordLyricsAdapter for this activity; accepts has no case for it.
    builder.addItemWithHandler(R.id.cmd_SAVE, Integer.valueOf(R.string.save),
        null, ActionPlacement.BOTTOM, new ChordLyricsAdapter(11, this));

    builder.add(
        R.id.cmd_SIMPLIFY_1,
        null,
        R.drawable.number_1,
        ActionPlacement.BOTTOM, Boolean.TRUE);

    builder.add(
        R.id.cmd_SIMPLIFY_2,
        null,
        R.drawable.ic_btn_toggle_on_check_24dp,
        ActionPlacement.BOTTOM, Boolean.TRUE);

    builder.add(
        R.id.cmd_SIMPLIFY_3,
        null,
        R.drawable.number_3,
        ActionPlacement.BOTTOM, Boolean.TRUE);

    // Cancel returns nothing, OK the chords chosen on the lines (accepts)
    builder.add(R.id.cmd_CANCEL, R.string.cancel, null, ActionPlacement.BOTTOM, null);
    builder.add(R.id.cmd_ACCEPT, R.string.ok, null, ActionPlacement.BOTTOM, null);

    // the space item (no action) separates the levels from the common items
    builder.add(new MenuItemInfo(R.id.menuSpace, null, null, ActionPlacement.BOTTOM));

    super.populateActionMenu(builder);
  }

  @Override
  public final void onAfterResume() {
    // Every resume resets all lines to level 2, replacing any per-line choice made before the
    // pause.
    simplifyChords(2);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Rebuilds the lines from the new intent; an intent without a non-empty list leaves the
    // current lines in place.
    loadChordList(intent);
  }

  @Override
  public final ResourceConfig createActivityInfo() {
    return new ResourceConfig("https://docs.example/docs/songbook/simplify-songs/",
        R.string.simplify_chords, 50400);
  }

  /**
   * Selects one variant per line. Level 2 picks the first variant that isChordKnown accepts, level
   * 3 picks the last, and level 1 or any other value picks the first.
   */
  public final void simplifyChords(int complexity) {
    for (ChordLine chordLine : chordLines) {
      switch (complexity) {

        case 2:
          List<String> aChordList = chordLine.chords;
          int indexWith = 0;
          // Stops at the first known variant; with variants a, b and c where only c is known,
          // indexWith ends at 2.
          for (; indexWith < aChordList.size()
              && !chordLine.activity.isChordKnown(aChordList.get(indexWith)); indexWith++) {
            // do nothing
          }
          // no chord was known, take last one
          if (!(indexWith < aChordList.size())) {
            // The loop then ended at size, so the last variant is used; an empty list gives -1.
            indexWith = aChordList.size() - 1;
          }
          chordLine.select(indexWith);
          break;

        case 1:
        default:
          chordLine.select(0);
          break;

        case 3:
          // An empty variant list makes this select(-1).
          chordLine.select(chordLine.chords.size() - 1);
          break;
      }
    }
  }

  public final void loadChordList(final Intent intent) {
    // The extra is read as a serialized list of strings.
    if (intent != null && intent.getExtras() != null) {
      chordList = (List<String>) intent.getExtras().getSerializable(
          "stringList");
      if (NullSafeCollections.isNotEmpty(chordList)) {
        App.logger.info("chordList to simplify: "
            + StringUtils.joinList(" - ", chordList));
        // Grip names for the current tuning are gathered on each load, so a tuning change since
        // the last load is picked up.
        chordNames = new HashSet<String>();
        for (Grip grip : ChordFingeringUtils.getSetFor(AppContext.get().getTuning())) {
          chordNames.add(grip.tuning.chord.getName());
        }
        knownChords = AppContext.get().getKnownChords();

        // Views and both lists are cleared together, so lines and lists keep matching indices.
        layout.removeAllViews();
        chordLines.clear();
        chordListList.clear();

        // Header line above the chord lines, dimmed by the alpha.
        TextView tv = new TextView(this);
        tv.setText(R.string.simplified_chords);
        tv.setTextColor(ThemeDrawables.getThemeColor(
            App.settingsStore.context, R.attr.colorListItemText));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            App.settingsStore.dimenToPx(R.dimen.dialog_text_size));
        tv.setAlpha(0.7f);

        tv.setPadding(0, padding, 0, padding);
        layout.addView(tv);

        for (String chordName : chordList) {
          // Each input name becomes a variant path built against the known chords; the list is
          // shared with the line and with chordListList.
          final ArrayList<String> chords = chordSimplifier.simplifyVariationPath(
              chordName, knownChords);
          chordListList.add(chords);
          ChordLine chordLine = new ChordLine(this,
              chords);
          chordLines.add(chordLine);

          layout.addView(chordLine.view);
        }
      }
    }
  }

  /**
   * Checks in order: an exact match among the tuning's grip names, then rejection of anything
   * ChordDef marks as no chord, then the normalized notation among the known chords. The grip
   * check comes before the no-chord test, so a name found in the grip set counts as known either
   * way. Both sets must have been filled by loadChordList.
   */
  private boolean isChordKnown(String chord) {
    // chord has a grip in the current tuning's set
    if (chordNames.contains(chord)) {
      return true;
    }
    if (new ChordDef(chord).isNoChord()) {
      return false;
    }
    // known under its normalized name
    if (knownChords.contains(ChordNameUtils.normalizeNotation(chord))) {
      return true;
    }

    return false;
  }
}
