package unnamed;

import de.bravitro.droid.R;

import de.ralribex.droid.toolbar.ToolbarItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * A mutable holder whose data and result fields change meaning with type. For type 3, data is the
 * query and result the MatchRule. For type 5, data is a token type and result a StringBuilder. The
 * menu methods cast data to a list of MenuItemInfo, and the connection methods use String arrays.
 */
public final class MenuBuilder2 {

    public final int type;
    public boolean enabled;

    public Object data;
    public Object result;
    public boolean ignoreCase;
    /** set by a screen whose menu offers its navigation items and its store items */
    public boolean navigationEnabled, storeEnabled;

    public MenuBuilder2(int type) {
        this.type = type;
        // Type 3 starts with no query, so setQuery(null) leaves result null and enabled false.
        // Every other type starts enabled.
        switch (type) {
            case 3:
                this.data = null;
                this.ignoreCase = false;
                if (AppLog.getInstance().isEnabled()) {
                    AppLog.getInstance().log("StringSearch");
                    AppLog.getInstance().log("query: " + null);
                }
                setQuery(null);
                break;
            default:
                this.enabled = true;
                break;
        }
    }

    /**
     * Only type is set here; data, result, enabled and ignoreCase keep Java defaults, null and
     * false.
     */
    public MenuBuilder2(int type, boolean plain) {
        this.type = type;
    }

    /**
     * add all toolbar items, including those of the sub items
     *
     * @param result
     *              add toolbar items to the result collection
     */
    public static void addToolbarItems(ArrayList<ToolbarItem> result, List<MenuItemInfo> allItems) {
        // Depth-first walk: an item is checked before its sub items, so a parent lands in result
        // ahead of its children.
        for (final MenuItemInfo item : allItems) {
            boolean toolbarItem = item.toolbar;
            int layoutResId = item.layoutResId;
            // An item qualifies when its toolbar flag is set, its placement is TOOLBAR, or its
            // placement is NAVIGATION and layoutResId differs from 2131493071. A null placement
            // counts as BOTTOM and does not qualify.
            boolean addToToolbar = toolbarItem;
            if (!toolbarItem) {
                ActionPlacement actionPlacement = item.placement;
                addToToolbar = actionPlacement == ActionPlacement.TOOLBAR || (actionPlacement == null ? ActionPlacement.BOTTOM
                        : actionPlacement) == ActionPlacement.NAVIGATION && 2131493071 != layoutResId;
            }

            if (addToToolbar) {
                // An id already in result is skipped, so with duplicates anywhere in the tree the
                // first one found wins.
                boolean present = false;
                for (ToolbarItem toolbarItem1 : result) {
                    if (toolbarItem1.getId() == layoutResId) {
                        present = true;
                        break;
                    }
                }
                if (!present) {
                    // An item without an icon is logged as an error and left out.
                    if (item.getIconResId() != null) {
                        result.add(new ToolbarItem(item));
                    } else {
                        App.logger.error("Error addToolbarItems: " + item);
                    }
                }
            }
            if (NullSafeCollections.isNotEmpty(item.subItems)) {
                addToolbarItems(result, item.subItems);
            }
        }
    }

    /**
     * find item by res id, searching the sub items too
     */
    public static MenuItemInfo findItemById(int id, List<MenuItemInfo> items) {
        // Returns the first match in list order, testing an item before its sub items. Returns
        // null for a null or empty list or when nothing matches.
        if (NullSafeCollections.isNotEmpty(items)) {
            for (MenuItemInfo item : items) {
                if (item.layoutResId == id) {
                    return item;
                }
                if (NullSafeCollections.isNotEmpty(item.subItems)) {
                    MenuItemInfo i = findItemById(id, item.subItems);
                    if (i != null) {
                        return i;
                    }
                }
            }
        }
        return null;
    }

    /**
     * ToolbarItem with click listener
     *
     * @param id
     *          the id
     * @param text
     *          the text res id
     * @param icon
     *          the icon
     * @param placement
     *          the section
     * @param al
     *          the listener to execute on click
     * @return The MenuItem
     */
    public MenuItemInfo addItemWithListener(int id, Integer text, Integer icon, ActionPlacement placement, MenuActivator al) {
        MenuItemInfo item = new MenuItemInfo(id, text, icon, placement);
        item.setActivator(al);
        addEntry(item); return item;
    }

    /**
     * ToolbarItem with view binder callback
     *
     * @param id
     *          the id
     * @param text
     *          the text res id
     * @param icon
     *          the icon
     * @param placement
     *          the section
     * @param binder
     *          the view binder callback
     * @return The MenuItem
     */
    public MenuItemInfo addItemWithHandler(int id, Integer text, Integer icon, ActionPlacement placement, CheckableModel binder) {
        MenuItemInfo item = new MenuItemInfo(id, text, icon, placement);
        item.checkable = binder;
        addEntry(item); return item;
    }

