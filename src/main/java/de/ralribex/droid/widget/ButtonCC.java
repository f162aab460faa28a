package de.ralribex.droid.widget;

import de.bravitro.droid.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppLifecycle;
import unnamed.AppModels;
import unnamed.App;
import unnamed.AttrIds2;
import unnamed.BaseActivity;
import unnamed.Check;
import unnamed.CheckableModel;
import unnamed.CheckableMenuItem;
import unnamed.ClickHandler;
import unnamed.DrawableCache;
import unnamed.IconCheckableModel;
import unnamed.IndexedItem;
import unnamed.MenuItemInfo;
import unnamed.MenuItemView;
import unnamed.PresetColorToggleModel;
import unnamed.Refreshable;
import unnamed.StringUtils;
import unnamed.TaggedHolder;
import unnamed.TextUtil;
import unnamed.ThemeDrawables;
import unnamed.ViewUtils;
import unnamed.ColorUtils2;

/**
 * A custom button that uses a text field and a drawable
 * This is both handling images and text
 * 
 */
public class ButtonCC extends LinearLayout implements Refreshable, MenuItemView {

	/**
	 * the default value for attributes that are not set
	 */
	public static final int DEFAULT_VALUE = 0;

	/**
	 * uses the compact layout and background
	 */
	public boolean compactLayout;

	/**
	 * is layout inflated
	 */
	public boolean layoutInflated;

	/**
	 * is this without border and text with contrast color
	 */
	public boolean transparent;

	/**
	 * the icon drawable, used when no resource id is set
	 */
	public Drawable iconDrawable;

	/**
	 * holder of the menu item info
	 */
	public TaggedHolder menuItemInfo;

	/**
	 * the drawable resource id to load
	 */
	public Integer iconResId;

	/**
	 * optional color for icon
	 */
	public Integer iconColor;

	/**
	 * the text to be used, can be null
	 */
	public String textValue;

	/**
	 * the text resource id to be used, can be null
	 */
	public Integer textResId;

	/**
	 * the custom view for the text
	 */
	public TextView labelView;

	/**
	 * the custom view for the drawable
	 */
	public ImageView iconView;

	/**
	 * when true the text is placed above the icon
	 */
	public boolean textAboveIcon;

	/**
	 * the text read from the attributes
	 */
	public String textAttribute;

	/**
	 * the icon resource id read from the attributes
	 */
	public int iconAttributeResId;

	/**
	 * the listener for ui updates
	 */
	public AppLifecycle updateListener;

	/**
	 * the optional toggle model
	 */
	public CheckableModel toggleModel;

	/**
	 * the checked state taken from the model, used when no model is set
	 */
	public boolean toggleDefaultChecked;

	/**
	 * the preset toggle color
	 */
	public Integer toggleColor;

	/**
	 * cached tinted drawable for the toggle
	 */
	public Drawable cachedToggleDrawable;

	/**
	 * the icon key used for the cached toggle drawable
	 */
	public Object cachedToggleKey;

	/**
	 * the toggle color used for the cached toggle drawable
	 */
	public int cachedToggleColorValue;

	/**
	 * the click listener, set when this is not a toggle
	 */
	public View.OnClickListener clickListener;

	/**
	 * whether the alpha is currently reduced
	 */
	public boolean dimmed;

	/**
	 * constructor from java
	 * 
	 * @param context
	 * @param id not used
	 */
	public ButtonCC(Context context, int id) {
		// The int id is never read; the compact layout is forced before init so the compact
		// background and layout are picked.
		super(context, null, 2131887618);

		compactLayout = true;
		init();
	}

	/**
	 * constructor from xml
	 * 
	 * @param context
	 * @param attributeSet
	 */
	public ButtonCC(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 2131887618);

