/*
 * Edits a list of Property objects that arrive in a bundle and sends them back with RESULT_OK.
 * loadProperties rebuilds one row per visible property, giving the rows consecutive view ids from
 * 1000. updateValues and onUpdate find the rows again by walking the same list and counting the
 * same way, so the order and visibility of the list must not change in between. Each value view
 * writes its text into its property when it loses focus, and finishWithProperties writes all rows
 * once more before bundling. Date, time and timestamp properties use a read-only view. Properties
 * that PropertyLabels gives a click listener open that listener on click instead of getting input
 * filters.
 */
package de.ralribex.droid;

import unnamed.BaseActivity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ralribex.chords.util.StringUtil;
import de.ralribex.core.Property;
import de.ralribex.core.PropertyType;
import unnamed.MenuBuilder2;
import de.ralribex.droid.action.MenuAlignment;
import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View for editing a list of properties.
 */
public class EditPropertyActivity extends BaseActivity {

    /**
     * Helper class listening to view events.
     * 
     */
    private class PropertyViewListener implements View.OnClickListener,
            View.OnFocusChangeListener {

        /**
         * Label of the row; it is highlighted while the value view has focus.
         */
        private TextView nameView;

        /**
         * Either the editable or the read-only view, whichever createPropertyLayout made visible.
         */
        private TextView valueView;

        /**
         * Optional handler from PropertyLabels, run after the focus has moved.
         */
        private View.OnClickListener clickListener;

        /**
         * Property whose value is written back when the value view loses focus.
         */
        private Property property;

        public PropertyViewListener(TextView nameView, TextView valueView,
                Property property, View.OnClickListener clickListener) {
            super();
            this.nameView = nameView;
            this.valueView = valueView;
            this.property = property;
            this.clickListener = clickListener;
        }

        /**
         * Stays null until the first accepted click, so the first click always passes.
         */
        private Long lastClickTime;

        /**
         * Clicks are ignored for 2000 ms after an accepted one: with a click at t, a click at
         * t+1500 is dropped and one at t+2001 is accepted.
         */
        public boolean isClickAllowed() {
            if (lastClickTime == null) {
                return true;
            }
            return (System.currentTimeMillis() - lastClickTime) > 2000;
        }

        @Override
        public void onClick(View v) {
            if (isClickAllowed()) {
                // The timestamp is recorded before any dialog opens, so repeated taps cannot open
                // it twice.
                lastClickTime = System.currentTimeMillis();
                // removeFocus
                View curFocus = getCurrentFocus();
                // Clearing the old focus fires its focus listener, which saves that row's value
                // before focus moves here.
                if (curFocus != null) {
                    curFocus.clearFocus();
                }
                // request focus
                valueView.requestFocus();

                // The custom handler runs only after the value view has taken focus.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            nameView.setTextColor(AppContext.colors.getColor(hasFocus ? R.attr.color_widget_selection : R.attr.color_background_text));
            // On focus loss the typed text is copied into the property, so edits are kept without
            // pressing OK.
            if (!hasFocus) {
                updateProperty(valueView, property);
                property.setValue(valueView.getText()
                        .toString());

            }
        }
    }

    /** property list */
    private List<Property> properties;

    /** property view container */
    private LinearLayout container;

    /** current icon */
    private int iconResId = R.drawable.im_edit;

    /** helper for labels, input filters and click listeners of properties */
    private PropertyLabels propertyLabels = new PropertyLabels(this);

    /**
     * Creates a label or a edit view for a property.
     * 
     * @param id
     * @param property
     * @return
     */
    private LinearLayout createPropertyLayout(int id,
            Property property) {

        // check type
        PropertyType pt = property.getType();
        // A property without a type gets no row, but its id is already used up; updateValues and
        // onUpdate use up the same id and then skip it because findViewById returns null.
        if (pt == null) {
            AppContext.logger.warn("createLayoutItem PropertyType is null");
            return null;
        }

        // create a new layout containing name and value for current property
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.edit_property_item, null);

        // set id
        layout.setId(id);

        // get name view
        TextView nameView = (TextView) layout.findViewById(R.id.name);
        // An explicit label wins; otherwise PropertyLabels derives one from the key.
        String name = property.getLabel();
        if (name == null) {
            name = propertyLabels.getLabel(property.getKey());
        }
        nameView.setText(name);

        // get edit view
        TextView valueViewEdit = (TextView) layout.findViewById(R.id.value);
        // get readonly view
        TextView valueViewReadonly = (TextView) layout.findViewById(R.id.valueReadonly);

        TextView valueView;
        // Both views are in the item layout; only one is shown, and findValueView must choose the
        // same one.
        if (isReadOnly(property)) {
            valueView = valueViewReadonly;
            valueViewReadonly.setVisibility(View.VISIBLE);
            valueViewEdit.setVisibility(View.GONE);
        } else {
            valueView = valueViewEdit;
            valueViewEdit.setVisibility(View.VISIBLE);
            valueViewReadonly.setVisibility(View.GONE);
        }
        valueView.setText(property.getValue());
        // The key is stored as the tag so that the view can be tied back to its property.
        valueView.setTag(property.getKey());
        valueView.setFocusable(true);
        // The minimum height depends on the property type.
        valueView.setMinLines(propertyLabels.getMinLines(pt));

        // get click listener for custom dialogs
        View.OnClickListener listener = propertyLabels.getClickListener(property,
                pt);
        // One listener serves the value view, the label and the whole row, so the same click guard
        // applies to all three.
        PropertyViewListener viewListener = new PropertyViewListener(nameView,
                valueView, property, listener);

        // enable focus
        valueView.setOnFocusChangeListener(viewListener);

        // enable click listener for popup dialogs
        if (listener != null) {
            // Views with a custom handler open it on click instead of taking filtered typing.
            valueView.setClickable(true);
            valueView.setOnClickListener(viewListener);
        } else {
            // set input filters
            InputFilter[] filters = propertyLabels.getInputFilters(pt);
            // The filters restrict typed input by property type; none are set when PropertyLabels
            // returns null.
            if (filters != null) {
                valueView.setFilters(filters);
            }
        }

        // set click listener to reset focus for all elements in view
        nameView.setClickable(true);
        // Tapping the label or the row moves focus to the value, which saves any other focused
        // value first.
        nameView.setOnClickListener(viewListener);

        layout.setClickable(true);
        layout.setOnClickListener(viewListener);

        return layout;
    }

