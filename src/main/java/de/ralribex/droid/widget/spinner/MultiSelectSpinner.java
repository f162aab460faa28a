/*
 * Lists a set of strings with checkboxes through a CheckableSpinnerAdapter built in bind. bind
 * reads the strings, current selections and fixed selections from the model, which must be an
 * ArrayMultiSelectModel, and turns them into MultiSelectSpinnerItem rows framed by a header row
 * and a footer row. The rows, the model, a holder for the strings and the selection consumer all
 * go to an OnChangeListener that the adapter receives.
 */
package de.ralribex.droid.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

import unnamed.App;
import unnamed.ArrayConsumer;
import unnamed.ArrayMultiSelectModel;
import unnamed.ArrayUtil;
import unnamed.ThemedSpinner;
import unnamed.BooleanUtils;
import unnamed.CheckableSpinnerAdapter;
import unnamed.MultiSelectSpinnerItem;
import unnamed.MultiSelectSpinnerModel;
import unnamed.ObjectHolder;
import unnamed.OnChangeListener;

/**
 * List selection with checkboxes
 * 
 */
public final class MultiSelectSpinner extends ThemedSpinner {

    public static final int                  NONE = 0;

    public MultiSelectSpinnerModel           model;

    public CheckableSpinnerAdapter           adapter;
    
    public final String                      prompt;
    
    public final String                      footerText;
    
    public final String                      headerText;
    
    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Prompt, footer and header texts are resolved once from string resources.
        String spinnerHint = context.getString(2131822655);
        this.prompt = spinnerHint;
        footerText = context.getString(2131822155);
        headerText = context.getString(2131822656);
    }
    
    /**
     * @return the multiSelectSpinnerModel
     */
    public final MultiSelectSpinnerModel getMultiSelectSpinnerModel() {
        return model;
    }
    
    public final void bind(MultiSelectSpinnerModel model, ArrayConsumer onSelectionCommand) {
        this.model = model;
        ObjectHolder stringsHolder = new ObjectHolder();
        // The cast throws ClassCastException for any other MultiSelectSpinnerModel.
        ArrayMultiSelectModel arrayModel = (ArrayMultiSelectModel) model;
        stringsHolder.value = arrayModel.strings;
        Boolean[] selections = arrayModel.selections;
        ArrayList<MultiSelectSpinnerItem> items = new ArrayList<MultiSelectSpinnerItem>();
        // An empty string array yields no rows at all, not even header and footer; otherwise there
        // are length + 2 rows, so string i sits at row i + 1.
        if (((Object[]) stringsHolder.value).length != NONE) {
            String title = headerText;
            items.add(new MultiSelectSpinnerItem(title, false, false));
            int size = ((Object[]) stringsHolder.value).length;
            for (int i = NONE; i < size; i++) {
                String text = ((String[]) stringsHolder.value)[i];
                boolean selection = ArrayUtil.hasIndex(i, selections) ? BooleanUtils.isTrue(selections[i]) : false;
                Boolean[] disabledArray = arrayModel.fixedSelections;
                // A missing or shorter fixedSelections array leaves an entry enabled; e.g. with
                // three strings and fixedSelections {false, true}, only the second string is
                // disabled.
                boolean disabled = disabledArray != null && i >= 0 && i < disabledArray.length && BooleanUtils.isTrue(disabledArray[i]);
                items.add(new MultiSelectSpinnerItem(text, selection, disabled));
            }
            items.add(new MultiSelectSpinnerItem(footerText, false, false));
        }
        // The background and adapter are replaced on each bind.
        setBackgroundDrawable(App.settingsStore.getDrawableById(2131231599));
        Context context = getContext();
        OnChangeListener onChangeListener = new OnChangeListener(stringsHolder, items, model, onSelectionCommand, 1);
        adapter = new CheckableSpinnerAdapter(context, items, prompt, onChangeListener);
        setAdapter(adapter);
    }
}
