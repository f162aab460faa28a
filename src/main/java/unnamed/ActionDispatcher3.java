/*
 * Routes many single-method UI and settings callbacks through one object whose final mode and
 * target are fixed at construction. Each callback casts target to the type its branch expects and
 * forwards the event: menu ids change a song's view mode or start or leave set-list leading,
 * selected names restore store items, entered text becomes keywords, a set-list link or a
 * per-section tag mapping, and remote-control events are relayed to an activity's listener.
 * Several callbacks ignore mode and always cast target to one type. Shared settings are reached
 * through AppModels and App, not held here.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import de.ralribex.droid.widget.ChordTextView;
import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.setlist.SetListImageActivity;
import de.bravitro.droid.setlist.SetListPDFActivity;
import de.bravitro.droid.setlist.link.SetListFollowerActivity;
import de.bravitro.droid.song.SongActivity;

import java.util.HashMap;

/**
 * One dispatcher shared by many callbacks; mode picks the behaviour and fixes the runtime type
 * target must have, so a mismatch fails with ClassCastException. The roles no caller builds are in
 * ActionDispatcherRoles.
 */
public final class ActionDispatcher3
    implements BooleanSupplier, FloatCallback, InputCallback, 
               ArrayConsumer, ProgressListener, TextListener,
               ItemFilter, IndexListener, ViewVisitor, PositionFilter, RemoteControlListener
{

    /**
     * Nothing is checked here; a wrong target type only shows up when a callback casts it.
     */
    public ActionDispatcher3(int i, Object obj)
    {
        super();
        mode = i;
        target = obj;
    }

    @Override
    public boolean accepts(int i)
    {
        int mode = this.mode;
        boolean result = true;
        Object target = this.target;
        switch (mode)
        {
        // Target is a ClickListener whose own target is the LeaderController. The first id starts
        // leading; the second turns leading and server mode off and opens the follower screen; any
        // other id does nothing. This branch returns false for every id, while the default branch
        // returns true.
        case 15: // '\017'
            {
                LeaderController controller = (LeaderController)((ClickListener)target).target;
                if (i != 2131298789)
                {
                    if (i == 2131298809)
                    {
                        controller.leading = false;
                        AppModels.getSetListLink().setServerMode(false);
                        SetListActivity activity = controller.activity;
                        AppNavigator.startActivitySafely(activity, SetListFollowerActivity.class, null);
                    }
                } else
                {
                    controller.start();
                }
                return false;
            }

        // Ids map to song view modes: the first tested id gives 4, the second 3, the third 2, and
        // every other id falls through to 1.
        default:
            {
                SongControlsOverlay popup = (SongControlsOverlay)target;
                SongActivity activity = popup.activity;
                if (i != 2131297210)
                {
                    if (i != 2131298567)
                    {
                        Song song = activity.song;
                        if (i != 2131298672)
                        {
                            song.setViewMode(1);
                        } else
                        {
                            song.setViewMode(2);
                        }
                    } else
                    {
                        activity.song.setViewMode(3);
                    }
                } else
                {
                    activity.song.setViewMode(4);
                }
                // The popup menu closes by itself; the song is drawn again in the new mode.
                activity.song.clearCaches();
                // Caches are cleared before updateUI so the redraw does not reuse output built for
                // the old view mode.
                activity.updateUI();
                return true;
            }
        }
    }

    /**
     * The float is truncated toward zero and then clamped, so 12.9 scrolls to 12 and -3.5 becomes
     * -3 and then 0. Nothing happens when holder.primary is null.
     */
    @Override
    public void accept(float f)
    {
        ShowcaseAdapterHolder holder = (ShowcaseAdapterHolder)target;
        int posY = (int)f;
        App.logger.debug("scroll Animator posY: " + posY);
        if (posY < 0)
        {
            posY = 0;
        }
        ViewScroller scrollTarget = (ViewScroller)holder.primary;
        if (scrollTarget != null)
        {
            scrollTarget.scrollToOffset(posY);
        }
    }

    @Override
    public void accept(Object aobj[])
    {
        switch (mode)
        {
        // The array must really be a String[], or the cast throws. Each name is looked up in
        // args.storeGroup, and a found item has its IS_DELETED flag set back to 0.
        case 6: // '\006'
            {
                ActionArgs args = (ActionArgs)target;
                String as[] = (String[])aobj;
                if (ArrayUtil.isNotEmpty(as))
                {
                    for (String name : as)
                    {
                        StoreDatabase storeManager = App.favoriteStore;
                        StoreGroup group = args.storeGroup;
                        // ensureOpen runs for every name, so the store is open before each lookup
                        // and update.
                        storeManager.ensureOpen();
                        StoreDatabase database = storeManager;
                        StoreItem item = StoreDao.findStoreItem(database.storeHelper.getDatabaseHelper(), group.id, name, true);
                        if (item != null)
                        {
                            String whereArgs[] = new String[1];
                            long itemId = item.serverId;
                            SQLiteDatabase writableDatabase = database.storeHelper.getDatabaseHelper().getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("IS_DELETED", Integer.valueOf(0));
                            whereArgs[0] = String.valueOf(itemId);
                            // The row is matched by _id against the item's serverId. If no row
                            // matches, the update changes nothing and raises no error.
                            writableDatabase.update("STORE_ITEM", values, "_id = ?", whereArgs);
                        }
                        // This line is logged for every selected name, including names with no
                        // matching item.
                        App.logger.info(Strings2.concat("restored: ", name));
                    }
                } else
                {
                    App.logger.debug("restore: Nothing selected");
                }
                return;
            }

        // Only the first element is used; an empty array throws ArrayIndexOutOfBoundsException.
        default:
            ((ImagePickerHost)target).replaceTagValue("x_sccrd_drpat", ((String[])aobj)[0]);
            return;
        }
    }

    @Override
    public void onProgress(int f)
    {
        // The host is told to update only after the new progress is set, so it reads the new
        // value.
        SeekBarCC seekBar = (SeekBarCC)target;
        seekBar.setProgress(f);
        seekBar.host.updateUI();
    }

    /**
     * s names a scale. Its intervals are looked up and combined with the root of the filter's
     * current Scale, so only the intervals change, never the root.
     */
    @Override
    public void onText(String s)
    {
        SectionTagItem sectiontagitem = (SectionTagItem)target;
        ItemInfo intervals = ItemInfo.findScale(s);
        ChordFilter chordfilter = (ChordFilter)sectiontagitem.sectionValue;
        int root = ((Scale)chordfilter.get()).root;
        chordfilter.set(new Scale(root, intervals));
        sectiontagitem.refresh();
    }

    /**
     * Called once per view. The one view identical to target, compared by reference, is marked
     * selected; every other view of a known type is unmarked.
     */
    @Override
    public void visit(View view)
    {
        boolean flag;
        if (view == (View)target)
            flag = true;
        else
            flag = false;
        // An unknown view type is ignored silently unless it is the target itself, which only logs
        // a warning.
        if (view instanceof ChordTextView)
            ((ChordTextView)view).setChordSelected(flag);
        else
        if (view instanceof SongBlockLayout)
            ((SongBlockLayout)view).setBlockSelected(flag);
        else
        if (view instanceof EditableView)
            ((EditableView)view).setEdit(flag);
        else
        if (view instanceof LineSelectLayout)
            ((LineSelectLayout)view).setLineSelected(flag);
        else
        if (flag)
        {
            App.logger.warn("selectView: unsupported view type");
            return;
        }
    }

    @Override
    public void handleInput(String text)
    {
        switch (mode)
        {
        // Commas, periods and semicolons become spaces, and so do line separators. The result is
        // split on spaces and stored joined with ';', so "rain;sun" is stored as "rain;sun" again.
        case 21: // '\025'
            {
                CollapsibleHtmlItem item = (CollapsibleHtmlItem)target;
                App.logger.debug(Strings2.concat("onKeywordsEntered: ", text));
                String cleaned = StringUtils.replaceChars(text, new char[] {
                    ',', '.', ';', ';'
                }, ' ');
                String separator = StringUtils.getLineSeparator();
                // The separator replacement is skipped when either the cleaned text or the
                // separator is null.
                String keywords[] = StringUtils.split(cleaned != null && separator != null ? cleaned.replace(separator, " ") : cleaned, ' ');
                LyricsPadSettings settings = AppModels.getLyricsPad();
                settings.keywords = StringUtils.join(keywords, ';');
                // Listeners are notified before the item refreshes, so the refreshed item shows
                // the stored keywords.
                settings.notifyChanged(null);
                App.logger.debug("New keywords: ".concat(StringUtils.join(keywords, ' ')));
                item.refresh();
                return;
            }

        case 22: // '\026'
            {
                CollapsibleHtmlItem item = (CollapsibleHtmlItem)target;
                // The text is stored as the set-list link exactly as entered, and then the item is
                // redrawn.
                AppModels.getSetListLink().setLink(text);
                item.refresh();
                return;
            }

        default:
            {
                SectionTagItem sectiontagitem = (SectionTagItem)target;
                SettingsItem settingsitem = SettingsItem.getInstance();
                String section = (String)sectiontagitem.sectionValue;
                // The mapping is stored under a key made of a fixed prefix plus the section name
                // held in the item.
                AppModels.getSongbook().putString("sb_sgStcMap" + section, text);
                ((HashMap)settingsitem.target).clear();
                // The map in settingsitem.target is cleared first, so registering rebuilds it from
                // the stored settings and no stale entries are left.
                settingsitem.registerChordProTags();
                sectiontagitem.refresh();
                return;
            }
        }
    }

    @Override
    public boolean get()
    {
        int mode = this.mode;
        boolean result = true;
        Object target = this.target;
        switch (mode)
        {
        // True only when an adapter exists, its selectedIndex is at least 0, and it returns a
        // selected note.
        case 4: // '\004'
            {
                NoteListAdapter adapter = ((NotepadActivity)target).adapter;
                return adapter == null || adapter.selectedIndex < 0 || adapter.getSelectedNote() == null ? false : result;
            }

        case 7: // '\007'
            {
                // True only when a scale is set and its steps occur within activity.allTones.
                ScaleActivity activity = (ScaleActivity)target;
                Scale scale = activity.scale;
                return scale == null || !NullSafeCollections.containsArray(activity.allTones, scale.steps) ? false : result;
            }

        default:
            // False only when the controller was never connected and no follower session is
            // active; the debug line is logged only when the result is true.
            if (!((WifiFollowerController)target).wasConnected && !SetListFollower.getInstance().isSessionActive())
            {
                result = false;
            }
            if (result)
            {
                App.logger.debug("isReadyToConnect");
            }
            return result;
        }
    }

    @Override
    public boolean matches(Object candidate)
    {
        int mode = this.mode;
        boolean accepted = false;
        Object target = this.target;
        switch (mode)
        {
        // A table is accepted when it is non-null and its length is at most the larger of minFret
        // and fretsPerPosition. With minFret 3 and fretsPerPosition 5 the limit is 5, so length 4
        // passes and 6 fails. The default branch makes the same test.
        case 18: // '\022'
            {
                ChordProgressionState playersettings = (ChordProgressionState)target;
                FingeringTable table = (FingeringTable)candidate;
                return table != null && table.getLength() <= Math.max(playersettings.minFret, playersettings.fretsPerPosition) ? true : accepted;
            }

        default:
            {
                ChordProgressionState chordprogressionstate = (ChordProgressionState)target;
                FingeringTable table = (FingeringTable)candidate;
                return table != null && table.getLength() <= Math.max(chordprogressionstate.minFret, chordprogressionstate.fretsPerPosition) ? true : accepted;
            }
        }
    }

    @Override
    public void onRemoteControl(int i, int j)
    {
        int mode = this.mode;
        Object target = this.target;
        switch (mode)
        {
        // Both event arguments are ignored here; the event only triggers a refresh of the FAB
        // icon.
        case 12: // '\f'
            ((SetListController)target).updateFabIcon();
            return;

        case 14: // '\016'
            {
                // Events are dropped while the activity has no listener set.
                RemoteControlListener listener = ((SetListImageActivity)target).listener;
                if (listener != null)
                {
                    listener.onRemoteControl(i, j);
                }
                return;
            }

        default:
            {
                RemoteControlListener listener = ((SetListPDFActivity)target).listener;
                if (listener != null)
                {
                    listener.onRemoteControl(i, j);
                }
                return;
            }
        }
    }

    /**
     * Saves the new column count to the songbook settings and notifies listeners. The refresh is
     * posted to the main handler to run 20 ms later instead of running at once.
     */
    @Override
    public void onValueChanged(int columns)
    {
        ExpandableListHolder holder = (ExpandableListHolder)target;
        SongbookSettings settings = AppModels.getSongbook();
        settings.chordGridColumns = columns;
        settings.notifyChanged(null);
        holder.activity.runOnMainHandlerDelayed(new DelayedRefresh(0, holder), 20L);
    }

    /**
     * Both fields are final and set only by the constructor, so one instance keeps a single role
     * for its whole life.
     */
    public final int mode;
    public final Object target;
}