    /**
     * Find the value view in layout depending on the property.
     * 
     * @param layout
     * @param property
     * @return
     */
    private TextView findValueView(LinearLayout layout, Property property) {
        // Must match the choice in createPropertyLayout, or the hidden view's text would be read.
        int viewId = isReadOnly(property) ? R.id.valueReadonly : R.id.value;
        return (TextView) layout.findViewById(viewId);
    }

    /**
     * Returns the readonly flag of property. Right now this depends only on the
     * property type.
     * 
     * @param property
     * @return
     */
    private boolean isReadOnly(Property property) {
        // Read-only depends only on the type: date, time and timestamp are read-only and all other
        // types are editable.
        switch (property.getType()) {
            case DATE:
            case TIME:
            case TIMESTAMP:
                return true;

            // default readonly flag is false
            default:
                return false;
        }
    }

    @Override
    protected boolean onBack() {
        // default is to cancel edit operation
        finishWithResult(RESULT_CANCELED);
        // Back cancels without returning properties.
        return true;
    }

    /**
     * Create views for all properties.
     */
    protected void createPropertyViews() {
        // Old rows are removed so that loading a new intent does not duplicate them.
        container.removeAllViews();
        container.getLayoutParams();
        // The ids start at 1000 and rise in list order; updateValues and onUpdate rely on the same
        // numbering.
        int id = 1000;
        for (Property et : properties) {
            if (!et.isVisible()) {
                continue;
            }
            LinearLayout layout = createPropertyLayout(id++, et);
            if (layout != null) {
                container.addView(layout);
            }
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.editInformation;
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public int getHelpId() {
        return 59999;
    }

    /**
     * Write text of editFields to property List. Returns true, if something was
     * updated.
     * 
     * @return true, if updated
     */
    protected boolean updateValues() {
        // Reads each row by its id and writes changed text into its property.
        boolean updated = false;
        int id = 1000;
        for (Property property : properties) {
            if (!property.isVisible()) {
                continue;
            }
            LinearLayout layout = (LinearLayout) findViewById(id++);
            if (layout == null) {
                continue;
            }
            TextView valueView = findValueView(layout, property);
            if (updateProperty(valueView, property)) {
                updated = true;
            }
        }
        return updated;
    }

    public void finishWithProperties() {
        Intent intent = new Intent();
        // Writes text still sitting in a focused field before the list is bundled.
        updateValues();
        intent.putExtras(PropertyBundle.toBundle(properties));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Finishes with RESULT_Ok and sets return values.
     */
    public void onOk() {
        finishWithProperties();
    }

    @Override
    public void populateActionMenu(MenuBuilder2 actionMenu) {
        // actions
        actionMenu.add(R.id.cancel, R.string.cancel, null, MenuAlignment.BOTTOM);
        actionMenu.add(R.id.ok, R.string.ok, null, MenuAlignment.BOTTOM);
        super.populateActionMenu(actionMenu);
    }

    /**
     * Sets text of valueView to property.
     * 
     * @param valueView
     * @param property
     */
    protected boolean updateProperty(TextView valueView, Property property) {
        String newValue = valueView.getText()
                .toString();
        // Only differing values are set, and the return value tells whether anything changed.
        if (!StringUtil.isSameValue(property.getValue(), newValue)) {
            property.setValue(newValue);
            return true;
        }
        return false;
    }

    @Override
    public boolean onActionSelected(int actionId) {
        switch (actionId) {

        // Save
            case R.id.ok:
                onOk();
                return true;

            case R.id.cancel:
                close();
                return true;
        }

        return super.onActionSelected(actionId);
    }

    protected void loadProperties(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // load new properties
            properties = PropertyBundle.fromBundle(intent.getExtras());
            // The icon can be chosen by the caller and falls back to the edit icon.
            iconResId = intent.getExtras().getInt("iconResId",
                    R.drawable.im_edit);
            // Update view
            createPropertyViews();
        } else {
            AppContext.logger.warn("Intent with no editProperties");
        }
    }

    @Override
    protected void initView() {
        // The layout must be set before the container is looked up; the empty list lets the other
        // methods run on nothing when the intent carries no extras.
        setContentView(R.layout.edit_property);

        // create empty properties list
        properties = new ArrayList<Property>();

        // build property layout
        container = (LinearLayout) findViewById(R.id.linearLayout);

        // load properties from Intent
        loadProperties(getIntent());
    }

    @Override
    protected void onResumeView() {
        super.onResumeView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the properties and rebuilds the rows.
        loadProperties(intent);
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Opposite of updateValues: copies each property value back into its row, using the same
        // id numbering.
        int id = 1000;
        for (Property property : properties) {
            if (!property.isVisible()) {
                continue;
            }
            LinearLayout layout = (LinearLayout) findViewById(id++);
            if (layout == null) {
                continue;
            }
            TextView valueView = findValueView(layout, property);
            valueView.setText(property.getValue());
        }
    }

    @Override
    protected ActivityDescriptor createState() {
        return new ActivityDescriptor();
    }

    @Override
    public int getCurrentMenuItemId() {
        return R.id.editProperty;
    }
}
