/*
 * Drives the tool dashboard: decides which tools are visible, orders them by the saved tab order,
 * and handles clicks, long clicks, drags and popup-menu choices for dashboard buttons. The
 * constructor loads and sorts the tool catalog once, and getSortedToolInfos filters and reorders
 * it on each call. A click goes through showToolMenu, which records selectedTool and either
 * launches the tool or opens a popup whose item ids are the cases of accepts, with this handler as
 * listener, so accepts acts on the tool that click selected. Tab-order and hidden-tool changes are
 * persisted to AppModels.appStore and pushed to dashboardRefresher.
 */
package unnamed;

import android.graphics.Color;
import de.bravitro.droid.R;

import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import de.ralribex.droid.widget.DashboardButton;
import de.bravitro.droid.BraviTroDroid;
import de.bravitro.droid.tool.ToolActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ToolDashboardHandler implements PositionFilter, View.OnClickListener, View.OnLongClickListener {
    /**
     * Set by showToolMenu before a popup opens and read by accepts; it becomes null when a button
     * has no tool info.
     */
    public HelpEntry selectedTool;
    /**
     * Refreshed after hidden-tool and tab-order changes; null checks guard it in accepts and
     * hideTool.
     */
    public CategoryTreeBuilder dashboardRefresher;
    /**
     * When set and its target's editMode is on, clicks start a drag instead of opening a menu.
     */
    public ActionDispatcher3 activityHolder;
    public final List toolInfos;
    public final BaseActivity activity;
    /**
     * Fixed at construction. When true, the list shows tools whose resourceName is in
     * selectedLanguages; when false, it shows the tools not in it.
     */
    public final boolean isToolActivity;

    public ToolDashboardHandler(BaseActivity activity) {
        this.activity = activity;
        isToolActivity = activity instanceof ToolActivity;
        toolInfos = ToolCatalog.getAllTools();
        ToolCatalog.loadAndSortTools(activity, toolInfos);
    }

    /**
     * Clears keys and refills it with each tool's resourceName in list order, so keys ends up
     * mirroring tools exactly.
     */
    public static void copyToolKeys(ArrayList tools, List keys) {
        keys.clear();
        Iterator iterator = tools.iterator();
        while (iterator.hasNext()) {
            keys.add(((HelpEntry) iterator.next()).resourceName);
        }
    }

    /**
     * Two specific tool ids are checked first. One is shown only while an offer is displayable.
     * The other is shown only while none of the listed unlimited purchases and not the unlimited
     * flag is owned. Every other tool goes by the ordinal of its kind: 1 shows when features are
     * not restricted, 2 when more than one instrument key exists, 7 when billing is available and
     * features are restricted, and any other ordinal is always shown.
     */
    public static boolean isToolVisible(HelpEntry helpEntry) {
        int toolId = helpEntry.toolId;
        if (toolId == 2131297754) {
            return App.offerManager.hasDisplayableOffer();
        }
        if (toolId == 2131297755) {
            BraviTroPurchaseManager playerService = App.playerService;
            HashSet ownedProducts = playerService.purchasedProducts;
            return !(ownedProducts.contains("de.bravitro.droid.plus.unlimited.action.MAIN")
                    || ownedProducts.contains("bravitro_plus_unlimited_1_0_0") || playerService.unlimitedOwned);
        }
        int ordinal = helpEntry.kind.ordinal();
        if (ordinal == 1) {
            return !App.playerService.featureStore.isRestricted();
        }
        if (ordinal == 2) {
            return App.instrumentManager.getKeys().length > 1;
        }
        return ordinal != 7 || !App.playerService.isBillingUnavailable() && App.playerService.featureStore.isRestricted();
    }

    /**
     * Returns true at once for kinds other than ordinals 5, 6 and 7, when billing is unavailable,
     * or when features are not restricted. Only a restricted kind 5, 6 or 7 with billing available
     * depends on install age: 2592000000 ms is 30 × 86,400,000 ms, so an installDate 31 days back
     * gives true and 29 days back gives false.
     */
    public static boolean needsUpgrade(HelpEntry helpEntry) {
        int ordinal = helpEntry.kind.ordinal();
        if (ordinal != 5 && ordinal != 6 && ordinal != 7
                || App.playerService.isBillingUnavailable() || !App.playerService.featureStore.isRestricted()) {
            return true;
        }
        SettingsStore settingsStore = AppModels.appModel;
        // allowed once 30 days have passed
        return System.currentTimeMillis() - settingsStore.installDate > 2592000000L;
    }

    /**
     * Handles a popup item id against selectedTool. It returns false only for ids it does not
     * know; each known id yields true, including the description case when no tool is selected,
     * whose break also reaches the final return.
     */
    @Override
    public final boolean accepts(int id) {
        Integer selectedColor = null;
        int index = 0;
        BaseActivity baseActivity = this.activity;
        switch (id) {
            case 2131296469: {
                HelpEntry helpEntry = this.selectedTool;
                EditorSettings editorSettings = AppModels.appStore;
                String resourceName = helpEntry.resourceName;
                // Removing the resourceName from selectedLanguages takes the tool out of the
                // tool-activity list that getSortedToolInfos builds. This matches the menu entry
                // showToolMenu adds when the tool is in that set.
                editorSettings.selectedLanguages.remove(resourceName);
                editorSettings.persist(null);
                CategoryTreeBuilder categoryTreeBuilder = this.dashboardRefresher;
                if (categoryTreeBuilder != null) {
                    categoryTreeBuilder.invalidate();
                    this.dashboardRefresher.refresh();
                }
                break;
            }
            case 2131297383: {
                HelpEntry helpEntry = this.selectedTool;
                if (helpEntry != null) {
                    // The dialog text is the title and description strings joined with ": ".
                    String text = baseActivity.joinStrings(": ", helpEntry.titleRes, helpEntry.descriptionRes);
                    AppNavigator.showHtmlDialog(17, baseActivity, text);
                    return true;
                }
                break;
            }
            case 2131297930:
                hideTool(this.selectedTool);
                return true;
            case 2131297942:
                // Passes the menu id itself on to the activity, unlike the launch case below,
                // which passes the tool's own id.
                baseActivity.accepts(id);
                return true;
            case 2131298202: {
                ProFeature proFeature = this.selectedTool.feature;
                AppNavigator.showShopDialog(baseActivity, proFeature);
                return true;
            }
            case 2131298208:
                baseActivity.accepts(this.selectedTool.toolId);
                return true;
            case 2131298618: {
                String key = this.selectedTool.resourceName;
                String string = baseActivity.getString(this.selectedTool.titleRes);
                int themeAttrResId = this.selectedTool.themeAttrResId;
                Integer themeColor;
                // A theme color is used only when the tool has a theme attribute and
                // chordTitleGroups is on; otherwise it stays null.
                if (themeAttrResId == 0 || !AppModels.appStore.chordTitleGroups) {
                    themeColor = null;
                } else {
                    themeColor = ResourceHelper.getThemeColor(baseActivity, themeAttrResId);
                }
                String storedColor = AppModels.appStore.chordToCategory.get(key);
                // A stored color for this key wins over the theme color; if neither exists,
                // selectedColor stays null.
                if (storedColor != null) {
                    selectedColor = Color.parseColor(storedColor);
                }
                if (selectedColor == null) {
                    selectedColor = themeColor;
                }
                int defaultColor;
                if (ThemeUtil.isLightTheme()) {
                    defaultColor = Color.BLACK;
                } else {
                    defaultColor = Color.WHITE;
                }
                // LinkedHashSet drops repeats and keeps first-added order, so the palette starts
                // with the theme color (or the default), then the default, then the attribute
                // colors, then all stored colors. Example: light theme, no theme color, stored
                // colors red and black: the palette is black, red.
                Set<Integer> linkedHashSet = new LinkedHashSet<>();
                linkedHashSet.add(themeColor != null ? themeColor.intValue() : defaultColor);
                linkedHashSet.add(defaultColor);
                // Extra palette colors come from theme attributes only when the tool has a theme
                // color.
                if (themeColor != null) {
                    int[] colorAttrs = StringFormat2.values(7);
                    int[] attrColors = new int[colorAttrs.length];
                    for (int attrIndex = 0; attrIndex < colorAttrs.length; attrIndex++) {
                        attrColors[attrIndex] = ResourceHelper.getThemeColor(baseActivity, colorAttrs[attrIndex]);
                    }
                    for (int attrColor : attrColors) {
                        linkedHashSet.add(attrColor);
                    }
                }
                EditorSettings appStore = AppModels.appStore;
                HashSet<Integer> hashSet = new HashSet<>();
                HashMap hashMap = appStore.chordToCategory;
                if (!hashMap.isEmpty()) {
                    Iterator valueIterator = hashMap.values().iterator();
                    while (valueIterator.hasNext()) {
                        hashSet.add(Color.parseColor((String) valueIterator.next()));
                    }
                }
                linkedHashSet.addAll(hashSet);
                int[] colors = new int[linkedHashSet.size()];
                Iterator colorIterator = linkedHashSet.iterator();
                while (colorIterator.hasNext()) {
                    colors[index] = ((Integer) colorIterator.next()).intValue();
                    index++;
                }
                ColorPickerBinding colorPickerBinding = new ColorPickerBinding(this, selectedColor, themeColor, key);
                AppNavigator.showKeyChooser(baseActivity, string, selectedColor, colors, colorPickerBinding);
                return true;
            }
            default:
                return false;
        }
        return true;
    }

    /**
     * Moves the dragged tool's key to the drop target's index in the saved tab order. The key is
     * removed first and then inserted at the target's old index in the shortened list. So in
     * [A,B,C,D], dragging A onto C gives [B,C,A,D] and dragging D onto B gives [A,D,B,C]. Dropping
     * a tool on itself does nothing, and an unknown key on either side logs an error and leaves
     * the order unchanged.
     */
    public final void dropToolOn(int draggedId, int droppedOnId) {
        App.logger.debug("dropToolOn dragged: " + draggedId + ", droppedOn: " + droppedOnId);
        if (draggedId == droppedOnId) {
            return;
        }
        BaseActivity baseActivity = this.activity;
        String draggedKey = StringUtils.getResourceName(baseActivity, draggedId);
        String droppedOnKey = StringUtils.getResourceName(baseActivity, droppedOnId);
        List tabOrder = AppModels.appStore.getTabOrder();
        // An empty saved order is first seeded from the current sorted tool list, so both keys can
        // be found.
        if (NullSafeCollections.isEmpty(tabOrder)) {
            copyToolKeys(getSortedToolInfos(), tabOrder);
        }
        int draggedIndex = NullSafeCollections.indexOf(tabOrder, draggedKey);
        if (draggedIndex < 0) {
            App.logger.error(Strings2.concat("Error dropToolOn: toolKeyDragged not found: ", draggedKey));
            return;
        }
        int droppedOnIndex = NullSafeCollections.indexOf(tabOrder, droppedOnKey);
        if (droppedOnIndex < 0) {
            App.logger.error(Strings2.concat("Error dropToolOn: posDroppedOn not found: ", droppedOnKey));
            return;
        }
        tabOrder.add(droppedOnIndex, (String) tabOrder.remove(draggedIndex));
        EditorSettings editorSettings = AppModels.appStore;
        editorSettings.tabOrder = tabOrder;
        editorSettings.persist(null);
        this.dashboardRefresher.refresh();
    }

    /**
     * Keeps the visible tools whose membership in selectedLanguages equals isToolActivity, then
     * reorders them by tab order. Each tab-order key found in the list moves to the next front
     * slot. Keys with no matching tool are skipped without using a slot, and tools not in the
     * order keep their relative order after the ordered ones. Example: tools [X,Y,Z] with order
     * [Z,Q,X] give [Z,X,Y].
     */
    public final ArrayList getSortedToolInfos() {
        ArrayList arrayList = new ArrayList();
        Iterator toolIterator = toolInfos.iterator();
        while (toolIterator.hasNext()) {
            HelpEntry helpEntry = (HelpEntry) toolIterator.next();
            if (isToolVisible(helpEntry)) {
                boolean contains = AppModels.appStore.selectedLanguages.contains(helpEntry.resourceName);
                if (isToolActivity == contains) {
                    arrayList.add(helpEntry);
                }
            }
        }
        List tabOrder = AppModels.appStore.getTabOrder();
        boolean changed = false;
        int targetIndex = 0;
        for (String idName : (List<String>) tabOrder) {
            int idResIdByName = StringUtils.getIdResIdByName(this.activity, idName);
            Iterator sortedIterator = arrayList.iterator();
            int foundIndex = 0;
            // Linear search by the toolId resolved from the key name; foundIndex is -1 when no
            // tool matches.
            while (true) {
                if (!sortedIterator.hasNext()) {
                    foundIndex = -1;
                    break;
                } else if (((HelpEntry) sortedIterator.next()).toolId == idResIdByName) {
                    break;
                } else {
                    foundIndex++;
                }
            }
            if (foundIndex >= 0) {
                if (targetIndex != foundIndex) {
                    arrayList.add(targetIndex, (HelpEntry) arrayList.remove(foundIndex));
                    changed = true;
                }
                targetIndex++;
            }
        }
        // The saved order is rewritten from the result only when something moved. The rewrite
        // drops keys of tools not in this list and adds keys of tools that had no place in the
        // order.
        if (changed) {
            copyToolKeys(arrayList, tabOrder);
            EditorSettings editorSettings = AppModels.appStore;
            editorSettings.tabOrder = tabOrder;
            editorSettings.persist(null);
        }
        return arrayList;
    }

    /**
     * longClick only matters outside edit mode. In the tool activity both kinds of click open the
     * menu; elsewhere a short click launches the tool at once.
     */
    public final void showToolMenu(View view, boolean longClick) {
        if (!(view instanceof DashboardButton)) {
            App.logger.warn("View is no instance of DashboardButton");
            return;
        }
        DashboardButton dashboardButton = (DashboardButton) view;
        ActionDispatcher3 holder = this.activityHolder;
        // In edit mode the button is dragged instead, carrying the tool id as plain text and the
        // tool info as the drag's local state.
        if (holder != null && ((BraviTroDroid) holder.target).editMode) {
            HelpEntry toolInfo = dashboardButton.getToolInfo();
            ClipData newPlainText = ClipData.newPlainText("toolInfo", String.valueOf(toolInfo.toolId));
            Drawable drawable = App.settingsStore.getTintedDrawableFromAttr(toolInfo.iconRes, R.attr.themeAccent);
            Integer themeColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeAccent);
            dashboardButton.startDrag(newPlainText, new DragShadow(dashboardButton, drawable, themeColor), toolInfo, 0);
            return;
        }
        HelpEntry helpEntry = dashboardButton.getToolInfo();
        // Stored before the null check, so a button without tool info also clears the previous
        // selection.
        this.selectedTool = helpEntry;
        if (helpEntry == null) {
            App.logger.warn("No toolInfo to handle click");
            return;
        }
        BaseActivity baseActivity = this.activity;
        if (!isToolActivity && !longClick) {
            baseActivity.accepts(helpEntry.toolId);
            return;
        }
        ArrayList arrayList = new ArrayList();
        int toolId = helpEntry.toolId;
        ActionPlacement actionPlacement = ActionPlacement.BOTTOM;
        // Each entry's id is one that accepts handles; this first entry is left out for four
        // specific tool ids.
        if (toolId != 2131297383 && toolId != 2131297397 && toolId != 2131297754 && toolId != 2131297755) {
            arrayList.add(new MenuItemInfo(2131298618, Integer.valueOf(2131821012), Integer.valueOf(2131231159), actionPlacement));
        }
        // The description entry is offered only when the tool's description resource differs from
        // its title resource.
        if (helpEntry.descriptionRes != helpEntry.titleRes) {
            arrayList.add(new MenuItemInfo(2131297383, Integer.valueOf(2131821598), Integer.valueOf(2131231220), actionPlacement));
        }
        boolean contains = AppModels.appStore.selectedLanguages.contains(helpEntry.resourceName);
        // In the tool activity, tools in selectedLanguages get the entry that accepts uses to
        // remove them from that set. Any other tool gets the activity entry, plus the hide entry
        // when the tool is not yet in the set and needsUpgrade allows it.
        if (isToolActivity && contains) {
            arrayList.add(new MenuItemInfo(2131296469, Integer.valueOf(2131820670), helpEntry.getThemedIconResId(baseActivity), actionPlacement));
        } else {
            arrayList.add(new MenuItemInfo(2131297942, Integer.valueOf(2131822524), Integer.valueOf(2131231178), actionPlacement));
            if (!contains && needsUpgrade(helpEntry)) {
                arrayList.add(new MenuItemInfo(2131297930, Integer.valueOf(2131822514), helpEntry.getThemedIconResId(baseActivity), actionPlacement));
            }
        }
        ProFeature feature = helpEntry.feature;
        // The shop entry appears only for tools tied to a feature the player service does not
        // report as owned.
        if (feature != null && !App.playerService.hasFeature(feature)) {
            arrayList.add(new MenuItemInfo(2131298202, Integer.valueOf(2131822717), helpEntry.getThemedIconResId(baseActivity), actionPlacement));
        }
        arrayList.add(new MenuItemInfo(2131298208, Integer.valueOf(2131822727), helpEntry.getThemedIconResId(baseActivity), actionPlacement));
        PopupMenuBuilder popupMenuBuilder = new PopupMenuBuilder(baseActivity, view, arrayList, false);
        // This handler receives the chosen entry through accepts.
        popupMenuBuilder.listener = this;
        popupMenuBuilder.show();
    }

    /**
     * When needsUpgrade allows it, the tool's resourceName is added through addLanguage and the
     * dashboard is refreshed. Otherwise an info dialog is shown and nothing changes.
     */
    public final void hideTool(HelpEntry helpEntry) {
        if (needsUpgrade(helpEntry)) {
            AppModels.appStore.addLanguage(helpEntry.resourceName);
            CategoryTreeBuilder categoryTreeBuilder = this.dashboardRefresher;
            if (categoryTreeBuilder != null) {
                categoryTreeBuilder.refresh();
            }
            return;
        }
        Context context = activity;
        DialogUtil.show(context, context.getString(2131822096), false, MessageType.Info);
    }

    @Override
    public final void onClick(View view) {
        showToolMenu(view, false);
    }

    /**
     * Returns true so the long click is consumed and no short click follows it.
     */
    @Override
    public final boolean onLongClick(View view) {
        showToolMenu(view, true);
        return true;
    }
}
