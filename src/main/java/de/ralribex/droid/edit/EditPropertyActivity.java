/*
 * Lets the user edit a list of SheetProperty values passed in the launching intent's extras, and
 * on save returns them to the caller. loadProperties splits the properties into those shown as
 * editable rows and those held back because they have no value, then has the SyncDbController
 * build the rows. All state lives in editHelper, shared by the load, the capture menu, the save
 * checks and the UI refresh. The controller has to exist before loadProperties runs. On save,
 * values are copied from the views into the properties, checked, and bundled into the result.
 */
package de.ralribex.droid.edit;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.HtmlUtil;
import unnamed.SheetProperty;
import unnamed.StoreTexts;
import unnamed.SyncDbController;
import unnamed.ResourceConfig;
import unnamed.PopupMenuBuilder;
import unnamed.MenuItemInfo;
import unnamed.BaseActivity;
import unnamed.NumberUtils;
import unnamed.ActionPlacement;
import unnamed.DialogUtil;
import unnamed.MessageType;
import unnamed.ActionDispatcher2;
import unnamed.StringUtils;
import unnamed.ChordSheetItemType;
import unnamed.PlayerUtils;
import unnamed.MenuBuilder2;
import unnamed.App;

/**
 * The actions from the bottom menu all arrive through accepts; the remaining methods supply
 * titles, icons and the lifecycle hooks that BaseActivity calls.
 */
public class EditPropertyActivity extends BaseActivity {

    /**
     * Starts as the default edit icon; loadProperties replaces it with the "iconId" extra when the
     * intent carries one.
     */
    public int     iconId  = R.drawable.ic_edit;
    public int     titleId = R.string.edit_chordsheet;
    /**
     * Stays null unless the intent's "hintIdString" extra is an integer; null hides the hint view
     * in initContent.
     */
    public Integer hintId;
    public HtmlTextView hintView;

    /**
     * Holds the header help (capture) view, so notifyEmpty shows or hides that action.
     */
    public View            emptyView;

    /**
     * Created in initContent; it holds the container, the shown items, the held-back unknowns and
     * the captureAll flag.
     */
    public SyncDbController editHelper;

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean accepts(final int action) {
        switch (action) {
            case R.id.headerHelp:
                // offer the properties that are not shown yet
                final ArrayList<MenuItemInfo> menuItems = new ArrayList<>();
                // Only properties held back at load time because they had no value appear here,
                // and only if their type is known and exportable (a tag the song may carry).
                for (final SheetProperty property : (ArrayList<SheetProperty>) this.editHelper.unknowns) {
                    final ChordSheetItemType type = PlayerUtils.getType(property.name);
                    if (type != null && type.exportable) {
                        // Each menu entry uses the property's row view id as its item id, so a
                        // selection can be mapped back to the held-back property.
                        menuItems.add(new MenuItemInfo(property.viewId,
                                Integer.valueOf(StoreTexts.getStringResId(type)), null));
                    }
                }
                final EditPropertyActivity owner = (EditPropertyActivity) this.editHelper.activity;
                final PopupMenuBuilder helpMenu = new PopupMenuBuilder(owner,
                        owner.findViewById(R.id.headerHelp), menuItems, false);
                // Menu selections go to a dispatcher that holds the same controller.
                helpMenu.listener = new ActionDispatcher2(29, this.editHelper);
                helpMenu.show();
                return Boolean.TRUE;
            case R.id.save:
                final Intent data = new Intent();
                final BaseActivity activity = (EditPropertyActivity) this.editHelper.activity;
                final ArrayList<SheetProperty> properties = (ArrayList<SheetProperty>) this.editHelper.items;
                // take over the values entered in the property views
                for (final SheetProperty property : properties) {
                    // Inactive properties have no value view to read from, so they keep the value
                    // they came with.
                    if (!property.active) {
                        continue;
                    }
                    SyncDbController.applyText(SyncDbController.findValueView(
                            (LinearLayout) ((LinearLayout) this.editHelper.container).findViewById(property.viewId),
                            property), property);
                }
                // Checks run per property in list order and stop at the first failure. The URL
                // check comes before the missing-value check, so the first bad property in the
                // list is the one focused and reported, and the activity stays open.
                for (final SheetProperty property : properties) {
                    if (PlayerUtils.getType(property.name) == ChordSheetItemType.INTERNET_ADDRESS
                            && property.active && property.hasValue()) {
                        // only http and https addresses with a host are accepted
                        boolean validUrl = false;
                        try {
                            final URI uri = new URI(PlayerUtils.getValue(property));
                            validUrl = uri.getScheme() != null && uri.getHost() != null
                                    && (uri.getScheme().equals("http") || uri.getScheme().equals("https"));
                        }
                        catch (URISyntaxException e) {
                            // reported as invalid address below
                        }
                        if (!validUrl) {
                            this.editHelper.focusItem(property);
                            final String message = activity.getStringWithArg(R.string.invalidUrl,
                                    PlayerUtils.getValue(property));
                            DialogUtil.show(activity, message, false,
                                    MessageType.Warning);
                            return Boolean.TRUE;
                        }
                    }
                    // Empty values are only rejected when the caller asked for all values to be
                    // captured.
                    if (!property.active || property.hasValue() || !this.editHelper.captureAll) {
                        continue;
                    }
                    this.editHelper.focusItem(property);
                    // The format field serves as the display label in the warning, and the raw
                    // name is used when it is null.
                    final String label = property.format;
                    final String message = activity.getStringWithArg(R.string.editCaptureSelectAll,
                            label == null ? property.name : label);
                    DialogUtil.show(activity, message, false,
                            MessageType.Warning);
                    return Boolean.TRUE;
                }
                // All properties go back, including inactive ones. The "return" flag is sent along
                // with the result.
                data.putExtras(PlayerUtils.toBundle(properties));
                data.putExtra("return", true);
                this.finishWithResult(data, Activity.RESULT_OK);
                return Boolean.TRUE;
            case R.id.cancel:
                // Cancel ends without setting a result here, unlike closeDrawerIfOpen, which
                // reports RESULT_CANCELED explicitly.
                this.finishSelf();
                return Boolean.TRUE;
            default:
                return super.accepts(action);
        }
    }

