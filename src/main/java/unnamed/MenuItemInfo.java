package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Holds the info of a menu item */
public final class MenuItemInfo {

  /** the icon resource id */
  public final Integer iconColorResId;

  /** the layout resource id */
  public final int layoutResId;

  /** the title resource id */
  public final Integer titleResId;

  /** the content description resource id */
  public Integer contentDescResId;

  /** the dynamic info to handle menu item changes at runtime */
  public IconProvider dynamicInfo;

  public AppModels clickHandler;

  /** a sub menu attached to this MenuItemInfo, shown as a spinner */
  public SpinnerModel subMenu;

  /** the width of the item's button in a bar; null for the default width */
  public Integer width;

  public List subItems;

  /** the placement of the menu item */
  public ActionPlacement placement;

  /** the activator that enables or shows the menu item */
  public MenuActivator activator;

  public Boolean visible;

  public Boolean enabled;

  public boolean hidden;

  /** whether the menuItem is shown in the toolbar */
  public boolean toolbar;

  /** stays in the bottom bar when the bar has more items than places */
  public boolean fixed;

  public Integer order;

  public Integer colorResId;

  public CheckableModel checkable;

  /**
   * @param layoutResId the layoutResId
   * @param titleResId the title resource id
   * @param iconResId the icon resource id
   * @param placement the default place for the menu item
   */
  public MenuItemInfo(
      int layoutResId, Integer titleResId, Integer iconResId, ActionPlacement placement) {
    this.layoutResId = layoutResId;
    this.titleResId = titleResId;
    // The icon value is kept as is and returned by getIconColor when there is no dynamic info.
    this.iconColorResId = iconResId;
    this.placement = placement;
  }

  /**
   * @param layoutResId the layoutResId
   * @param titleResId the title resource id
   * @param iconResId the icon resource id
   */
  public MenuItemInfo(int layoutResId, Integer titleResId, Integer iconResId) {
    this(layoutResId, titleResId, iconResId, ActionPlacement.BOTTOM);
  }

  /**
   * @param layoutResId the layoutResId
   * @param titleResId the title resource id
   * @param iconResId the icon resource id
   * @return the child action info
   */
  public final MenuItemInfo addChild(int layoutResId, Integer titleResId, Integer iconResId) {
    // A child takes its parent's placement.
    MenuItemInfo child = new MenuItemInfo(layoutResId, titleResId, iconResId, placement);
    addSubItem(child);
    return child;
  }

  /**
   * @param layoutResId the layoutResId
   * @param titleResId the title res id
   * @param iconResId the icon res id
   * @param activator the activator to enable/disable a menu item
   * @return the childInfo
   */
  public final MenuItemInfo addChildWithActivator(
      int layoutResId, Integer titleResId, Integer iconResId, MenuActivator activator) {
    // Children with an activator are always placed at the top.
    MenuItemInfo child = new MenuItemInfo(layoutResId, titleResId, iconResId, ActionPlacement.TOP);
    child.setActivator(activator);
    addSubItem(child);
    return child;
  }

  /** @param subItem the subItem. Creates a new list if required */
  public final void addSubItem(MenuItemInfo subItem) {
    if (subItems == null) {
      subItems = new ArrayList<>();
    }
    subItems.add(subItem);
  }

  /** @return the icon drawable, can be null */
  public final Drawable getIcon() {
    // The drawable exists only with dynamic info; static items return null.
    return dynamicInfo != null ? dynamicInfo.getIcon() : null;
  }

  /** @return the icon resource id */
  public final Integer getIconResId() {
    // The value given to the constructor: the providers' getIconResId numbers are strings (the
    // title, see getTitleResId), their drawable comes through getIcon.
    return iconColorResId;
  }

  /** @return the visible sub items */
  public final ArrayList getVisibleSubItems() {
    final ArrayList arrayList = new ArrayList();
    // A null or empty subItems list gives an empty result, never null.
    if (NullSafeCollections.isNotEmpty(subItems)) {
      Iterator iter = subItems.iterator();
      while (iter.hasNext()) {
        MenuItemInfo subInfo = (MenuItemInfo) iter.next();
        if (subInfo.isVisible()) {
          arrayList.add(subInfo);
        }
      }
    }
    return arrayList;
  }

  /** @return resource id of the title, can be null */
  public final Integer getTitleResId() {
    // The providers' getIconResId numbers are strings (0x7f11...): the title.
    return dynamicInfo != null ? Integer.valueOf(dynamicInfo.getIconResId()) : titleResId;
  }

  /** @return whether the activator is enabled */
  public final boolean isActivatorEnabled() {
    // With no activator, the item counts as enabled.
    return activator == null || activator.isEnabled();
  }

  /** @param activator the activator to enable/disable a menu item */
  public final void setActivator(MenuActivator activator) {
    // Setting a second activator replaces the first and only logs an error.
    if (this.activator != null) {
      App.logger.error(
          "Error setActivator: activator exists already. An activator can be set just once");
    }
    this.activator = activator;
  }

  /** @param handler the click handler to handle onClick for a MenuItemInfo */
  public final void setOnClick(BooleanSupplier handler) {
    // setOnClick and setOnLongClick both go through setActivator, so only one can be set.
    setActivator(
        new ViewDelegate2(1, handler));
  }

  /** @return whether the ActionInfo is enabled and visible */
  public final Boolean getVisibleFlag() {
    // A null visibility from the activator counts as visible, while isVisible treats it as hidden.
    return activator == null
        || (activator.isEnabled() && (activator.isVisible() == null || activator.isVisible()));
  }

  /** @return whether we have a submenu */
  public final boolean hasSubMenu() {
    return subMenu != null;
  }

  /** @return whether the ActionInfo is visible in this Context */
  public final boolean isVisible() {
    try {
      // Null from the activator means hidden; an exception means visible.
      return (activator == null || BooleanUtils.isTrue(activator.isVisible()));
    } catch (Exception e) {
      App.logger.warn(
          "EXP MII.isVisible: " + e.getClass().getSimpleName() + ": " + e.getMessage() + " --- " + this);
      return true;
    }
  }

  /** marks the menu item to be shown in the toolbar */
  public final void setToolbar() {
    toolbar = true;
    // A toolbar item with no title and no description only gets a warning.
    if (titleResId == null && contentDescResId == null) {
      App.logger.warn("setToolbar: no text for toolbar: " + this);
    }
  }

  public final void markAsToolbar() {
    setToolbar();
  }

  /**
   * sets the longclick activator
   *
   * @param handler the onLongClick activator.
   */
  public final void setOnLongClick(BooleanSupplier handler) {
    setActivator(
        new MenuCondition(25, handler));
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("MenuItemInfo: ");
    // Falls back to the layout resource name when there is no title.
    sb.append(titleResId != null ? App.getString(titleResId) : StringUtils.getResourceName(App.settingsStore.context, layoutResId));
    return sb.toString();
  }

  /** default navigation */
  public static final MenuItemInfo DEFAULT_NAVIGATION =
      new MenuItemInfo(
          2131493071,
          null,
          null,
          ActionPlacement.NAVIGATION);
}
