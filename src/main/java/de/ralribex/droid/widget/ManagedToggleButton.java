package de.ralribex.droid.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import unnamed.App;
import unnamed.BaseActivity;
import unnamed.BaseToggleButton;
import unnamed.CheckableModel;
import unnamed.MenuItemView;
import unnamed.MenuItemInfo;
import unnamed.Refreshable;
import unnamed.StringUtils;
import unnamed.TaggedHolder;

/**
 * Toggle button whose checked state can come from a CheckableModel. With a model set, isChecked
 * and toggle read and write the model instead of the button's own state.
 */
public class ManagedToggleButton extends BaseToggleButton implements CompoundButton.OnCheckedChangeListener, Refreshable, MenuItemView {

	/**
	 * menu model
	 */
	public TaggedHolder menuItemInfo;

	/**
	 * toggle status model
	 */
	public CheckableModel toggleModel;

	/**
	 * background to restore
	 */
	public Drawable savedBackground;

	/**
	 * the background was saved
	 */
	public boolean backgroundSaved;

	/**
	 * text colors to use
	 */
	public ColorStateList textColors;

	/**
	 * @param context
	 * @param attrs
	 */
	public ManagedToggleButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		initListener();

	}

	@Override
	public final void onResume() {
	}

	public CheckableModel getToggleModel() {
		return this.toggleModel;
	}

	@Override
	public final boolean isChecked() {
		if (this.toggleModel != null) {
			return this.toggleModel.isChecked();
		} else {
			return super.isChecked();
		}

	}

	/**
	 * @see unnamed.MenuItemView#isVisible()
	 */
	@Override
	public final boolean isVisible() {
		if (this.menuItemInfo != null) {
			// The secondary slot is cast to MenuItemInfo. The button is hidden only when that info
			// exists and reports itself invisible.
			MenuItemInfo info = (MenuItemInfo) this.menuItemInfo.secondary;
			if ((info != null) && !info.isVisible()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final void onPause() {
	}

	/**
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton,
	 *      boolean)
	 */
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
		if (this.toggleModel != null) {
			this.toggleModel.setChecked(isChecked);
		}
		// The button already holds this state when the listener fires, so CompoundButton does not
		// notify again and this does not loop.
		setChecked(isChecked);
		refresh();
	}

	@Override
	public final void onDestroy() {
	}

	/**
	 * set checked without propagate the event
	 * 
	 * @param checked
	 */
	public void setCheckedSilent(final boolean checked) {
		// Detaching the model makes isChecked fall back to the button's own state. It also stops
		// onCheckedChanged from writing the new state back into the model. The model is put back
		// before the refresh, which does nothing without a model.
		CheckableModel oldModel = this.toggleModel;
		this.toggleModel = null;
		super.setChecked(checked);
		this.toggleModel = oldModel;
		refresh();
	}

	/**
	 * @see unnamed.MenuItemView#setMenuItemInfo(unnamed.MenuItemInfo)
	 */
	@Override
	public void setMenuItemInfo(final MenuItemInfo menuItemInfo) {
		this.menuItemInfo = TaggedHolder.attach(this, this.menuItemInfo, menuItemInfo);
	}

	/**
	 * set the text for all states
	 * 
	 * @param text
	 */
	public void setText(final String text) {
		super.setText(text);
		setTextOff(text);
		setTextOn(text);
	}

	public void setToggleModel(CheckableModel toggleBoterModel) {
		this.toggleModel = toggleBoterModel;
		if (this.toggleModel != null) {
			// Copies the model's state onto the button without writing it back to the model.
			setCheckedSilent(this.toggleModel.isChecked());
		}
		invalidate();
	}

	/**
	 * @see android.widget.CompoundButton#toggle()
	 */
	@Override
	public final void toggle() {
		if (this.toggleModel == null) {
			super.toggle();
		} else {
			// With a model, only the model flips here. The button's own checked state is left
			// unchanged.
			this.toggleModel.setChecked(!this.toggleModel.isChecked());
			refresh();
		}
	}

	/**
	 * @see unnamed.Refreshable#refresh()
	 */
	@Override
	public final void refresh() {
		// Without a model, refresh does nothing at all, including the visibility update.
		if (this.toggleModel == null) {
			return;
		}

		if (this.menuItemInfo != null) {
			this.menuItemInfo.updateVisibility();
		}

		// The original colors are captured once and reused. Dimming therefore never compounds: 102
		// of 255 is 40% alpha.
		if (this.textColors == null) {
			this.textColors = getTextColors();
		}
		setTextColor(!this.isEnabled() ? this.textColors.withAlpha(102)
				: this.textColors);

		Drawable newBackGround = this.toggleModel.isChecked() && this.isEnabled() ? App.settingsStore
				.getDrawableById(2131230903) : App.settingsStore
				.getDrawableById(2131230902);

		// The background is captured only once the view has a height. Later calls first restore
		// it, so layers are not stacked onto the previous LayerDrawable.
		if (this.getHeight() > 0) {
			if (!this.backgroundSaved) {
				this.savedBackground = this.getBackground();
				this.backgroundSaved = true;
			} else {
				this.setBackground(this.savedBackground);
			}
		}

		// With text, or before layout, the indicator sits below the text as a compound drawable.
		// Otherwise it is centered inside the background.
		if (!StringUtils.isEmptyOrBlank(getText()) || (this.getHeight() <= 0)) {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, newBackGround);
		} else {
			Drawable background = this.getBackground();

			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			int newCenterWidth = newBackGround.getIntrinsicWidth();
			int newCenterHeight = newBackGround.getIntrinsicHeight();
			int height = this.getHeight();
			// Example: width 100 and drawable 40 give an inset of 30 on each side. Math.max keeps
			// insets at 0 when the drawable is larger than the view.
			int x = Math.max(0, (this.getWidth() - newCenterWidth) / 2);
			int y = Math.max(0, (height - newCenterHeight) / 2);
			InsetDrawable newCenter = new InsetDrawable(newBackGround, x, y, x, y);

			if (background != null) {
				Drawable[] layers = new Drawable[] { background, newCenter };
				LayerDrawable layerDrawable = new LayerDrawable(layers);
				layerDrawable.setBounds(layers[0].getBounds());
				this.setBackground(layerDrawable);
			} else {
				this.setBackground(newCenter);
			}
		}

		this.invalidate();
	}

	/**
	 * init the listeners
	 */
	public final void initListener() {
		// the cast requires the context to be a BaseActivity
		@SuppressWarnings("unused")
		BaseActivity baseActivity = ((BaseActivity) getContext());

		super.setOnCheckedChangeListener(this);
	}

	public ManagedToggleButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs);
	}
}
