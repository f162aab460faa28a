package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ralribex.droid.widget.ExpandButton;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** a setting view that shows its children in an expandable group */
public abstract class ExpandableSettingsGroup extends BaseSettingView
    implements SettingsContainer {

  /** the icon resource id */
  public final int iconResId;

  /** overrides the expanded state */
  public Boolean expandedOverride;

  /** the layoutInflater to create a new view */
  public LayoutInflater inflater;

  /** the children SettingsGUI */
  public final SparseArray children;

  /** the ids of the children in display order */
  public final LinkedList childOrder;

  /** the button that expands the group */
  public ExpandButton expandButton;

  /** the image view of the icon */
  public ImageView iconView;

  /** the container view for the children */
  public ViewGroup childContainer;

  /**
   * @param activity the settings activity
   * @param settingId the id of this setting
   * @param title the title resourceId
   * @param summary the summary resource id
   * @param iconResId the icon resource id
   */
  public ExpandableSettingsGroup(
      BaseActivity activity, int settingId, int title, int summary, int iconResId) {
    super(activity, settingId, title, summary);
    children = new SparseArray();
    childOrder = new LinkedList();
    this.iconResId = iconResId;
    // Views are built in the constructor, so the inflater and container exist before addChild
    // runs.
    initViews();
  }

  /**
   * @param activity the settings activity
   * @param id the id for this setting
   * @param title the title of this Setting
   * @param summary the summary
   * @param iconResId the iconResId
   */
  public ExpandableSettingsGroup(
      BaseActivity activity, int id, String title, String summary, int iconResId) {
    super(activity, id, title, summary);
    children = new SparseArray();
    childOrder = new LinkedList();
    this.iconResId = iconResId;
    initViews();
  }

  /** destroys all children */
  @Override
  public final void onDetach() {
    for (int i = 0; i < children.size(); i++) {
      try {
        // One failing child is logged and does not stop the rest from detaching.
        BaseSettingView childView = (BaseSettingView) children.get(children.keyAt(i));
        childView.onDetach();
      } catch (Exception e) {
        App.logger.logError(e, "Could not destroy settingsGUI");
      }
    }
  }

  /**
   * adds a child setting to this section
   *
   * @param childSetting the child setting to add
   * @param showDivider the divider before the view
   */
  public final void addChild(BaseSettingView childSetting, boolean showDivider) {
    // A duplicate id replaces the stored child but is added to childOrder again.
    Integer id = childSetting.settingId;
    childOrder.add(id);
    children.put(id, childSetting);
    childSetting.addListener(this);
    if (showDivider) {
      // The divider is added before the child view, so it sits above it.
      ImageView divider = (ImageView) inflater.inflate(2131493186, null, false);
      divider.setImageDrawable(App.settingsStore.getCachedDrawable(1));
      divider.setLayoutParams(
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              App.settingsStore.getDimensionPixelSize(2131165355)));
      childContainer.addView(divider);
    }
    childContainer.addView(childSetting.viewGroup);
  }

  @Override
  public final List getChildren() {
    return childOrder;
  }

  @Override
  public final String getSettingName() {
    return null;
  }

  @Override
  public final BaseSettingView getChild(int settingId) {
    BaseSettingView child = (BaseSettingView) children.get(settingId);
    // An unknown id returns this group, never null.
    return child == null ? this : child;
  }

  @Override
  public void refresh() {
    final boolean isChecked = isExpanded();
    expandButton.setExpanded(isChecked);
    // A forced open state hides the expand button, so it cannot be collapsed.
    if (expandedOverride != null && expandedOverride) {
      expandButton.setVisibility(View.GONE);
    } else {
      expandButton.setVisibility(View.VISIBLE);
    }
    if (valueView != null) {
      if (hasHighlight()) {
        valueView.setVisibility(View.VISIBLE);
      } else {
        valueView.setVisibility(View.GONE);
      }
    }
    // The button state set above decides whether the children are shown.
    final int groupVisibility = expandButton.expanded ? View.VISIBLE : View.GONE;
    if (groupVisibility == View.VISIBLE) {
      for (int i = 0; i < children.size(); i++) {
        final BaseSettingView childView = (BaseSettingView) children.get(children.keyAt(i));
        // Children take this group's enabled override before their own enabled check.
        childView.enabledOverride = enabledOverride;
        childView.viewGroup.setVisibility(groupVisibility);
        if (childView.isEnabled()) {
          // hasChanged tracks the last enabled state, so onSelectionChanged fires only when it
          // changes.
          if (!childView.hasChanged) {
            childView.hasChanged = true;
            childView.onSelectionChanged(true);
          }
          childView.viewGroup.setVisibility(View.VISIBLE);
          childView.refresh();
        } else {
          if (childView.hasChanged) {
            childView.hasChanged = false;
            childView.onSelectionChanged(false);
          }
          childView.viewGroup.setVisibility(View.GONE);
        }
      }
      boolean first = true;

      for (Iterator itChildren = childOrder.iterator(); itChildren.hasNext(); ) {
        final Integer id = (Integer) itChildren.next();
        final BaseSettingView baseSettingsView = (BaseSettingView) children.get(id);
        // Nested groups get no divider lookup.
        final View dividerView =
            baseSettingsView instanceof ExpandableSettingsGroup
                ? null
                : baseSettingsView.viewGroup.findViewById(R.id.divider);
        if (baseSettingsView.viewGroup.getVisibility() != View.VISIBLE) {
          continue;
        }
        // first visible view has no divider
        if (dividerView != null) {
          // A child whose visibility override is false loses its divider even when it is not
          // first.
          final boolean ignore = (baseSettingsView.visibleOverride != null)
              && (baseSettingsView.visibleOverride == false);
          dividerView.setVisibility((first || ignore) ? View.GONE : View.VISIBLE);
        }
        // After the loop, first is still true only if no child was visible.
        first = false;
      }
      // hide the container if no child is visible
      childContainer.setVisibility(first ? View.GONE : View.VISIBLE);
    } else {
      childContainer.setVisibility(View.GONE);
    }
  }

  /**
   * @return whether the expander is open here
   */
  public boolean isExpanded() {
    if (expandedOverride != null) {
      return expandedOverride;
    }
    // Without an override, the stored open state is read per setting id, and defaults to open.
    return AppModels.appStore.visibleTabs.get(settingId, true);
  }

  @Override
  public final boolean hasHighlight() {
    // A collapsed group never shows its highlight.
    return isExpanded() && super.hasHighlight();
  }

  /**
   * set the openState
   *
   * @param open true if the setting should be shown open
   */
  public void setExpanded(boolean open) {
    EditorSettings store = AppModels.appStore;
    store.visibleTabs.put(settingId, open);
    // Each toggle saves the store at once.
    store.save(null);
  }

  /** initialize all views according to the settings */
  public final void initViews() {
    inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final LayoutInflater inflater = (LayoutInflater) appContext.
        getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    final ViewGroup mainView = (ViewGroup) inflater.inflate(2131493179, null, false);
    setViewGroup(mainView);
    // The title is set between the two setViewGroup calls on the same view.
    setCurrentText(currentText);
    setViewGroup(mainView);

    iconView = (ImageView) viewGroup.findViewById(R.id.icon);
    expandButton = (ExpandButton) viewGroup.findViewById(R.id.openTab);
    valueView = (TextView) viewGroup.findViewById(R.id.value);

    // Highlight order: explicit text, then a summary other than 2131820577, then a long title on a
    // screen under 301 wide.
    final String highText = defaultText;
    if (StringUtils.isNotBlank(highText)) {
      setHighlightedText(highText);
    } else if (summaryRes != 0 && summaryRes
        != 2131820577) {
      setHighlightedText(context.getString(summaryRes));
    } else if (App.sensorHelper.getScreenWidthDp() < 301) {
      // on small screens a long title is shown as highlight
      String displayedText = currentText;
      if (displayedText == null) {
        displayedText = context.getString(titleRes);
      }
      // Only titles longer than 25 characters are highlighted.
      if (displayedText.length() > 25) {
        setHighlightedText(displayedText);
      }
    }

    expandButton.setClickable(true);
    // The button and the text area share one listener class; 0 and 1 tell them apart.
    expandButton.setOnClickListener(new ClickActionListener(this, 0));

    View textClick = viewGroup.findViewById(R.id.textSettings);
    textClick.setClickable(true);
    textClick.setOnClickListener(new ClickActionListener(this, 1));
    // The icon resource must be valid when the views are built.
    iconView.setImageResource(iconResId);

    childContainer = (ViewGroup) viewGroup.findViewById(R.id.childContainer);
  }

}