		if (attributeSet != null) {
			// Attributes are read before init because init chooses background and layout from
			// compactLayout and transparent.
			try (TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, AttrIds2.SPAN_ATTRS)) {

				compactLayout = typedArray.getBoolean(2, false);
				transparent = typedArray.getBoolean(4, false);
				textAboveIcon = typedArray.getBoolean(3, false);
				textAttribute = typedArray.getString(1);
				// A missing icon attribute yields DEFAULT_VALUE, which the check below treats as
				// no icon.
				iconAttributeResId = typedArray.getResourceId(0, DEFAULT_VALUE);
			}
		}

		// init the default values
		init();

		// set the values from attributes
		if (textAttribute != null) {
			setText(textAttribute);
		}
		if (iconAttributeResId != DEFAULT_VALUE) {
			setIcon(iconAttributeResId);
		}

		// Only dims when transparent and disabled, so a plain enabled button keeps full alpha.
		updateAlpha();
	}

	private Drawable getBackgroundDrawable() {

		// judge based on transparent flag
		if (transparent) {
			// Transparent mode ignores the theme background and uses a flat color drawable.
			return new ColorDrawable(App.settingsStore.context.getColor(2131101375));
		}

		// resolve and return the drawable
		int resourceId;
		try (TypedArray typedArray = getContext().getTheme()
				.obtainStyledAttributes(2131886092, new int[] { getBackgroundDrawableAttrId() })) {
			// A missing theme attribute gives 0 here, which is then passed to getDrawable.
			resourceId = typedArray.getResourceId(0, 0);
		}
		return getResources().getDrawable(resourceId, null);
	}

	/**
	 * get the text color used in transparent mode
	 * 
	 * @return the color to use
	 * 
	 */
	private int getTextColor() {
		return ColorUtils2.findReadableColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeAccent), App.settingsStore.getDefaultColor());
	}

	/**
	 * get the toggle color from the model
	 * 
	 * @return the color
	 * 
	 */
	private int getToggleColor() {

		// fixed color for this toggle type
		if (toggleModel instanceof PresetColorToggleModel) {
			return App.settingsStore.context.getColor(2131101410);
		}

		// the preset
		if (toggleColor != null) {
			return toggleColor;
		}

		// the theme color for check
		return ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeAccentColor);
	}

	/**
	 * get the toggle drawable from the model
	 * 
	 * @return the drawable, can be null
	 * 
	 */
	private Drawable getToggleDrawable() {
		// The model is read once into a local so every branch below works on the same instance.
		CheckableModel currentToggle = toggleModel;
		if (currentToggle == null) {
			return null;
		}

		// menu item provides drawable based on check state
		if (currentToggle instanceof CheckableMenuItem) {
			CheckableMenuItem checkableMenuItem = (CheckableMenuItem) currentToggle;
			// Menu items supply separate icons for both states, so no tinting or caching is done
			// for them.
			int drawableId = isToggleChecked() ? checkableMenuItem.getCheckedIcon() : checkableMenuItem.getUncheckedIcon();
			return resolveIconDrawable(drawableId);
		}

		// generic drawable provider
		else if (currentToggle instanceof IconCheckableModel) {
			return ((IconCheckableModel) currentToggle).getIcon();
		}

		// check for a resource id
		Integer itemResId = currentToggle instanceof IndexedItem ? (Integer) ((IndexedItem) currentToggle).getIndex() : iconResId;

		// check if any is available
		if (itemResId == null && iconDrawable == null) {
			return null;
		}

		// if the toggle is off just return without color
		if (!isToggleChecked()) {

			// when we have a res id just use it
			if (itemResId != null) {
				// Unchecked icons are returned untinted and never cached.
				return resolveIconDrawable(itemResId);
			}

			// otherwise return the drawable directly
			return iconDrawable;
		}

		// judge the color
		int color = getToggleColor();

		// collect key of icon
		Object colorKey = itemResId != null ? itemResId : iconDrawable;

		// check if we can use cached drawable
		if (cachedToggleDrawable != null && colorKey.equals(cachedToggleKey) && cachedToggleColorValue == color) {
			return cachedToggleDrawable;
		}

		// from resource id
		Drawable drawable;
		if (itemResId != null) {
			drawable = App.settingsStore.getTintedDrawable(itemResId, color);
		}

		// from drawable	
		else {
			ThemeDrawables settings = App.settingsStore;
			Drawable source = iconDrawable;
			if (source instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) source;
				DrawableCache cache = settings.cache;
				Bitmap bitmap = bitmapDrawable.getBitmap();
				drawable = DrawableCache.tintBitmap((BaseActivity) cache.activity,
						bitmap,
						color);

			} else {
				// The constant state gives a separate drawable so tinting does not change the
				// shared source icon.
				drawable = source.getConstantState().newDrawable().mutate();
				ThemeDrawables.setDrawableColor(drawable, color);
			}
		}

		// remember the drawable with its key and color
		cachedToggleDrawable = drawable;
		cachedToggleKey = colorKey;
		cachedToggleColorValue = color;

		// return the tinted drawable
		return cachedToggleDrawable;
	}

	/**
	 * is current toggle checked
	 * 
	 * @return true when checked
	 * 
	 */
	public final boolean isToggleChecked() {
		// Without a model the checked state is the value captured when the last model was set, or
		// false after clearing it.
		return toggleModel != null ? toggleModel.isChecked() : toggleDefaultChecked;
	}

	/**
	 * is this a visible item
	 * 
	 * @return false when the menu item info is not visible
	 * 
	 */
	@Override
	public final boolean isVisible() {

		// use model when present
		if (menuItemInfo != null) {
			// Only a hidden model hides the button; a missing holder or model counts as visible.
			MenuItemInfo menuItemModel = (MenuItemInfo) menuItemInfo.secondary;
			if (menuItemModel != null && !menuItemModel.isVisible()) {
				return false;
			}
		}

		return true;
	}

	// cc methods

	/**
	 * set the text without refreshing
	 * 
	 * @param text
	 * 
	 */
	public void setTextSilent(String text) {
		this.textValue = text;
	}

	/**
	 * set the icon resource id without refreshing
	 * 
	 * @param icon
	 * 
	 */
	public void setIconSilent(Integer icon) {
		this.iconResId = icon;
	}

	// overrides

	@Override
	public final void onResume() {
	}

	/**
	 * final base method to refresh a view
	 * 
	 */
	@Override
	public final void refresh() {

		// views are not bound yet
		if (labelView == null) {
			// Before bindViews has run there are no child views, so refresh is a no-op.
			return;
		}

		// update based on capabilities
		if (menuItemInfo != null) {
			menuItemInfo.updateVisibility();
		}

		// update just label and icon
		if (updateListener != null) {
			// Both branches pick the same icon from the sync setting, so the slot index does not
			// change the result yet.
			switch (((AppModels) updateListener).slotIndex) {

				// update icon
				case 0:
					Integer iconId = AppModels.appModel.storeSyncSettings ? 2131231327 : 2131231328;
					setIconSilent(iconId);
					break;

				// default
				default:
					iconId = AppModels.appModel.storeSyncSettings ? 2131231327 : 2131231328;
					setIconSilent(iconId);
					break;

			}
		}

		// set the values based on model String text 	
		if (textValue != null) {
			// A literal text wins over a resource id; with neither, the label is hidden.
			labelView.setVisibility(View.VISIBLE);
			labelView.setText(textValue);
		}

		// or just resource id
		else if (textResId != null) {
			labelView.setVisibility(View.VISIBLE);
			labelView.setText(textResId);
		}

		// nullify instead
		else {
			labelView.setVisibility(View.GONE);
		}

		// set the values based on model
		final Drawable boundIconDrawable = getToggleDrawable();

		// the bound from toggle
		if (boundIconDrawable != null) {
			iconView.setImageDrawable(boundIconDrawable);
			iconView.setVisibility(View.VISIBLE);
		}

		// or just resource id
		else if (iconResId != null) {
			iconView.setImageDrawable(resolveIconDrawable(iconResId));
			iconView.setVisibility(View.VISIBLE);
		}

		// or the drawable
		else if (iconDrawable != null) {
			iconView.setImageDrawable(iconDrawable);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * resolve an icon drawable, applying the icon color or transparent text color when set
	 * 
	 * @param resId the drawable resource id
	 * 
	 * @return the drawable, possibly tinted
	 * 
	 */
	public final Drawable resolveIconDrawable(int resId) {

		// when an icon color is set, always tint
		if (iconColor != null) {
			// An explicit icon color wins over the transparent text color.
			return App.settingsStore.getTintedDrawable(resId, iconColor);
		}

		// transparent icons use the text color
		if (transparent) {
			return App.settingsStore.getTintedDrawable(resId, getTextColor());
		}

		// unmodified resource
		return App.settingsStore.getDrawableById(resId);
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onDestroy() {

	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();

		// inflate the layout when not yet done
		if (!layoutInflated) {
			// Both constructors call init, which already inflates, so the flag stops a second copy
			// of the layout being added here.
			View.inflate(getContext(), getButtonLayoutResId(), this);
			layoutInflated = true;
		}
		bindViews();
	}

	/**
	 * the background drawable attribute to resolve
	 * 
	 * @return the attribute resource id
	 * 
	 */
	public int getBackgroundDrawableAttrId() {
		// Attribute and layout choice follow compactLayout, so it must be set before init.
		return compactLayout ? R.attr.buttonBackgroundCompact : R.attr.buttonBackground;
	}

	/**
	 * get the id of our layout
	 * 
	 * @return the resource id to inflate
	 * 
	 */
	public int getButtonLayoutResId() {
		return compactLayout ? 2131492908 : 2131492906;
	}

	/**
	 * get the drawable to load
	 * 
	 * @return the id, can be null
	 * 
	 */
	public Integer getIcon() {
		return iconResId;
	}

	/**
	 * get the clicklistener of this view
	 * 
	 * @return the listener, can be null
	 * 
	 */
	public View.OnClickListener getOnClickListener() {
		return clickListener;
	}

	/**
	 * get the text from button
	 * 
	 * @return the text, not null
	 * 
	 */
	public String getText() {

		// prefer model
		if (textValue != null) {
			return textValue;
		}

		// no text available
		if (textResId == null) {
			// An empty string is returned instead of null so callers always get text.
			App.logger.log("textResId is null for ButtonCC: " + StringUtils.getResourceName(getContext(), getId()));
			return "";
		}

		return getContext().getString(textResId);
	}

	/**
	 * get the toggle model
	 * 
	 * @return the checkable instance
	 * 
	 */
	public CheckableModel getToggleModel() {
		return toggleModel;
	}

	/**
	 * inflates the view
	 * 
	 */
	public final void init() {

		// set layout and height
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.settingsStore.dimenToPx(2131165275)));
		// textAboveIcon set from attributes switches this to vertical later in bindViews.
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		// set padding
		int padding = App.settingsStore.dimenToPx(2131166343);
		setPadding(padding, padding, padding, padding);

		// set clickable and background
		setClickable(true);
		setBackground(getBackgroundDrawable());

		// inflate when not yet inflated
		if (!layoutInflated) {
			View.inflate(getContext(), getButtonLayoutResId(), this);
			layoutInflated = true;
		}

		// finally bind the views
		bindViews();
	}

	/**
	 * binds views from view hierarchy
	 * 
	 */
	public final void bindViews() {

		// handle children
		labelView = (TextView) findViewById(R.id.button_label_text);
		// Both child views must exist in the inflated layout; bindViews and later setters use them
		// without null checks.
		iconView = (ImageView) findViewById(R.id.button_compound_image);

		// set non-clickable
		labelView.setClickable(false);
		iconView.setClickable(false);

		// place the text above the icon
		if (textAboveIcon) {

			// set layout to vertically
			setOrientation(LinearLayout.VERTICAL);

			// change the layout parameter of the label
			LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			labelView.setLayoutParams(labelLayoutParams);

			// change the layout parameter of the image
			LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
			// Only the gravity is changed, keeping the image's existing size parameters.
			imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			iconView.setLayoutParams(imageLayoutParams);
		}

		// special transparent text color
		if (transparent) {
			labelView.setBackgroundColor(App.settingsStore.context.getColor(2131101375));
			labelView.setTextColor(getTextColor());
		}
	}

	@Override
	public void setBackgroundColor(int color) {

		// apply to the cc as well as the label
		super.setBackgroundColor(color);
		// Calling this before bindViews fails because the label is not bound yet.
		labelView.setBackgroundColor(color);
	}

	/**
	 * set resource to image
	 * 
	 * @param id
	 * 
	 */
	public void setDrawableResId(int id) {
		// Setting the same id again skips the refresh.
		if (iconResId != null && iconResId == id) {
			return;
		}
		setIcon(id);
	}

	/**
	 * set whether or not the cc is enabled.
	 * 
	 * @param enabled to set
	 */
	@Override
	public void setEnabled(boolean enabled) {

		// set on children
		labelView.setEnabled(enabled);
		iconView.setEnabled(enabled);
		super.setEnabled(enabled);
		updateAlpha();
	}

	/**
	 * set icon resource id of view
	 * 
	 * @param id can be null
	 * 
	 */
	public void setIcon(Integer id) {
		// An icon id and an icon drawable exclude each other; setting one clears the other.
		this.iconResId = id;
		this.iconDrawable = null;
		refresh();
	}

	/**
	 * set icon color
	 * 
	 * @param color can be null
	 * 
	 */
	public void setIconColor(Integer color) {
		this.iconColor = color;
		refresh();
	}

	/**
	 * set icon drawable of view
	 * 
	 * @param drawable can be null
	 * 
	 */
	public void setIconDrawable(Drawable drawable) {
		this.iconDrawable = drawable;
		this.iconResId = null;
		refresh();
	}

	/**
	 * directly set visibility of icon view
	 * 
	 * @param visibility
	 * 
	 */
	public void setIconVisibility(int visibility) {
		iconView.setVisibility(visibility);
	}

	/**
	 * set the menu info
	 * 
	 * @param info
	 * 
	 */
	@Override
	public void setMenuItemInfo(MenuItemInfo info) {
		// The holder may be replaced, so the returned one is stored.
		menuItemInfo = TaggedHolder.attach(this, menuItemInfo, info);
	}

	/**
	 * set a click listener, not allowed when a toggle model is set
	 * 
	 * @param listener the listener, click
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {

		// check for toggle
		if (toggleModel != null) {
			// Toggle buttons get their click handling from setToggleModel, so a plain listener is
			// rejected and not stored.
			Check.throwIllegalState("setOnClickListener not allowed on a toggle, use the ToggleModel");
			return;
		}

		// disable on children
		labelView.setClickable(false);
		iconView.setClickable(false);

		// clickable on container
		setClickable(true);
		super.setOnClickListener(listener);
		// The listener is kept so it can be restored when the toggle model is removed.
		this.clickListener = listener;
	}

	/**
	 * set the listener for updates
	 * 
	 * @param modelHandler
	 * 
	 */
	public void setOnUpdateUIListener(AppLifecycle modelHandler) {
		this.updateListener = modelHandler;
	}

	/**
	 * set text resource of view
	 * 
	 * @param id the resource id to use
	 * 
	 */
	public void setText(Integer id) {
		textResId = id;
		textValue = null;
		refresh();
	}

	/**
	 * set whether the text is placed above the icon
	 * 
	 * @param textAboveIcon
	 * 
	 */
	public void setTextAboveIcon(boolean textAboveIcon) {
		// Takes effect only on the next bindViews, since the layout is arranged there.
		this.textAboveIcon = textAboveIcon;
	}

	/**
	 * set the color for this text
	 * 
	 * @param color
	 * 
	 */
	public void setTextColor(int color) {
		labelView.setTextColor(color);
	}

	/**
	 * set the color for the toggle
	 * 
	 * @param color the toggle color to use
	 * 
	 */
	public void setToggleColor(int color) {
		// Does not clear the cached toggle drawable; the cache is rebuilt only when the resolved
		// color differs.
		this.toggleColor = color;
	}

	/**
	 * set a model for the toggle
	 * 
	 * @param model the model, can be null
	 * 
	 */
	public void setToggleModel(CheckableModel model) {

		// set model or null
		toggleModel = model;
		// A new model may have other icons, so the cached tint is dropped.
		cachedToggleDrawable = null;

		// and set the listener when not null
		if (toggleModel != null) {
			toggleDefaultChecked = toggleModel.isChecked();
			// Replaces any plain click listener while a toggle is set; the stored listener comes
			// back when the model is cleared.
			super.setOnClickListener(new ClickHandler(3, this));
			ViewUtils.setFeedbackEnabled(this, false);

		} else {
			// Clearing the model resets the fallback checked state to unchecked.
			toggleDefaultChecked = false;
			super.setOnClickListener(clickListener);
		}

		// and refresh
		refresh();
	}

	/**
	 * toggle transparent style, means without borders and background
	 * 
	 * @param flag the new transparent status
	 * 
	 */
	public void setTransparent(boolean flag) {

		// no op
		if (transparent == flag) {
			// Unchanged state skips the background reload and refresh.
			return;
		}

		transparent = flag;

		// set background
		setBackground(getBackgroundDrawable());

		// also set text color special
		if (transparent) {
			labelView.setBackgroundColor(App.settingsStore.context.getColor(2131101375));
			labelView.setTextColor(getTextColor());
		} else {
			// Leaving transparent mode restores the theme text color but keeps the label
			// background color set before.
			labelView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.noteListAdapter_getView));
		}

		// clear cache
		cachedToggleDrawable = null;

		// alpha
		updateAlpha();

		// refresh now
		refresh();
	}

	/**
	 * update alpha channel based on enabled setting
	 */
	public final void updateAlpha() {
		if (transparent && !isEnabled()) {

            // dim when not enabled
            setAlpha(0.35f);
            // The flag lets later calls restore full alpha only if this view dimmed it.
            dimmed = true;
            return;
        }
		if (dimmed) {

            // re enable when enabled
            setAlpha(1.0f);
            dimmed = false;
        }
	}

	/**
	 * set text of view
	 * 
	 * @param text can be null
	 * 
	 */
	public void setText(String text) {
		textValue = text;
		textResId = null;
		refresh();
	}

}
