/*
 * Shows the favorite scales as a grid where the user can pick, play, reorder and clear them, and
 * writes the list back to the favorites store when the screen pauses. initContent works out the
 * column count from the screen width, fills a ScaleAdapter with a copy of the stored names and
 * marks the model's current scale. selectScale and onAfterResume keep adapter.selectedPosition in
 * step with the scale model, and updateUI sets the button states from that position.
 * toggleEditMode switches the grid between tap selection and drag reordering by attaching or
 * detaching a DragHandler on the adapter. onPause saves the adapter's order as sort keys, reusing
 * stored items by name, creating new ones and deleting the ones left over.
 */
package de.bravitro.droid.scale;

import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SortedStoreTable;
import unnamed.AppContext;
import unnamed.MultiCallback;
import unnamed.ItemLongClickHandler;
import unnamed.ProFeature;
import unnamed.ResourceConfig;
import unnamed.ColorRangeTracker;
import unnamed.ChoiceSetting;
import unnamed.TextFormatter;
import unnamed.ItemSelectionListener;
import unnamed.DragHandler;
import unnamed.StoreItemFactory;
import unnamed.AppModels;
import unnamed.ScaleMenuBuilder;
import unnamed.BaseActivity;
import unnamed.ItemClickHandler;
import unnamed.ViewDelegate2;
import unnamed.ActionPlacement;
import unnamed.ScaleTypeSelector;
import unnamed.Scale;
import unnamed.DialogUtil;
import unnamed.StoreGroup;
import unnamed.MessageType;
import unnamed.ScaleAdapter;
import unnamed.ClickListener;
import unnamed.StoreItem;
import unnamed.NoteNotation;
import unnamed.StoreHelper;
import unnamed.SongToggleAction;
import unnamed.PurchaseManager;
import unnamed.BraviTroPurchaseManager;
import unnamed.MenuBuilder2;
import unnamed.Tracker;
import unnamed.App;
import unnamed.ActionClickListener4;

public class ScaleFavoriteActivity extends BaseActivity {

    /**
     * Lowest real adapter position: a position that is at least NO_INDEX counts as a selection,
     * and anything below it means nothing is selected.
     */
    public static final int      NO_INDEX = 0;

    public GridView              gridView;

    /**
     * Name of the last chosen scale, refreshed from the model on resume and from the adapter in
     * selectScale.
     */
    public String                selectedScale;

    /**
     * Created the first time edit mode is entered and kept for every later toggle.
     */
    public DragHandler           touchHandler;

    public View                  clearButton;

    /**
     * True while drag reordering is active; item taps and the scale and clear buttons are off
     * then, and both back and pause leave the mode.
     */
    public boolean               editMode;

    public ButtonCC              scaleButton;

    /**
     * Kept so that toggleEditMode can restore the tap listener it removes in edit mode.
     */
    public ItemClickHandler      itemClickListener;

    public ScaleAdapter          adapter;

    @Override
    public final boolean closeDrawerIfOpen() {
        if (editMode) {
            toggleEditMode();
            return true;
        }
        return super.closeDrawerIfOpen();
    }

    @Override
    public final boolean accepts(int itemId) {
        switch (itemId) {

        case R.id.action_additem:
            BraviTroPurchaseManager playerService = App.playerService;
            StoreGroup storeGroup = StoreGroup.FAVORITE_SCALES;
            // Adding past the store group's free count opens the shop unless the favorites feature
            // is owned; e.g. with a count of 5 and 5 items, a user without the feature gets the
            // shop dialog instead of the picker.
            if (adapter.items.size() >= playerService.getMinimumVersion(storeGroup)
                    && !App.playerService.hasFeature(ProFeature.SCALE_FAVORITES)) {
                App.dialogs.showShopDialog(this, ProFeature.SCALE_FAVORITES);
                return true;
            }
            ScaleTypeSelector selector = new ScaleTypeSelector(this, new MultiCallback(8), 2);
            App.dialogs.showPatternDialog(this, selector, new Tracker(0, this, selector));

            return true;
        case R.id.action_close:
            handleBack();
            return true;
        case R.id.action_clear:
            // Clearing asks for confirmation first, so nothing changes here until the dialog's
            // listener runs.
            App.dialogs.showDialogWithTwoButtons(this, R.string.dialog_clear,
                getString(R.string.confirmInitScaleFavorites),
                new ActionClickListener4(13, this), null);
            return true;
        case R.id.action_scale:
            App.dialogs.showToneCircle(this, new ChoiceSetting(8, this));
            return true;
        default:
            return super.accepts(itemId);
        }
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.fav_scales;
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.icon_scale;
    }

