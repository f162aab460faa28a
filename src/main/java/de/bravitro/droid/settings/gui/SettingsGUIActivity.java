/*
 * Builds a searchable list of setting views for one setting-GUI id taken from the launching
 * intent, and routes menu actions, activity results and teardown to those views. Every view and
 * child is kept in a map keyed by setting id and by activity-result request code. buildContent
 * clears and refills that map and the list container, then creates a page object for two specific
 * ids. updateUI re-applies the search word to every mapped view, toggles the empty view, refreshes
 * expandable groups, and shows the bars only while a page object exists. Confirming runs the
 * page's scope check before optionally forwarding and finishing.
 */
package de.bravitro.droid.settings.gui;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.ActionHandler;
import unnamed.ActionPlacement;
import unnamed.ActivityResultHandler;
import unnamed.App;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.BaseSettingView;
import unnamed.ClickListener;
import unnamed.NullSafeCollections;
import unnamed.DialogUtil;
import unnamed.EditorSettings;
import unnamed.ExpandableSettingsGroup;
import unnamed.HtmlEscape;
import unnamed.HtmlUtil;
import unnamed.AppLog;
import unnamed.MenuBuilder2;
import unnamed.MessageType;
import unnamed.ObjectUtil;
import unnamed.FretboardQuizSettingsPage;
import unnamed.ResourceConfig;
import unnamed.SearchTextWatcher;
import unnamed.SettingsClickListener;
import unnamed.SettingsHtml;
import unnamed.SettingListener;
import unnamed.StringUtils;
import unnamed.QuizValidator;

/**
 * An activity to configure the GUI.
 * <p>
 * It is Intent based.
 */
public class SettingsGUIActivity extends BaseActivity implements SettingListener {

    /**
     * Default for int extras that are absent; forwardActivityId only triggers forwarding when it
     * is greater than this.
     */
    public static final int NO_ID = 0;

    public ViewGroup listContainer;

    public ButtonCC rightButton;

    public ButtonCC leftButton;

    /**
     * Holds both setting ids and activity-result request codes as keys, so one view can sit under
     * several keys and loops over values() may visit it more than once.
     */
    public final HashMap<Integer, BaseSettingView> handlers = new HashMap<>();

    /**
     * Drives the visibility of contentView2 and of the navigation header in updateUI.
     */
    public boolean expanded;

    /**
     * The current gui
     */
    public ActionHandler currentGui;

    /**
     * Selects which list SettingsHtml builds and which page object buildContent creates; it is
     * also sent back in the result intent.
     */
    public int settingGuiId;

    public ViewGroup contentView2;

    public EditText searchField;

    public View emptyView;

    public SearchTextWatcher textWatcher;

    /**
     * Optional hint
     */
    public Integer hintId;

    /**
     * When true, buildContent registers this activity as a listener on each enabled top-level
     * view.
     */
    public boolean refreshOnChange;

    /**
     * Which activity is to be forwarded to if closed.
     */
    public Integer forwardActivityId;

    /**
     * When false, populateActionMenu leaves out the collapse-all and expand-all items.
     */
    public boolean addCollapseMenu = true;

    /**
     * readIntentExtras restores these defaults before each read.
     */
    public int iconId = 2131231312;
    public int titleId = 2131822696;