    /**
     * Closing the drawer ends the edit as cancelled with no data, and reports the event as
     * handled.
     */
    @Override
    public final boolean closeDrawerIfOpen() {
        this.finishWithResult(null, Activity.RESULT_CANCELED);
        return true;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.headerEdit;
    }

    @Override
    public final int getIconResId() {
        return this.iconId;
    }

    @SuppressWarnings("boxing")
    @Override
    public final void initContent() {
        // The controller must be wired to this activity and container before loadProperties fills
        // its lists and builds the layout. The hint is read after loading, because loadProperties
        // is what sets hintId.
        this.setContentView(R.layout.edit_property);
        final LinearLayout container = this.findViewById(R.id.edit_container);
        final SyncDbController controller = new SyncDbController();
        controller.activity = this;
        controller.container = container;
        controller.items = new ArrayList<>();
        controller.unknowns = new ArrayList<>();
        this.editHelper = controller;
        this.loadProperties(this.getIntent());
        
        this.emptyView = this.findViewById(R.id.headerHelp);

        this.hintView = this.findViewById(R.id.hint_text);
        if(hintId != null) {
        HtmlUtil.init(this, this.hintView);
        HtmlUtil.setHtml(this.hintView, this.getString(hintId));
        }
        else {
            this.hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getTitleResId() {
        return this.titleId;
    }

    @Override
    public final void onAfterResume() {
    }

    /**
     * A new intent reloads the properties into the same controller, clearing and rebuilding both
     * lists.
     */
    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        this.loadProperties(intent);
    }

    @Override
    public final void populateActionMenu(final MenuBuilder2 menu) {

        // The three bottom actions are added in the order cancel, capture and done; the superclass
        // then adds its own.
        menu.addItem(R.id.cancel, R.string.cancel, null, ActionPlacement.BOTTOM,
                null);

        menu.addItem(R.id.headerHelp, R.string.capture, R.drawable.ic_sensor,
                ActionPlacement.BOTTOM, null);

        menu.addItem(R.id.save, R.string.chord_done, null, ActionPlacement.BOTTOM, null);

        super.populateActionMenu(menu);
    }

    @SuppressWarnings({"boxing", "unchecked"})
    public final void loadProperties(final Intent intent) {
        // Without extras nothing is loaded, and any lists already present stay as they are.
        if (intent == null || intent.getExtras() == null) {
            App.logger.warning("Intent with no editProperties");
            return;
        }

        // captureAll is read first because it decides below whether empty properties are shown or
        // held back.
        this.editHelper.captureAll = intent.getExtras().getBoolean("captureAllValues");
        final ArrayList<SheetProperty> properties = PlayerUtils.fromBundle(intent.getExtras());
        final ArrayList<SheetProperty> items = (ArrayList<SheetProperty>) this.editHelper.items;
        items.clear();
        final ArrayList<SheetProperty> unknowns = (ArrayList<SheetProperty>) this.editHelper.unknowns;
        unknowns.clear();
        // view ids of the property rows start at 1000
        int viewId = 1000;
        for (final SheetProperty property : properties) {
            property.viewId = viewId++;
            if (!property.hasValue() && !this.editHelper.captureAll) {
                unknowns.add(property);
            }
            else {
                items.add(property);
            }
        }
        // The layout is built only from the shown items.
        this.editHelper.buildLayout();

        this.iconId = intent.getExtras().getInt("iconId", R.drawable.ic_edit);
        this.titleId = intent.getExtras().getInt("titleId", R.string.edit_chordsheet);

        // The hint arrives as a string and is used only if it holds an integer. If parsing still
        // fails, R.string.editSheet is used; a missing or non-numeric value leaves hintId
        // unchanged.
        String hint = intent.getExtras().getString("hintIdString", null);
        if(NumberUtils.isInteger(hint)) {
            int defaultHint = R.string.editSheet;
            try {
                defaultHint = Integer.parseInt(hint);
            }
            catch(NumberFormatException | NullPointerException nfe) {}
            hintId = defaultHint; 
        }
               
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        // Row values are refreshed first, then the capture action is shown or hidden depending on
        // whether any properties are still held back.
        this.editHelper.refreshValues();

        this.notifyEmpty();
    }

    /**
     * Shows the view only while there are hidden properties left.
     */
    private void notifyEmpty() {
        // emptyView is the header help view found in initContent, so the capture action disappears
        // once no held-back properties remain.
        this.emptyView.setVisibility(!((ArrayList<?>) this.editHelper.unknowns).isEmpty() ? View.VISIBLE : View.GONE);
    }
}