    @Override
    public final int getTitleResId() {
        return R.string.fav_scales;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.NO_STORE_GROUP;
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.view_grid);
        setGestureFlags(true, false, false, false);
        keepRegistered = true;
        // The volume keys control the media stream rather than the ringer while this screen is in
        // front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        gridView = (GridView) findViewById(R.id.gridView);

        // calculate itemWidth
        int padding = App.settingsStore.getDimensionPixelSize(R.dimen.imageGridPadding);
        // On large screens the side view and drawer widths are taken off as well, because the grid
        // only gets the width that remains.
        int availableWidth = getContentWidth() - 2 * padding;
        if (App.sensorHelper.isLargeScreen()) {
            int sideView = App.settingsStore.getDimensionPixelSize(R.dimen.songStaffContentWidth);
            int drawerWidht = App.settingsStore.getDimensionPixelSize(R.dimen.nextViewWidth);
            availableWidth -= drawerWidht + sideView;
        }
        // force minimum item size
        int itemWidth = App.settingsStore.dpToPx(360);
        // Whole columns of at least the minimum width; e.g. 1000 px with a 720 px minimum gives 1
        // column, and 1500 px gives 2.
        int numImages = availableWidth / itemWidth;

        // use at least one column
        if (numImages < 1) {
            numImages = 1;
        }
        int space = App.settingsStore.getDimensionPixelSize(R.dimen.halfpadding);
        // The gaps between columns come off before dividing, so 1500 px in 2 columns with 16 px
        // spacing gives items (1500 - 16) / 2 = 742 px wide.
        availableWidth -= ((numImages - 1) * space);
        itemWidth = availableWidth / numImages;
        int itemHeight = App.settingsStore.dpToPx(180);

        adapter = new ScaleAdapter();

        adapter.textResId = R.string.scale;

        adapter.context = this;
        adapter.itemWidth = itemWidth;
        adapter.itemHeight = itemHeight;

        adapter.inflater = LayoutInflater.from(this);
        // A copy of the stored names, so reordering in the grid leaves the table's list alone
        // until onPause writes it back.
        adapter.items = new ArrayList(App.favoriteStore.getScaleTable().getNames());
        adapter.selectedPosition = TextFormatter.indexOf(
            TextFormatter.getName(AppModels.getScale().getCurrentScale()), adapter.items);
        adapter.reload();
        gridView.setAdapter(adapter);
        gridView.setNumColumns(numImages);
        gridView.setHorizontalSpacing(space);

        gridView.setPadding(padding, padding, padding, padding);
        // An empty StateListDrawable removes the grid's own selection highlight, leaving the
        // adapter's selectedPosition to mark the choice.
        gridView.setSelector(new StateListDrawable());

        itemClickListener = new ItemClickHandler(7, this);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(new ItemLongClickHandler(1, this));
        gridView.setOnItemSelectedListener(new ItemSelectionListener(3, this));

