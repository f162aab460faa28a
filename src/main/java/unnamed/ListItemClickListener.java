/*
 * Routes item clicks from many different lists through one listener, where mode picks both the
 * action and the type that target is cast to. Modes 0 to 11 mostly move a selection in the
 * target's adapter and refresh what depends on it, such as playing a chord, updating buttons or
 * opening a popup menu. Any other mode treats the target as the widget configuration screen. A
 * target of the wrong type for its mode fails with ClassCastException on the first click.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.bravitro.droid.chord.custom.CustomChordActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.piano.PianoView;
import de.bravitro.droid.scale.ScaleFavoriteActivity;
import de.bravitro.droid.scale.ScaleSetActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;
import de.bravitro.droid.tool.ToolWidgetProvider;
import de.bravitro.droid.tool.WidgetConfigurationActivity;

import java.util.HashMap;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Values 0 to 11 select a case below; every other value falls to the widget configuration
     * case.
     */
    public final int mode;

    public final Object target;

    public ListItemClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Each case returns right after its work, so no case runs into the next.
        switch (this.mode) {
            // Only the adapter's selection moves here; no redraw is requested.
            case 0:
                ((BookmarkManager) this.target).adapter.setSelectedPosition(position);
                return;
            case 1:
                CircleOfFifthActivity circleOfFifthActivity = (CircleOfFifthActivity) this.target;
                int defaultIndex = CircleOfFifthActivity.defaultIndex;
                // The clicked position is not read here. A chord plays only when play-on-click is
                // enabled in the circle of fifths model and the view has a grip list and a current
                // chord.
                if (AppModels.getCircleOfFifths().playOnClick && circleOfFifthActivity.controller.circleView.getGripList() != null) {
                    ChordInstance chordInstance = circleOfFifthActivity.controller.circleView.getChordInstance();
                    if (chordInstance != null) {
                        App.metronome.playChordInstance(chordInstance);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                CustomChordActivity customChordActivity = (CustomChordActivity) this.target;
                int initialIndex = CustomChordActivity.initialIndex;
                App.logger.debug("position: " + position);
                customChordActivity.isVariation = true;
                // Any position above 0 sets isVariation and 0 or below clears it; for example, 3
                // gives true and 0 gives false. validateName runs after both the flag and the
                // selection have changed.
                if (position <= 0) {
                    customChordActivity.isVariation = false;
                }
                customChordActivity.chordAdapter.setSelectedPosition(position);
                customChordActivity.chordAdapter.notifyDataSetChanged();
                customChordActivity.validateName();
                return;
            case 3:
                ChordDisplayPanel chordDisplayPanel = (ChordDisplayPanel) this.target;
                ((GripAdapter) chordDisplayPanel.fretboardAdapter).setSelectedPosition(position);
                chordDisplayPanel.updateTitle();
                // The chord info is rebuilt from the current instance's chord and tuning with the
                // selected grip; with no grip, nothing is shown.
                Grip grip = ((ChordCollection) chordDisplayPanel.chordGroup).getSelectedGrip();
                if (grip != null) {
                    ChordInstance current = (ChordInstance) chordDisplayPanel.primaryView;
                    ((ChordActionHandler) chordDisplayPanel.secondaryView).showChordInfo(new ChordInstance(current.chord.chord, current.tuning, grip));
                    return;
                }
                return;
            case 4:
                MaintenanceActivity maintenanceActivity = (MaintenanceActivity) this.target;
                maintenanceActivity.adapter.setSelectedPosition(position, true);
                maintenanceActivity.updateUI();
                return;
            case 5:
                NotepadActivity notepadActivity = (NotepadActivity) this.target;
                int noPosition = NotepadActivity.tabIndex;
                // The model stores the position as it was clicked, before the empty check and the
                // clamping below.
                AppModels.getNotepad().selectedIndex = position;
                if (notepadActivity.adapter.isEmpty()) {
                    App.logger.info("List is empty. No selection possible: " + position);
                    return;
                }
                // Clamps into the list; for example, with 4 notes, position 7 becomes 3 and -2
                // becomes 0.
                if (position < 0) {
                    App.logger.debug("Position corrected to 0: " + position);
                    position = 0;
                } else if (position >= notepadActivity.adapter.notes.size()) {
                    App.logger.debug("Position corrected to max: " + position);
                    position = notepadActivity.adapter.notes.size() - 1;
                }
                // Clicking the note that is already selected returns without touching the list,
                // the adapter or the buttons.
                if (notepadActivity.adapter.selectedIndex == position) {
                    App.logger.debug("Already selected: " + position + " -> deselect");
                    return;
                }
                notepadActivity.notesList.setSelection(position);
                notepadActivity.adapter.setSelectedIndex(position);
                notepadActivity.updateButtons();
                return;
            case 6:
                AbstractStoreItemListActivity abstractStoreItemListActivity = (AbstractStoreItemListActivity) this.target;
                abstractStoreItemListActivity.listAdapter.setSelectedPosition(position, true);
                abstractStoreItemListActivity.listAdapter.notifyDataSetChanged();
                return;
            case 7:
                ScaleFavoriteActivity scaleFavoriteActivity = (ScaleFavoriteActivity) this.target;
                int favoriteNoIndex = ScaleFavoriteActivity.NO_INDEX;
                scaleFavoriteActivity.selectScale(position);
                return;
            case 8:
                AbstractChordFragment abstractChordFragment = (AbstractChordFragment) this.target;
                abstractChordFragment.adapter.setSelectedPosition(position);
                abstractChordFragment.adapter.notifyDataSetChanged();
                Scale scale = abstractChordFragment.findSelectedChord();
                // chordIndex keeps the clicked position only when a scale is found and the popup
                // menu, anchored on the clicked view, is shown; otherwise it is reset to -1.
                if (scale != null) {
                    App.logger.info("Scale clicked: " + scale);
                    new PopupMenuBuilder(abstractChordFragment.host, view, abstractChordFragment.createMenuItems(), false).show();
                    abstractChordFragment.chordIndex = position;
                    return;
                }
                App.logger.info("No scale clicked: " + scale);
                abstractChordFragment.chordIndex = -1;
                return;
            case 9:
                ScaleSetActivity scaleSetActivity = (ScaleSetActivity) this.target;
                int setNoIndex = ScaleSetActivity.DEFAULT_VALUE;
                App.logger.debug("position clicked: " + position);
                scaleSetActivity.adapter.setSelectedPosition(position);
                scaleSetActivity.adapter.notifyDataSetChanged();
                return;
            case 10:
                SetListActivity setListActivity = (SetListActivity) this.target;
                int defaultSelection = SetListActivity.DEFAULT_SELECTION;
                setListActivity.selectPosition(position);
                return;
            case 11:
                ExpandableListHolder expandableListHolder = (ExpandableListHolder) this.target;
                SongActivity song = expandableListHolder.activity;
                // The clicked view's type decides which adapter takes the selection; any other
                // view returns before a chord plays.
                if (view instanceof FretboardView) {
                    expandableListHolder.fretboardAdapter.setSelectedPosition(position);
                } else if (view instanceof PianoView) {
                    expandableListHolder.pianoAdapter.setSelectedPosition(position);
                } else {
                    return;
                }
                int songDefaultIndex = SongActivity.DEFAULT_INDEX;
                song.playSelectedChord();
                return;
            default:
                WidgetConfigurationActivity widgetConfigurationActivity = (WidgetConfigurationActivity) this.target;
                // position indexes the tools list directly, so it must lie within that list.
                HelpEntry helpEntry = widgetConfigurationActivity.tools.get(position);
                ToolWidgetSettings config = ToolWidgetProvider.getConfig(widgetConfigurationActivity);
                int appWidgetId = widgetConfigurationActivity.appWidgetId;
                int titleResId = helpEntry.toolId;
                // The widget id maps to the chosen tool id, both stored as strings, and the
                // settings are saved before the widget is redrawn.
                config.widgetTools.put(String.valueOf(appWidgetId), String.valueOf(titleResId));
                config.save(null);
                ToolWidgetProvider.updateWidget(widgetConfigurationActivity, AppWidgetManager.getInstance(widgetConfigurationActivity), widgetConfigurationActivity.appWidgetId, helpEntry.toolId, widgetConfigurationActivity.tools);
                // The result intent carries the widget id under the key the app widget framework
                // expects, together with RESULT_OK, before the screen closes.
                Intent intent = new Intent();
                intent.putExtra("appWidgetId", widgetConfigurationActivity.appWidgetId);
                widgetConfigurationActivity.setResult(Activity.RESULT_OK, intent);
                widgetConfigurationActivity.finish();
                return;
        }
    }
}
