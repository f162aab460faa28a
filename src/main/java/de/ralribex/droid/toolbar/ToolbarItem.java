/*
 * Serializable value for one toolbar entry. The constructor copies the id, icon, title and
 * description resource ids from a MenuItemInfo. That info and the name are transient, so after
 * deserialization they are null and the getters fall back: no toggle model, enabled, visible, and
 * an empty name. Equality and hash use only id, drawableId and nameId.
 */
package de.ralribex.droid.toolbar;

import java.io.Serializable;

import unnamed.App;
import unnamed.CheckableModel;
import unnamed.MenuItemInfo;

/**
 * One toolbar item
 */
public class ToolbarItem implements Serializable {

	private final int id;

	private final int drawableId;

	private final int nameId;

	private final Integer descResId;

	/**
	 * The menu item info might not always be present
	 */
	private transient MenuItemInfo menuItemInfo;

	/**
	 * The (optional) name of the toolbar item
	 */
	private transient String name;

	/**
	 * @param menuItemInfo not null
	 */
	public ToolbarItem(MenuItemInfo menuItemInfo) {
		this.menuItemInfo = menuItemInfo;
		id = menuItemInfo.layoutResId;
		drawableId = menuItemInfo.getIconResId();
		// -1 stands for "no title".
		nameId = menuItemInfo.getTitleResId() != null ? menuItemInfo.getTitleResId() : -1;
		descResId = menuItemInfo.contentDescResId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (!(o instanceof ToolbarItem))
			return false;

		ToolbarItem that = (ToolbarItem) o;

		if (id != that.id)
			return false;
		if (drawableId != that.drawableId)
			return false;
		return nameId == that.nameId;
	}

	public Integer getDescResId() {
		Integer descResId = this.descResId;
		if (descResId != null) {
			return descResId;
		}
		// Reached only when no description id was copied at construction.
		if (menuItemInfo != null) {
			return menuItemInfo.contentDescResId;
		}
		return null;
	}

	public int getDrawableId() {
		return drawableId;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name != null ? name : "";
	}

	/**
	 * @return the nameId
	 */
	public int getNameId() {
		return nameId;
	}

	public CheckableModel getToggleModel() {
		if (menuItemInfo != null) {
			return menuItemInfo.checkable;
		}
		return null;
	}

	public boolean hasToggleModel() {
		return getToggleModel() != null;
	}

	@Override
	public int hashCode() {
		// Combines the same three fields equals compares, so items that are equal get equal
		// hashes.
		int hash = id;
		hash = (hash * 31) + drawableId;
		hash = (hash * 31) + nameId;
		return hash;
	}

	public boolean isEnabled() {
		if (menuItemInfo != null) {
			return menuItemInfo.isActivatorEnabled();
		}
		return true;
	}

	/**
	 * @return true for visible or unknown, do NOT cache these values,
	 * as this might change
	 */
	public boolean isVisible() {
		// If the visibility check throws, the error is logged and the item counts as visible.
		try {
			if (menuItemInfo != null) {
				return menuItemInfo.isVisible();
			}
		} catch (Exception e) {
			String mess = "EXP TI.isVisible: ";
			mess += e.getClass().getSimpleName() + ": " + e.getMessage() + " --- " + this;
			App.logger.warn(mess);

		}
		return true;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "ToolbarItem{" + "name='" + name + "' menuItemInfo='" + menuItemInfo + "'}";
	}

}