    /**
     * ToolbarItem drawn as a plain button with its icon: a tap sets the listener checked (the bar
     * reads the item as never checked), as for an action that the listener runs.
     *
     * @return The MenuItem
     */
    public MenuItemInfo addClickItem(int id, Integer text, Integer icon, ActionPlacement placement, CheckableModel listener) {
        return addItemWithHandler(id, text, icon, placement, new IndexedItem() {
            @Override
            public int getIndex() {
                return icon;
            }

            @Override
            public boolean isChecked() {
                return false;
            }

            @Override
            public void setChecked(boolean checked) {
                listener.setChecked(checked);
            }
        });
    }

    /**
     * ToolbarItem with a visibility flag
     *
     * @param id
     *          the id
     * @param text
     *          the text res id
     * @param icon
     *          the icon
     * @param placement
     *          the section
     * @param visible
     *          if it is visible
     * @return The MenuItem
     */
    public MenuItemInfo addItemWithFlag(int id, Integer text, Integer icon, ActionPlacement placement, Boolean visible) {
        MenuItemInfo item = new MenuItemInfo(id, text, icon, placement);
        item.visible = visible;
        addEntry(item); return item;
    }

    /**
     * Adds an action item. The last argument decides what it is for: a Boolean is the visibility
     * flag, a {@link MenuActivator} enables and shows the item, a {@link CheckableModel} holds its
     * checked state (a ViewActionHandler is one: its activator side serves the sync screen's
     * setActivator); null adds a plain item.
     *
     * @return The MenuItem
     */
    public MenuItemInfo addItem(int id, Integer text, Integer icon, ActionPlacement placement, Object extra) {
        MenuItemInfo item = new MenuItemInfo(id, text, icon, placement);
        if (extra instanceof Boolean) {
            item.visible = (Boolean) extra;
        } else if (extra instanceof MenuActivator && !(extra instanceof ViewActionHandler)) {
            item.setActivator((MenuActivator) extra);
        } else if (extra instanceof CheckableModel) {
            item.checkable = (CheckableModel) extra;
        } else if (extra != null) {
            App.logger.warn("addItem: unknown item extra " + extra.getClass().getSimpleName() + " for " + id);
        }
        addEntry(item);
        return item;
    }

    public MenuItemInfo add(int id, Integer text, Integer icon, ActionPlacement placement, Object extra) {
        return addItem(id, text, icon, placement, extra);
    }

    public MenuItemInfo addAction(int id, Integer text, Integer icon, ActionPlacement placement, Object extra) {
        return addItem(id, text, icon, placement, extra);
    }

    public MenuItemInfo addActionItem(int id, Integer text, Integer icon, ActionPlacement placement, Object extra) {
        return addItem(id, text, icon, placement, extra);
    }

    public MenuItemInfo addMenuItem(int id, Integer text, Integer icon, ActionPlacement placement, Object extra) {
        return addItem(id, text, icon, placement, extra);
    }

    public void addMenuItem(MenuItemInfo mi) {
        addItem(mi);
    }

    public void addItem(MenuItemInfo mi) {
        addEntry(mi);
    }

    public void add(MenuItemInfo mi) {
        addEntry(mi);
    }

    /**
     * A negative index appends at the end; an index past the size throws from ArrayList.add.
     */
    public void insertItem(int index, MenuItemInfo mi) {
        if (index >= 0) {
            ((ArrayList<MenuItemInfo>) data).add(index, mi);
        } else {
            ((ArrayList<MenuItemInfo>) data).add(mi);
        }
    }

    /**
     * add a new menuItemInfo
     *
     * @param mi
     *          the item to add
     */
    public void addEntry(MenuItemInfo mi) {
        ((ArrayList<MenuItemInfo>) data).add(mi);
    }

    /** marks every item added so far as hidden (a screen in a mode where none of them applies) */
    public void hideAll() {
        final ArrayList<MenuItemInfo> items = (ArrayList<MenuItemInfo>) this.data;
        if (items != null) {
            for (MenuItemInfo item : items) {
                item.hidden = true;
                item.visible = Boolean.FALSE;
            }
        }
    }

    /**
     * Adds two hidden BOTTOM items in this order and returns the second. data must already hold an
     * ArrayList.
     */
    public MenuItemInfo createDefaultItems() {
        final ActionPlacement bottom = ActionPlacement.BOTTOM;
        MenuItemInfo append = addItemWithFlag(2131296651, 2131820873, null, bottom, null);
        append.hidden = true;
        append = addItemWithFlag(R.id.menu_exit, R.string.menuExit, null, bottom, null);
        append.hidden = true;
        return append;
    }

    /**
     * filter actions by section
     *
     * @param placement
     *          the sections to keep
     * @return A filtered List
     */
    public ArrayList<MenuItemInfo> filterBySection(ActionPlacement... placement) {
        // When no placement is given or the list is empty, the stored list itself is returned, not
        // a copy.
        final ArrayList<MenuItemInfo> data1 = (ArrayList<MenuItemInfo>) this.data;
        if (ArrayUtil.isEmpty(placement) || NullSafeCollections.isEmpty(data1)) {
            return data1;
        }

        ArrayList<MenuItemInfo> result;
        result = new ArrayList<>(data1.size());

        // Placements form the outer loop, so output is grouped in argument order. A placement
        // passed twice adds its items twice. A null item placement matches BOTTOM.
        for (ActionPlacement aPlacement : placement) {
            for (MenuItemInfo mi : data1) {
                ActionPlacement p = mi.placement;
                if ((p == null ? ActionPlacement.BOTTOM : p).equals(aPlacement))
                    result.add(mi);
            }
        }
        return result;
    }