    /**
     * Applies the currentText recursive.
     *
     * @param settingsView The parent view
     * @param text         the text to set
     */
    public static void applyTextRecursive(BaseSettingView settingsView, String text) {
        // Only views whose highlight text differs are touched: highlighted is cleared, then both
        // texts are set again against the new word, and updateUI later reads highlighted as the
        // match result.
        if (StringUtils.notEquals(settingsView.highlightText, text)) {
            settingsView.highlighted = null;
            settingsView.highlightText = text;
            settingsView.setCurrentText(settingsView.currentText);
            settingsView.setHighlightedText(settingsView.defaultText);
        }
        // Children are visited whatever happened to the parent, resolving each id through
        // getChild; a null child list ends the branch.
        if (settingsView.getChildren() != null) {
            for (Iterator<Integer> e = settingsView.getChildren().iterator(); e.hasNext(); ) {

                Integer id = e.next();
                BaseSettingView child = settingsView.getChild(id);
                applyTextRecursive(child, text);
            }
        }
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    /**
     * Confirm the current configuration and/or forward to the configured activity.
     */
    public final void confirmOrForward() {
        // Do we have a current gui?
        if (currentGui != null) {
            // Check the value
            String msg = ((QuizValidator) currentGui.target).getScopeWarning(currentGui.getQuiz());
            // A non-null warning blocks both forwarding and finishing, so the user stays on the
            // page.
            if (msg != null) {
                DialogUtil.show(this, msg, false, MessageType.Warning);
                return;
            }
        }
        // Forward to intended Activity?
        if (forwardActivityId != null && forwardActivityId > NO_ID) {
            // The forward id is handed back to accepts as a menu id, so it must match a case there
            // or one the base class accepts; forwarding runs before finishSelf.
            accepts(forwardActivityId);
        }
        finishSelf();
    }

    /**
     * Resets every mapped view, logging and skipping any that throw so one failure does not stop
     * the rest, then redraws. A view mapped under several keys is reset once per key.
     */
    public final void onClearAll() {
        for (Iterator<BaseSettingView> e = handlers.values().iterator(); e.hasNext(); ) {

            BaseSettingView settingsView = e.next();
            try {
                settingsView.reset();
            } catch (Exception e1) {
                App.logger.logException(e1);
            }
        }
        updateUI();
    }

    /**
     * @param intent The intent with the contained settings
     */
    public final void readIntentExtras(Intent intent) {
        // Icon and title fall back to their defaults so a new intent without them does not keep
        // the previous ones. hintId and forwardActivityId are only assigned when present and
        // otherwise keep earlier values.
        iconId = 2131231312;
        titleId = 2131822696;
        if (intent != null) {
            // A missing extra falls back to the same id used when there is no intent at all.
            settingGuiId = intent.getIntExtra("settingGUIId", 59980);
            if (intent.hasExtra("iconId")) {
                iconId = intent.getIntExtra("iconId", NO_ID);
            }
            if (intent.hasExtra("titleId")) {
                titleId = intent.getIntExtra("titleId", NO_ID);
            }
            if (intent.hasExtra("hintId")) {
                hintId = intent.getIntExtra("hintId", NO_ID);
            }
            if (intent.hasExtra("forwardActivityId")) {
                forwardActivityId = intent.getIntExtra("forwardActivityId", NO_ID);
            }
            if (intent.hasExtra("addCollapseMenu")) {
                addCollapseMenu = intent.getBooleanExtra("addCollapseMenu", true);
            }
            if (intent.hasExtra("refreshOnChange")) {
                refreshOnChange = intent.getBooleanExtra("refreshOnChange", false);
            }
        } else {
            settingGuiId = 59980;
        }
    }

    @Override
    public final int getTitleResId() {
        return titleId;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131298149;
    }

    @Override
    public final void updateUI() {
        super.updateUI();

        // Content and header follow the single expanded flag; the empty view shows only when nothing matches.
        contentView2.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Hidden first; the search pass below decides whether it shows.
        emptyView.setVisibility(View.GONE);

        navigationController.headerVisible = expanded;
        navigationController.updateHeader();

        // The search word marks the rows that show it; the others hide, and no match shows the empty view
        String word = StringUtils.isNotBlank(searchField.getText()) ? searchField.getText().toString().trim() : null;
        // With no search word, found starts true and the empty view stays hidden. Otherwise one
        // mapped view reporting highlighted as TRUE is enough. Example: the word "tempo" with two
        // views where only one highlights leaves found true, so the empty view stays hidden.
        boolean found = word == null;
        for (BaseSettingView settingsView : handlers.values()) {
            applyTextRecursive(settingsView, word);
            found |= Boolean.TRUE.equals(settingsView.highlighted);
        }
        if (!found) emptyView.setVisibility(View.VISIBLE);

        // Refresh all ExpandableSettingsGroups
        for (Iterator<BaseSettingView> e = handlers.values().iterator(); e.hasNext(); ) {

            BaseSettingView settingsView = e.next();
            if (settingsView instanceof ExpandableSettingsGroup) {
                // A refresh failure is logged and the loop continues with the next group.
                try {
                    ((ExpandableSettingsGroup) settingsView).refresh();
                } catch (Exception e2) {
                    App.logger.logException(e2);
                }
            }
        }
        // Show currentGui?
        if (currentGui != null) {
            // Bars are shown only when buildContent created a page object.
            navigationController.showBars();
        } else {
            navigationController.hideBars();
        }
    }

    @Override
    public final int getIconResId() {
        return iconId;
    }

    @Override
    public final boolean accepts(int menuId) {
        switch (menuId) {
            case R.id.action_forward:
                confirmOrForward();
                return true;
            case R.id.action_cancel:
                // Cancel ends the page's quiz without running the scope check that forward runs.
                if (currentGui != null) {
                    currentGui.endQuiz();
                }
                finishSelf();
                return true;
            // These two ids match the collapse and expand items added in populateActionMenu.
            case 2131296809:
                setAllExpanded(false);
                return true;
            case 2131297138:
                setAllExpanded(true);
                return true;
            default:
                return super.accepts(menuId);
        }
    }

    @Override
    public final boolean closeDrawerIfOpen() {
        // With a page object, closing is treated as confirm, so a scope warning keeps the user
        // here; returning true marks the event as handled.
        if (currentGui != null) {
            confirmOrForward();
            return true;
        }
        return super.closeDrawerIfOpen();
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.settinggui);

        pendingTransition = 3;

        // Disable gestures
        setGestureFlags(false, false, false, false);

        // Use the music stream by default
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        textWatcher = new SearchTextWatcher(13, this);

        contentView2 = findViewById(R.id.button_view);
        emptyView = findViewById(R.id.empty_view);

        // Setup the search field
        searchField = findViewById(R.id.search_field);
        // Text is cleared before the watcher is attached, so the reset does not reach the watcher.
        searchField.setText("");
        searchField.addTextChangedListener(textWatcher);
        findViewById(R.id.action_clear_search_input).setOnClickListener(new SettingsClickListener(this, 2));

        listContainer = findViewById(R.id.settings_list_container);

        // Find the two buttons of the button bar
        leftButton = findViewById(R.id.action_cancel);
        rightButton = findViewById(R.id.action_forward);

        // The views must be found first, because buildContent writes into listContainer and binds
        // the two buttons.
        readIntentExtras(getIntent());
        buildContent();
    }

