/*
 * Sends menu picks, typed names, restored store items and chosen scale names on to the object held
 * in target, with mode choosing the behaviour. Each method casts target to the type its mode
 * needs, so a mode and target that don't match fail with a ClassCastException at the first call.
 * In the scale menu, three entries first pass a purchase check for the scale-modes feature and
 * only then run a ScaleMenuCommand. In the songbook menu, the chosen mode is set before playback
 * is started or updated.
 */
package unnamed;

import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.song.model.SongbookMode;
import de.ralribex.droid.widget.ListMaintainableCC;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The roles of ActionDispatcher3 that no caller in the program builds (a mode picks the role and
 * fixes target's type, as there): the scale menu (mode 8), the songbook playback menu (16), adding
 * a name to a maintainable list (0), the maintenance screen's restored songs, the scale chooser (9)
 * and a quiz's single scale. They stood in ActionDispatcher3 and
 * need classes of another version of the app (ScaleState, SongbookMenuController, SongbookPlayback,
 * ListSelectionModel, ItemPair, ScaleChooser, QuizHtmlItem, ...), so this file
 * stays out of the build (README).
 */
public final class ActionDispatcherRoles
    implements PositionFilter, InputCallback, ResultCallback, ValueListener
{

    /**
     * Stores the mode and target as given without checking them; both fields are final, so a
     * dispatcher keeps one role for its whole life.
     */
    public ActionDispatcherRoles(int i, Object obj)
    {
        super();
        mode = i;
        target = obj;
    }

    @Override
    public boolean accepts(int i)
    {
        int mode = this.mode;
        // handled is only returned for unknown songbook entries, so it is always false; result
        // stays true unless an unknown scale-menu id hands the answer to the activity.
        boolean handled = false;
        boolean result = true;
        Object target = this.target;
        switch (mode)
        {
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
                        // Opens a choice dialog built from ScaleCommand kind 2, and its answer
                        // goes back through ActivityCallback kind 7.
                        ScaleCommand command = new ScaleCommand(activity, scaleState, 2);
                        ActivityCallback callback = new ActivityCallback(activity, 7);
                        AppNavigator.showChoice(activity, command, callback);
                        break;
                    }

                case 2131298001:
                    // The three purchase-gated entries differ only in the ScaleMenuCommand index
                    // (0, 1, 2); runIfPurchased decides whether the command runs at all.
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
                    // Ids this menu doesn't know go to the activity's own accepts, so its usual
                    // menu handling still applies and its answer is returned.
                    result = activity.accepts(i);
                    break;
                }
                return result;
            }

        default: // 16
            {
                // Every mode other than 8 lands here, so target must be a MenuHandler whose
                // delegate is a SongbookMenuController.
                SongbookMenuController controller = (SongbookMenuController)((MenuHandler)target).delegate;
                switch (i)
                {
                case 2131298733:
                    {
                        boolean active = SongbookPlayback.isActive();
                        BaseActivity activity = controller.activity;
                        // Running playback is only updated; otherwise the user gets a message: the
                        // controller's display text when a songbook is loaded, or a fixed resource
                        // string when none is.
                        if (active)
                        {
                            SongbookPlayback.update(activity);
                            break;
                        }
                        String message = AppModels.getSongbookState().songbook != null ? controller.getDisplayText() : controller.activity.getString(2131822923);
                        AppNavigator.showMessage(activity, message);
                        break;
                    }

                case 2131298734:
                    {
                        AppModels.getSongbookState().setMode(SongbookMode.Lyrics);
                        BaseActivity activity = controller.activity;
                        // The playback mode is set before the isActive check, so update and start
                        // both see mode 1; the UI is refreshed in either case.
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
                        // Playback is reset before the info dialog, and the dialog picks its text
                        // by the same songbook-loaded test as the first entry.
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
                        // Same steps as the Lyrics entry, with the songbook in Default mode and
                        // playback mode 2.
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

                default:
                    // Unknown songbook ids report false, so the caller can handle them; each
                    // handled case breaks out to return true.
                    return handled;
                }
                return true;
            }

        }
    }

    @Override
    public void handleInput(String text)
    {
        switch (mode)
        {
        default: // 0
            {
                ListMaintainableCC listMaintainable = (ListMaintainableCC)target;
                MaintainableListAdapter adapter = listMaintainable.adapter;
                // Stops duplicates ignoring case: with "Rock" listed, entering "rock" shows a
                // message naming the text and adds nothing. A null item list or null text skips
                // this check.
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
                    // The listener's model gets the new name as a key with a null value and as the
                    // selection, between beginChange and endChange.
                    ListSelectionModel model = (ListSelectionModel)((ListListenerAdapter)listener).editor;
                    model.beginChange();
                    ((TreeMap)model.entries).put(text, null);
                    model.selected = text;
                    model.endChange();
                }
                // Adding, sorting and notifying happen in this order so the list shows the new
                // name in sorted place; the adapter's selection is then read again and written to
                // the model.
                listMaintainable.adapter.addItem(text);
                listMaintainable.adapter.sortItems();
                listMaintainable.adapter.notifyDataSetChanged();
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

        }
    }

    @Override
    public void onResult(ArrayList arraylist)
    {
        ObjectContainer container = (ObjectContainer)target;
        // Presized to the incoming list; every pair's song is set on its item, which is marked
        // transient before the new list goes to the maintenance screen.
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
                // With keepRoot the chooser keeps its current root and takes only the parsed
                // scale's info; without it the parsed scale replaces the chooser's scale entirely.
                chooser.scale = keepRoot ? new Scale(((Scale)chooser.scale).root, scale.info) : scale;
                chooser.update();
                return;
            }

        default:
            {
                QuizHtmlItem item = (QuizHtmlItem)target;
                // With keepRoot the name is prefixed with "C"; the quiz is then limited to that
                // single scale and the item redrawn.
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

    /**
     * Set once in the constructor; mode picks the branch in every method and target is what that
     * branch acts on.
     */
    public final int mode;
    public final Object target;
}
