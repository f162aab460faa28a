/*
 * Builds and shows an androidx popup menu, anchored to a view, from a tree of MenuItemInfo
 * entries. show creates a fresh MenuBuilder into the menu field and then calls addMenuItems for
 * each top-level entry, which recurses into sub-items, so addMenuItems relies on show having set
 * menu first. Entries with sub-items become submenus with a styled header; the rest become plain
 * items. The menu is shown through a MenuPopupHelper, and a chosen item id goes to listener when
 * set, otherwise to the activity. checkedItemId marks one top-level leaf as checked in an
 * exclusive group.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuPresenter;

import de.bravitro.droid.R;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewParent;

import java.util.List;

public final class PopupMenuBuilder implements MenuBuilder.Callback, MenuPresenter.Callback {

    public final BaseActivity activity;
    public final View anchorView;
    /**
     * Id of the top-level item to show as checked; null leaves the menu without checkable items.
     */
    public Integer checkedItemId;
    public final int gravity;
    public final List<MenuItemInfo> items;
    public PositionFilter listener;
    public MenuBuilder menu;

    public PopupMenuBuilder(BaseActivity baseActivity, View view, List<MenuItemInfo> list, boolean openOnClick) {
        this.activity = baseActivity;
        this.anchorView = view;
        this.items = list;
        this.gravity = Gravity.CENTER;
        if (openOnClick) {
            // Only when openOnClick is true does the anchor get a click listener wrapping this
            // builder.
            view.setOnClickListener(new ClickHandler(28, this));
        }
    }

    public final void addMenuItems(SubMenu subMenu, MenuItemInfo menuItemInfo) {
        Boolean visibleFlag = menuItemInfo.getVisibleFlag();
        int intValue = menuItemInfo.layoutResId;
        // A hidden entry is skipped together with all of its sub-items.
        if (visibleFlag.booleanValue()) {
            Integer num = menuItemInfo.contentDescResId;
            // Title resource: contentDescResId first, then the title resource, then R.string.menu;
            // an entry with only a title resource uses that title.
            int intValue2;
            if (num != null) {
                intValue2 = num;
            } else if (menuItemInfo.getTitleResId() != null) {
                intValue2 = menuItemInfo.getTitleResId();
            } else {
                intValue2 = R.string.menu;
            }
            if (NullSafeCollections.isNotEmpty(menuItemInfo.subItems)) {
                if (subMenu != null) {
                    // subMenu is replaced by the new submenu, so the sub-items below are nested
                    // under it and not under the parent.
                    subMenu = subMenu.addSubMenu(0, intValue, 0, intValue2);
                } else {
                    subMenu = this.menu.addSubMenu(0, intValue, 0, intValue2);
                }
                int color = App.settingsStore.resources.getColor(R.color.majortick);
                SpannableString spannableString = new SpannableString(this.activity.getString(intValue2));
                // Each span covers the whole title.
                spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                subMenu.setHeaderTitle(spannableString);
                // A resource icon wins over a Drawable icon; with neither, no icon is set.
                if (menuItemInfo.getIconResId() != null) {
                    subMenu.setIcon(menuItemInfo.getIconResId().intValue());
                } else if (menuItemInfo.getIcon() != null) {
                    subMenu.setIcon(menuItemInfo.getIcon());
                }
                // Each sub-item passes through the same visibility and title rules, nested one
                // level deeper.
                for (MenuItemInfo info : (List<MenuItemInfo>) menuItemInfo.subItems) {
                    addMenuItems(subMenu, info);
                }
            } else if (subMenu != null) {
                MenuItem add = subMenu.add(0, intValue, 0, intValue2);
                if (menuItemInfo.getIconResId() != null) {
                    add.setIcon(menuItemInfo.getIconResId().intValue());
                } else if (menuItemInfo.getIcon() != null) {
                    add.setIcon(menuItemInfo.getIcon());
                }
            } else {
                // Only top-level leaves get title override, check mark and icon through MenuItemImpl.
                MenuItem add2 = this.menu.add(0, intValue, 0, intValue2);
                if (2131493071 == intValue) {
                    ((MenuItemImpl) add2).setTitle(R.string.effects);
                }
                // The check mark only applies to top-level leaves whose id matches; items inside
                // submenus are never marked.
                Integer num2 = this.checkedItemId;
                if (num2 != null && num2.intValue() == intValue) {
                    ((MenuItemImpl) add2).setChecked(true);
                }
                if (menuItemInfo.getIconResId() != null) {
                    int intValue3 = menuItemInfo.getIconResId().intValue();
                    ((MenuItemImpl) add2).setIcon(intValue3);
                } else if (menuItemInfo.getIcon() != null) {
                    Drawable icon = menuItemInfo.getIcon();
                    ((MenuItemImpl) add2).setIcon(icon);
                }
            }
        }
    }

    public final void show() {
        View view = this.anchorView;
        BaseActivity baseActivity = this.activity;
        try {
            baseActivity.lockManager.setLocked(true);
            // A new MenuBuilder per call keeps items from an earlier show from being added twice.
            MenuBuilder menuBuilder = new MenuBuilder(baseActivity);
            this.menu = menuBuilder;
            // Registers this as the menu callback, so selections reach onMenuItemSelected.
            menuBuilder.setCallback(this);
            for (MenuItemInfo menuItemInfo : this.items) {
                addMenuItems(null, menuItemInfo);
            }
            // A menu whose entries are all hidden is not shown; only a debug line is logged.
            if (this.menu.hasVisibleItems()) {
                if (this.checkedItemId != null) {
                    // All items are added in group 0, so making it checkable and exclusive shows
                    // the checked item as the single choice.
                    this.menu.setGroupCheckable(0, true, true);
                }
                BaseActivity baseActivity2 = this.activity;
                MenuBuilder menuBuilder2 = this.menu;
                View anchor = this.anchorView;
                MenuPopupHelper menuPopup2 = new MenuPopupHelper(baseActivity2, menuBuilder2, anchor, false, R.attr.actionOverflowMenuStyle);
                menuPopup2.setGravity(this.gravity);
                // With force-show set, icons appear in the popup even though it uses the overflow
                // menu style.
                menuPopup2.setPresenterCallback(this);
                menuPopup2.setForceShowIcon(true);
                // A detached anchor is swapped for its parent view, but only when that parent is
                // itself a View attached to a window.
                if (!view.isAttachedToWindow()) {
                    App.logger.warn("show: view is NOT AttachedToWindow");
                    ViewParent parent = view.getParent();
                    if (parent instanceof View) {
                        View parentView = (View) parent;
                        if (parentView.isAttachedToWindow()) {
                            menuPopup2.setAnchorView(parentView);
                        }
                    }
                }
                // Shown at offset 0,0 with its title; without an anchor it cannot show.
                if (!menuPopup2.tryShow(0, 0)) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
            } else {
                App.logger.debug("SubMenu without items");
            }
        } catch (Exception e) {
            // Every exception, including the missing-anchor one above, is logged here and not
            // passed to the caller.
            App.logger.error(e);
        }
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // A set listener takes precedence over the activity; the returned flag tells the menu
        // whether the selection was handled.
        PositionFilter positionFilter = this.listener;
        if (positionFilter != null) {
            return positionFilter.accepts(menuItem.getItemId());
        }
        return this.activity.accepts(menuItem.getItemId());
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        // Returning false leaves opening the submenu to the default menu handling.
        return false;
    }
}
