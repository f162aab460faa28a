package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.song.model.SongbookMode;
import de.ralribex.droid.widget.ChordTextView;
import de.ralribex.droid.widget.ListMaintainableCC;
import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.setlist.SetListImageActivity;
import de.bravitro.droid.setlist.SetListPDFActivity;
import de.bravitro.droid.setlist.link.SetListFollowerActivity;
import de.bravitro.droid.song.SongActivity;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * One dispatcher shared by many callbacks; mode picks the behaviour and fixes the runtime type
 * target must have, so a mismatch fails with ClassCastException.
 */
public final class ActionDispatcher3
    implements BooleanSupplier, FloatCallback, InputCallback, 
               ArrayConsumer, ProgressListener, TextListener, ValueListener, 
               ItemFilter, ResultCallback, IndexListener, ViewVisitor, PositionFilter, RemoteControlListener
{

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
        boolean handled = false;
        boolean result = true;
        Object target = this.target;
        switch (mode)
        {
        // target carries the host activity and a ScaleState payload; unknown item ids fall through
        // to the activity's own menu handling.
        case 8: // '\b'
            {
                ActionArgs args = (ActionArgs)target;
                ScaleState scaleState = (ScaleState)args.payload;
                ProFeature feature = ProFeature.SCALE_MODES;
                BaseActivity activity = (BaseActivity)args.host;
                switch (i)
                {
                case 2131298000:
                    {
                        ScaleCommand command = new ScaleCommand(activity, scaleState, 2);
                        ActivityCallback callback = new ActivityCallback(activity, 7);
                        AppNavigator.showChoice(activity, command, callback);
                        break;
                    }

                case 2131298001:
                    App.dialogs.runIfPurchased(activity, feature, new ScaleMenuCommand(args, 0));
                    break;

                case 2131298003:
                    App.dialogs.runIfPurchased(activity, feature, new ScaleMenuCommand(args, 1));
                    break;

                case 2131298005:
                    AppNavigator.showScaleDetails(activity, scaleState);
                    break;

                case 2131298016:
                    App.dialogs.runIfPurchased(activity, feature, new ScaleMenuCommand(args, 2));
                    break;

                default:
                    result = activity.accepts(i);
                    break;
                }
                return result;
            }

        // Always returns false, even for the two ids it acts on.
        case 15: // '\017'
            {
                LeaderController controller = (LeaderController)((MenuHandler)target).delegate;
                if (i != 2131298789)
                {
                    if (i == 2131298809)
                    {
                        // Leaving the leading role and disabling the link settings come before
                        // opening the follower screen.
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

        case 16: // '\020'
            {
                SongbookMenuController controller = (SongbookMenuController)((MenuHandler)target).delegate;
                switch (i)
                {
                case 2131298733:
                    {
                        boolean active = SongbookPlayback.isActive();
                        BaseActivity activity = controller.activity;
                        if (active)
                        {
                            SongbookPlayback.update(activity);
                            break;
                        }
                        // Without a loaded songbook a fixed resource string is shown instead of
                        // the controller's text.
                        String message = AppModels.getSongbookState().songbook != null ? controller.getDisplayText() : controller.activity.getString(2131822923);
                        AppNavigator.showMessage(activity, message);
                        break;
                    }

                case 2131298734:
                    {
                        AppModels.getSongbookState().setMode(SongbookMode.Lyrics);
                        BaseActivity activity = controller.activity;
                        // The playback mode must be set before update() or start() reads it; 1
                        // pairs with Lyrics and 2 with Default.
                        SongbookPlayback.mode = 1;
                        if (SongbookPlayback.isActive())
                        {
                            SongbookPlayback.update(activity);
                        } else
                        {
                            SongbookPlayback.start(activity, new ActivityRunnable(activity, 10));
                        }
                        controller.activity.updateUI();
                        break;
                    }

                case 2131298736:
                    {
                        BaseActivity activity = controller.activity;
                        SongbookPlayback.reset(activity);
                        MessageType type = MessageType.Info;
                        String message = AppModels.getSongbookState().songbook != null ? controller.getDisplayText() : controller.activity.getString(2131822923);
                        DialogUtil.show(activity, message, false, type);
                        activity.updateUI();
                        break;
                    }

                case 2131298737:
                    {
                        AppModels.getSongbookState().setMode(SongbookMode.Default);
                        BaseActivity activity = controller.activity;
                        SongbookPlayback.mode = 2;
                        if (SongbookPlayback.isActive())
                        {
                            SongbookPlayback.update(activity);
                        } else
                        {
                            SongbookPlayback.start(activity, new ActivityRunnable(activity, 10));
                        }
                        controller.activity.updateUI();
                        break;
                    }

                // Unhandled ids return false so other handlers can take them.
                default:
                    return handled;
                }
                return true;
            }

        default:
            {
                SongControlsOverlay popup = (SongControlsOverlay)target;
                SongActivity activity = popup.activity;
                // Ids map to view modes 4, 3 and 2; any other id resets the view to mode 1.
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
                activity.updateUI();
                return true;
            }
        }
    }

    @Override
    public void accept(float f)
    {
        ShowcaseAdapterHolder holder = (ShowcaseAdapterHolder)target;
        int posY = (int)f;
        App.logger.debug("scroll Animator posY: " + posY);
        // Negative positions from the animator are clamped to 0; the logged value is the unclamped
        // one.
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
        case 6: // '\006'
            {
                ActionArgs args = (ActionArgs)target;
                String as[] = (String[])aobj;
                if (ArrayUtil.isNotEmpty(as))
                {
                    for (String name : as)
                    {
                        StoreManager storeManager = App.favoriteStore;
                        StoreGroup group = (StoreGroup)args.payload;
                        // Opened once per name; every selected name is logged as restored even
                        // when no item matched it.
                        storeManager.ensureOpen();
                        StoreDatabase database = storeManager.helper.getStoreDatabase();
                        StoreItem item = StoreQueries.findItem(database, group.id, name, true);
                        if (item != null)
                        {
                            String whereArgs[] = new String[1];
                            long itemId = item.serverId;
                            SQLiteDatabase writableDatabase = database.storeHelper.getDatabaseHelper().getWritableDatabase();
                            ContentValues values = new ContentValues();
                            // Restoring means setting the IS_DELETED flag back to 0 for the
                            // matched row id.
                            values.put("IS_DELETED", Integer.valueOf(0));
                            whereArgs[0] = String.valueOf(itemId);
                            writableDatabase.update("STORE_ITEM", values, "_id = ?", whereArgs);
                        }
                        App.logger.info(Strings2.concat("restored: ", name));
                    }
                } else
                {
                    App.logger.debug("restore: Nothing selected");
                }
                return;
            }

        default:
            ((ImagePickerHost)target).replaceTagValue("x_sccrd_drpat", ((String[])aobj)[0]);
            return;
        }
    }

    @Override
    public void onProgress(int f)
    {
        SeekBarCC seekBar = (SeekBarCC)target;
        seekBar.setProgress((int)f);
        seekBar.host.updateUI();
    }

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

    @Override
    public void visit(View view)
    {
        boolean flag;
        // Target is compared by identity: the target view becomes selected and every other view of
        // a known type is deselected.
        if (view == (View)target)
            flag = true;
        else
            flag = false;
        if (view instanceof ChordTextView)
            ((ChordTextView)view).setChordSelected(flag);
        else
        if (view instanceof SongBlockView)
            ((SongBlockView)view).setBlockSelected(flag);
        else
        if (view instanceof EditableView)
            ((EditableView)view).setEdit(flag);
        else
        if (view instanceof LineSelectLayout)
            ((LineSelectLayout)view).setLineSelected(flag);
        else
        if (flag)
        {
            // Only a selected view of unknown type is logged; deselecting one is silently ignored.
            App.logger.warn("selectView: unsupported view type");
            return;
        }
    }

    @Override
    public void handleInput(String text)
    {
        switch (mode)
        {
        case 0: // '\0'
            {
                ListMaintainableCC listMaintainable = (ListMaintainableCC)target;
                MaintainableListAdapter adapter = listMaintainable.adapter;
                // Names are compared ignoring case; a duplicate only shows a message and nothing
                // is added.
                if (adapter.items != null && text != null)
                {
                    String name = text.toString();
                    for (int i = 0; i < adapter.items.size(); i++)
                    {
                        Object item = adapter.items.get(i);
                        if (item != null && name.equalsIgnoreCase(item.toString()))
                        {
                            BaseActivity activity = listMaintainable.activity;
                            String message = App.getStringWithPlaceholder(2131820701, text);
                            DialogUtil.show(activity, message, false, MessageType.Info);
                            return;
                        }
                    }
                }
                ListListener listener = listMaintainable.listListener;
                if (listener != null)
                {
                    ListSelectionModel model = (ListSelectionModel)((ListListenerAdapter)listener).editor;
                    model.beginChange();
                    ((TreeMap)model.entries).put(text, null);
                    model.selected = text;
                    model.endChange();
                }
                listMaintainable.adapter.addItem(text);
                listMaintainable.adapter.sortItems();
                listMaintainable.adapter.notifyDataSetChanged();
                // After sorting, the selection is re-read from the adapter so the editor matches
                // the adapter's current selected item.
                ListListener currentListener = listMaintainable.listListener;
                if (currentListener != null)
                {
                    String selected = (String)listMaintainable.adapter.getSelectedItem();
                    ListSelectionModel model = (ListSelectionModel)((ListListenerAdapter)currentListener).editor;
                    model.beginChange();
                    model.selected = selected;
                    model.endChange();
                }
                listMaintainable.updateView();
                return;
            }

        case 21: // '\025'
            {
                CollapsibleHtmlItem item = (CollapsibleHtmlItem)target;
                App.logger.debug(Strings2.concat("onKeywordsEntered: ", text));
                // Commas, periods and semicolons become spaces, then the separator is also
                // replaced, so every delimiter splits words; the result is stored joined with ';'.
                String cleaned = StringUtils.replaceChars(text, new char[] {
                    ',', '.', ';', ';'
                }, ' ');
                String separator = StringUtils.getLineSeparator();
                String keywords[] = StringUtils.split(cleaned != null && separator != null ? cleaned.replace(separator, " ") : cleaned, ' ');
                LyricsPadSettings settings = AppModels.getLyricsPad();
                settings.keywords = StringUtils.join(keywords, ';');
                settings.notifyChanged(null);
                App.logger.debug("New keywords: ".concat(StringUtils.join(keywords, ' ')));
                item.refresh();
                return;
            }

        case 22: // '\026'
            {
                CollapsibleHtmlItem item = (CollapsibleHtmlItem)target;
                AppModels.getSetListLink().setLink(text);
                item.refresh();
                return;
            }

        default:
            {
                SectionTagItem sectiontagitem = (SectionTagItem)target;
                SettingsItem settingsitem = SettingsItem.getInstance();
                String section = (String)sectiontagitem.sectionValue;
                // Each section's mapping is stored under its own key; clearing the cached mappings
                // before re-registering makes the new text take effect.
                AppModels.getSongbook().putString("sb_sgStcMap" + section, text);
                ((HashMap)settingsitem.target).clear();
                settingsitem.registerChordProTags();
                sectiontagitem.refresh();
                return;
            }
        }
    }

    @Override
    public void onResult(ArrayList arraylist)
    {
        ObjectContainer container = (ObjectContainer)target;
        ArrayList arraylist1 = new ArrayList<>(arraylist.size());
        for (ItemPair pair : (ArrayList<ItemPair>)arraylist)
        {
            SongItem songitem = (SongItem)pair.item;
            songitem.setSong((Song)pair.song);
            songitem.transientFlag = true;
            arraylist1.add(songitem);
        }
        ((MaintenanceActivity)container.activity).onStoreItemsChanged(arraylist1);
    }

    @Override
    public boolean get()
    {
        int mode = this.mode;
        boolean result = true;
        Object target = this.target;
        switch (mode)
        {
        case 4: // '\004'
            {
                NoteListAdapter adapter = ((NotepadActivity)target).adapter;
                // True only when an adapter exists and it has a valid selected note.
                return adapter == null || adapter.selectedIndex < 0 || adapter.getSelectedNote() == null ? false : result;
            }

        case 7: // '\007'
            {
                ScaleActivity activity = (ScaleActivity)target;
                Scale scale = activity.scale;
                // True only when a scale is chosen and its interval steps are among the activity's
                // tones.
                return scale == null || !CollectionUtils2.containsArray(activity.allTones, scale.steps) ? false : result;
            }

        default:
            // Either the local connected flag or the service connection makes this ready.
            if (!((ConnectionController)target).connected && !ConnectionService.getInstance().isConnected())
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
    public boolean matches(Object obj)
    {
        int mode = this.mode;
        boolean flag1 = false;
        Object target = this.target;
        switch (mode)
        {
        case 18: // '\022'
            {
                ChordProgressionState playersettings = (ChordProgressionState)target;
                FingeringTable table = (FingeringTable)obj;
                // Accepts a fingering only when its length is within the larger of the two fret
                // limits; null is rejected.
                return table != null && table.getLength() <= Math.max(playersettings.minFret, playersettings.fretsPerPosition) ? true : flag1;
            }

        default:
            {
                ChordProgressionState chordprogressionstate = (ChordProgressionState)target;
                FingeringTable table = (FingeringTable)obj;
                return table != null && table.getLength() <= Math.max(chordprogressionstate.minFret, chordprogressionstate.fretsPerPosition) ? true : flag1;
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
        // Modes 14 and other forward the scroll to the activity's own listener when one is set.
        case 12: // '\f'
            ((SetListController)target).updateFabIcon();
            return;

        case 14: // '\016'
            {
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

    @Override
    public void onValueChanged(int columns)
    {
        ExpandableListHolder holder = (ExpandableListHolder)target;
        SongbookSettings settings = AppModels.getSongbook();
        settings.chordGridColumns = columns;
        settings.notifyChanged(null);
        // Refresh is posted with a 20 ms delay, after the new column count has been saved and
        // announced.
        holder.activity.runOnMainHandlerDelayed(new DelayedRefresh(0, holder), 20L);
    }

    @Override
    public void onValueChanged(String s, boolean keepRoot)
    {
        int mode = this.mode;
        Object target = this.target;
        switch (mode)
        {
        case 9: // '\t'
            {
                ScaleChooser chooser = (ScaleChooser)target;
                Scale scale = TextFormatter.parseScale(s);
                // keepRoot keeps the current root and takes only the parsed intervals, e.g.
                // current root with the new scale's steps.
                chooser.scale = keepRoot ? new Scale(((Scale)chooser.scale).root, scale.info) : scale;
                chooser.update();
                return;
            }

        default:
            {
                QuizHtmlItem item = (QuizHtmlItem)target;
                // With keepRoot the name is prefixed with "C"; the quiz then allows only this one
                // scale.
                String name = keepRoot ? TextFormatter.prefix("C", s) : s;
                Quiz quiz = item.getQuiz();
                String scales[] = {
                    name
                };
                quiz.setScalesPossible(scales);
                item.refresh();
                return;
            }
        }
    }

    public final int mode;
    public final Object target;
}