        scaleButton = (ButtonCC) findViewById(R.id.action_scale);
        clearButton = findViewById(R.id.action_clear);
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 builder) {
        ScaleMenuBuilder.addNavigationItems(builder);
        builder.addItem(R.id.action_clear, null, R.drawable.ic_action_discard, ActionPlacement.BOTTOM,
            Boolean.TRUE);
        builder.addItemWithHandler(R.id.action_done, null, R.drawable.ic_action_accept, ActionPlacement.BOTTOM,
            new ClickListener(5, this)).visible = Boolean.TRUE;
        builder.addItemWithHandler(R.id.action_settings, R.string.settings,
            R.drawable.ic_action_settings_white, ActionPlacement.BOTTOM,
            new ColorRangeTracker(7, this));
        builder.addItem(R.id.action_scale, R.string.tv_scale, null, ActionPlacement.BOTTOM, null);
        builder.addItem(R.id.action_additem, null, R.drawable.ic_action_new, ActionPlacement.BOTTOM,
            Boolean.TRUE);
        builder.addItem(R.id.action_close, null, R.drawable.ic_action_cancel, ActionPlacement.BOTTOM,
            Boolean.TRUE);
        super.populateActionMenu(builder);
    }

    @Override
    public final void onAfterResume() {
        // Re-reads the current scale because it may have changed while this screen was paused. The
        // grid is redrawn only when the position moved, but it always scrolls to the selection.
        selectedScale = TextFormatter.getName(AppModels.getScale().getCurrentScale());
        int idx = TextFormatter.indexOf(selectedScale, adapter.items);
        // If the current scale is not among the favorites, the old selection stays as it was.
        if (idx >= NO_INDEX) {
            if (adapter.selectedPosition != idx) {
                adapter.selectedPosition = idx;
                adapter.notifyDataSetChanged();
            }
            gridView.setSelection(idx);
        }

    }

    @Override
    public final void onPause() {

        if (editMode) {
            // so also the touch handler is stopped
            toggleEditMode();
        }
        // stop playing
        if (App.metronome.isPlaying()) {
            App.metronome.stopAll();
        }

        // The selected favorite becomes the model's current scale before the list is saved.
        String selectedName = adapter.getSelectedName();
        if (selectedName != null) {
            AppModels.getScale().setCurrentScale(TextFormatter.parseScale(selectedName));
        }

        // save current store items
        SortedStoreTable songStore = App.favoriteStore.getScaleTable();
        // Each name, in grid order, is matched to a stored item by sourceName. A match is reused
        // and taken out of imagesStored; otherwise a new item is built from the parsed scale's
        // key. Every saved item gets its position as sortKey ("0", "1", "2" ...), and whatever is
        // still in imagesStored afterwards has left the grid and is deleted.
        List<String> images = new ArrayList(adapter.items);

        StoreHelper storeTarget = (StoreHelper) songStore.storeHelper;
        List<StoreItem> imagesStored = storeTarget.getItems(StoreGroup.FAVORITE_SCALES);
        StoreItem deleteItem;
        int i = 0;
        for (String image : images) {
            deleteItem = null;
            for (StoreItem item : imagesStored) {
                if (image.equals(item.sourceName)) {
                    deleteItem = item;
                    break;
                }
            }
            StoreItem imageItem;
            if (deleteItem != null) {
                imageItem = deleteItem;
                // Removing the match means a name that appears twice takes two different stored
                // items, or creates a new one for the second copy.
                imagesStored.remove(deleteItem);
            } else {
                Scale scale = TextFormatter.parseScale(image);
                imageItem = StoreItemFactory.create(scale.getKey(), 365L);
                imageItem.sourceName = image;
            }
            // override with new index
            imageItem.sortKey = String.valueOf(i++);
            storeTarget.saveItem(imageItem);
        }
        // remove the rest
        for (StoreItem deleteItem2 : imagesStored) {
            storeTarget.deleteStoreItem(deleteItem2);
        }
        // The base pause runs only after the favorites have been written.
        super.onPause();
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig(
            "https://help.example/docs/scales/scale-favorites/", R.string.helpScaleFavs, 59999);
    }

    /**
     * Entering edit mode creates the drag handler once, gives it to the adapter so the items can
     * be dragged, removes the tap listener so a touch does not also select, and shows a
     * drag-and-drop hint. Leaving detaches the handler and restores itemClickListener. Both paths
     * redraw the grid and refresh the buttons and the action bar.
     */
    public final void toggleEditMode() {
        editMode = !editMode;

        if (editMode) {
            if (touchHandler == null) {
                touchHandler = new DragHandler(this, new ViewDelegate2(10, this));
                touchHandler.gridView = gridView;
            }
            adapter.dragHandler = touchHandler;
            adapter.notifyDataSetChanged();

            gridView.setOnItemClickListener(null);
            DialogUtil.show(this, getString(R.string.dragAndDrop), false, MessageType.Info);
        } else {
            adapter.dragHandler = null;
            adapter.notifyDataSetChanged();
            gridView.setOnItemClickListener(itemClickListener);
        }

        updateUI();
        updateActionBar();
    }

    /**
     * Marks the tapped item first. With sound enabled, a tap stops playback that is already
     * running and otherwise plays the selected scale, so tapping again during playback stops it.
     * Last, the selection becomes the model's current scale.
     */
    public final void selectScale(int index) {
        selectedScale = (String) adapter.getItem(index);

        if (adapter.selectedPosition != index) {
            adapter.selectedPosition = index;
            adapter.notifyDataSetChanged();
        }

        if (AppModels.getScale().soundEnabled) {
            // stop playing
            if (App.metronome.isPlaying()) {
                App.metronome.stopAll();
            } else {
                String name = adapter.getSelectedName();
                if (name != null) {
                    Scale scale = TextFormatter.parseScale(name);
                    App.metronome.playScale(scale, 4, true, false, AppContext.getInstance().instrument, 1_000, 330);
                }
            }
        }
        updateUI();

        String name = adapter.getSelectedName();
        if (name != null) {
            AppModels.getScale().setCurrentScale(TextFormatter.parseScale(name));
        }
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        gridView.invalidate();
        // Both buttons need a selection and stay off in edit mode; the scale button's label is the
        // selected name passed through toDisplayKey and then NoteNotation.toDisplayName.
        boolean enable = adapter.selectedPosition >= NO_INDEX;
        scaleButton.setEnabled(!editMode && enable);
        clearButton.setEnabled(!editMode && enable);
        if (enable) {
            String name = adapter.getSelectedName();
            if (name != null) {
                String displayName = name;
                displayName = TextFormatter.toDisplayKey(displayName);
                displayName = NoteNotation.toDisplayName(displayName);
                scaleButton.setText(displayName);
            }
        }
    }
}