    /**
     * @param id
     *          the id to look for
     * @return The index
     */
    public int indexOfId(int id) {
        // Searches the top-level list only, not sub items; -1 when absent.
        int counter = 0;
        for (MenuItemInfo mi : (ArrayList<MenuItemInfo>) data) {
            if (mi.layoutResId == id)
                return counter;
            counter++;
        }
        return -1;
    }

    /**
     * @return A list of toolbar items
     */
    public List<ToolbarItem> getItems() {
        // Built once and cached in result; later changes to data are not reflected until result is
        // reset to null.
        if ((ArrayList<ToolbarItem>) result == null) {
            result = new ArrayList<>();
            addToolbarItems((ArrayList<ToolbarItem>) result, (ArrayList<MenuItemInfo>) data);
        }
        return (ArrayList<ToolbarItem>) result;
    }

    /**
     * @param section
     *          the section to look for
     * @return Whether the menu contains a section
     */
    public boolean containsSection(ActionPlacement section) {
        // Top-level items only; a null placement counts as BOTTOM.
        for (MenuItemInfo mi : (ArrayList<MenuItemInfo>) data) {
            ActionPlacement p = mi.placement;
            if ((p == null ? ActionPlacement.BOTTOM : p).equals(section))
                return true;
        }
        return false;
    }

    /**
     * @return Whether the query is valid
     */
    public boolean isValid() {
        // result must be a MatchRule or null here.
        return enabled && (MatchRule) result != null && ((MatchRule) result).isValid();
    }

    /**
     * @param input
     *          the text to test
     * @return Whether input matches the search rule
     */
    public boolean matches(String input) {
        // Relies on enabled being true only while result holds a MatchRule, which setQuery keeps.
        if (StringUtils.isBlank(input) || !enabled)
            return false;
        return ((MatchRule) result).matches(input);
    }

    /**
     * remove by resid
     * @param remove
     *          the id of the item to remove
     */
    public void removeById(int remove) {
        ArrayList<MenuItemInfo> data1 = (ArrayList<MenuItemInfo>) data;
        MenuItemInfo found = null;
        // The loop runs to the end, so with duplicate ids the last match is the one removed. Only
        // one item is removed, and sub items are not searched.
        for (MenuItemInfo mi : data1) {
            if (mi.layoutResId == remove) {
                found = mi;
            }
        }
        if (found != null)
            data1.remove(found);
    }

    /**
     * @param query
     *          the query to search for e.g. <code>ab</code>,<code>a AND b</code>, <code>a OR b</code>,<code>(a AND b)
     *          OR c</code>
     */
    public void setQuery(String query) {
        // data keeps the raw query even when it is blank or null.
        this.data = query;
        if (StringUtils.isNotBlank(query)) {
            // Parentheses are padded before splitting, so "(a AND b)OR c" gives the tokens (, a,
            // AND, b, ), OR, c.
            String[] parts = query.replace("(", " ( ") //
                    .replace(")", " ) ") //
                    .trim().split("\\s+"); // normalize

            AndroidLogger logger = AppLog.getInstance();
            if (logger.isEnabled()) {
                logger.log("split: " + StringUtils.joinArray(" ", parts));
            }

            LinkedList<SearchToken> tokens = new LinkedList<>();
            for (String token : parts) {
                SearchToken s;
                // Only upper-case AND and OR are operators, so "and" stays a term. Terms get type
                // 5, operators 1 and 2, parentheses 3 and 4.
                switch (token) {
                    case "AND":
                        s = new SearchToken(1);
                        break;
                    case "OR":
                        s = new SearchToken(2);
                        break;
                    case "(":
                        s = new SearchToken(3);
                        break;
                    case ")":
                        s = new SearchToken(4);
                        break;
                    default:
                        s = new SearchToken();
                        s.type = 5;
                        s.text = token;
                }
                tokens.add(s);
            }
            logger = AppLog.getInstance();
            if (logger.isEnabled()) {
                StringBuilder sb = new StringBuilder();

                if (NullSafeCollections.isNotEmpty(tokens)) {
                    for (int i = 0; i < tokens.size(); i++) {
                        if (tokens.get(i) != null) {
                            sb.append(tokens.get(i));
                            if (i < tokens.size() - 1) {
                                sb.append(" ");
                            }
                        }
                    }
                }

                logger.log("tokenize: " + sb.toString());
            }
            // enabled follows the parsed rule, so a query whose rule is not valid disables
            // matching.
            this.result = new MatchRule(tokens, 0, true, ignoreCase);
            this.enabled = ((MatchRule) result).isValid();
        } else {
            this.result = null;
            this.enabled = false;
        }
    }


}