    @Override
    public final void populateActionMenu(final MenuBuilder2 menuBuilder) {
        // Add the collapse/expand button?
        if (addCollapseMenu) {
            // The collapse item uses the same id that accepts maps to setAllExpanded(false).
            menuBuilder.addMenuItem(2131296809, 2131821011, R.drawable.collapse_all,
                    ActionPlacement.HIDDEN, null).setToolbar();
            menuBuilder.addMenuItem(2131297138, R.string.settingGUI_expandAll, R.drawable.expand_all,
                    ActionPlacement.HIDDEN, null).setToolbar();
        }

        menuBuilder.addItemWithHandler(2131298044, R.string.general_more, 2131231307,
                ActionPlacement.TOP, new ClickListener(9, this));

        menuBuilder
                .addMenuItem(R.id.action_cancel, R.string.general_cancel, null, ActionPlacement.BOTTOM, null);
        // The forward item has no title string, only the accept drawable.
        menuBuilder.addMenuItem(R.id.action_forward, null, R.drawable.accept, ActionPlacement.BOTTOM, null);

        super.populateActionMenu(menuBuilder);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request codes registered by buildContent go straight to the owning view. Because setting
        // ids share the same map, a request code equal to a setting id also reaches that view.
        BaseSettingView settingsView = handlers.get(requestCode);
        if (settingsView != null) {
            settingsView.onActivityResult(requestCode, resultCode, data);
        } else {
            // The warning fires only when the base class has no handler for the code either; the
            // result is passed on in both cases.
            if (!activityResultHandlers.containsKey(requestCode)) {
                App.logger.warn("Unregistered requestCode in SettingsActivity");
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        // Destroy all child activities
        if (handlers != null && !handlers.isEmpty()) {
            for (Iterator<BaseSettingView> e = handlers.values().iterator(); e.hasNext(); ) {

                BaseSettingView se = e.next();
                try {
                    if (se instanceof ExpandableSettingsGroup) {
                        se.onDetach();
                    }
                } catch (Exception ex) {
                    App.logger.logError(ex, "Could not destroy settingsGUI");
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // The whole list is rebuilt from the new extras, replacing the current views and map.
        readIntentExtras(intent);
        buildContent();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Set on every pause so the caller always receives the id of the page that was open.
        setResult(Activity.RESULT_OK, new Intent("settingGUIId").putExtra("settingGUIId", settingGuiId));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Intentionally ignores the saved state
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://website.example/docs/general/settings-reference/",
                2131822696, 59999);
    }

    /**
     * change the collapse/expand state of all elements
     *
     * @param expand true, if the elements should expand
     */
    public final void setAllExpanded(boolean expand) {
        // A set removes the duplicates that arise because one view can be mapped under several
        // keys.
        HashSet<Integer> settingIds = new HashSet<>();
        for (Iterator<BaseSettingView> e = handlers.values().iterator(); e.hasNext(); ) {

            BaseSettingView s = e.next();
            settingIds.add(s.settingId);
        }

        EditorSettings store = AppModels.appStore;
        // The store is written only when at least one id was collected; every id gets the same
        // flag.
        if (NullSafeCollections.isNotEmpty(settingIds)) {
            for (Integer id : settingIds) {
                store.visibleTabs.put(id, expand);
            }
            store.save(null);
        }
        // Redraws even when nothing was stored.
        updateUI();
    }

    /**
     * Initializes the content
     */
    public final void buildContent() {
        // Reset the content
        setResult(Activity.RESULT_OK, new Intent("settingGUIId").putExtra("settingGUIId", settingGuiId));
        // Old expandable groups are detached before the map is cleared, since afterwards they
        // could no longer be reached.
        for (BaseSettingView se : handlers.values()) {
            if (se instanceof ExpandableSettingsGroup) {
                se.onDetach();
            }
        }
        handlers.clear();
        listContainer.removeAllViews();

        // Add a hint ?
        if (hintId != null) {
            String s = getString(hintId);
            TextView view;
            // A hint containing HTML goes into an HtmlTextView with link styling; plain text uses
            // an ordinary TextView.
            if (HtmlEscape.containsHtml(s)) {
                HtmlTextView htmlTextView = new HtmlTextView(this, null, 0);
                HtmlUtil.setHtml(htmlTextView, s);
                HtmlUtil.applyLinkStyle(this, htmlTextView);
                view = htmlTextView;
            } else {
                TextView textView = new TextView(this);
                textView.setText(s);
                view = textView;
            }
            view.setBackgroundColor(App.settingsStore.getBackgroundColor());
            view.setTextColor(App.settingsStore.getTextColor());
            int p = App.settingsStore.getDimension(R.dimen.marginDefault);
            view.setPadding(p, p, p, p);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            listContainer.addView(view);
        }

        // Collect all settings ui elements in the list container for the GUI
        List<BaseSettingView> settingsViewList = SettingsHtml.createSettingsList(this, settingGuiId);
        for (Iterator<BaseSettingView> i = settingsViewList.iterator(); i.hasNext(); ) {

            BaseSettingView settingsView = i.next();
            // Disabled views are skipped entirely: they are neither mapped nor shown.
            if (settingsView.isEnabled()) {
                // Should we refresh on each change of a setting?
                if (refreshOnChange) {
                    settingsView.addListener(this);
                }

                handlers.put(settingsView.settingId, settingsView);

                // Collect all settings view of the children
                if (settingsView.getChildren() != null) {
                    for (Integer id : settingsView.getChildren()) {
                        BaseSettingView child = settingsView.getChild(id);

                        // Support of the activity result of the child?
                        if (child.createHelp() != null) {
                            ActivityResultHandler activityResultHandler = child.createHelp();
                            if (!handlers.containsKey(activityResultHandler.getRequestCode())) {
                                handlers.put(activityResultHandler.getRequestCode(), child);
                            } else {
                                // The id is already registered
                                AppLog.getInstance().debug(
                                        "activityResultHandler for getRequestCode() already defined: "
                                                + activityResultHandler.getRequestCode());
                            }
                        }
                        // Finally add to handlers
                        if (handlers.put(id, child) != null) {
                            App.logger.debug("SettingsGUI with id already registered " + id);
                        }
                    }
                }
                // Support of the activity result of the parent?
                if (settingsView.createHelp() != null) {
                    ActivityResultHandler activityResultHandler = settingsView.createHelp();
                    if (!handlers.containsKey(activityResultHandler.getRequestCode())) {
                        handlers.put(activityResultHandler.getRequestCode(), settingsView);
                    } else {
                        // The id is already registered
                        AppLog.getInstance().debug(
                                "activityResultHandler for getRequestCode() already defined: "
                                        + activityResultHandler.getRequestCode());
                    }
                }
                // Hide the sub title if equal
                if (settingsView instanceof ExpandableSettingsGroup) {
                    ExpandableSettingsGroup settingsCell = (ExpandableSettingsGroup) settingsView;
                    // The group's subtitle is hidden when its text equals this activity's title
                    // string.
                    if (getTitle() != null) {
                        String s1 = settingsCell.currentText;
                        String s2 = getString(titleId);
                        if (ObjectUtil.areEqual(s1, s2)) {
                            View forText = settingsCell.viewGroup.findViewById(R.id.for_text);
                            if (forText != null) {
                                forText.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Add the view group of the settings view to the content
                listContainer.addView(settingsView.viewGroup);
            }
        }

        // Create the current gui
        switch (settingGuiId) {
            // Only these two ids get a page object; all others leave it null, which hides the bars
            // and skips the button binding below.
            case 50622:
                currentGui = new FretboardQuizSettingsPage(this);
                break;
            case 50646:
                currentGui = new ActionHandler(this);
                break;
            default:
                currentGui = null;
        }
        // Initialize the button bar
        if (currentGui != null) {
            // Listeners are bound only when a page object exists; otherwise this method leaves the
            // buttons' listeners unchanged.
            leftButton.setOnClickListener(new SettingsClickListener(this, 0));
            rightButton.setOnClickListener(new SettingsClickListener(this, 1));
        }
    }

}
