/*
 * Dialog that asks for a name and a base instrument, then creates and selects a new custom
 * instrument. setupExtra inflates the form, and show makes the keyboard appear when the dialog
 * opens. handlePositiveClick rejects a name that is already used. Otherwise it picks the next
 * numeric id for the base instrument and copies the base instrument's FontBase settings onto a
 * FontBase under the new key. It then persists the list of custom instruments as JSON, registers
 * and activates the new key, and only then runs the base positive-click handling.
 */
package unnamed;

import de.bravitro.droid.R;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ralribex.chords.model.CustomInstrumentModel;
import de.ralribex.chords.model.CustomInstrumentsModel;
import de.ralribex.chords.util.JsonUtil;
import de.ralribex.droid.widget.ManagedSpinner;

import java.util.TreeMap;

/**
 * Creation of new custom instrument by specifying a name.
 */
public final class CreateCustomInstrumentDialog extends PromptDialog {
    public ManagedSpinner instrumentSpinner;

    public EditText nameEdit;

    public TextView errorView;

    public String[] baseInstruments;

    public String[] instrumentNames;

    public LinearLayout contentLayout;

    /** Hint of the name field */
    public String hint;

    /** Names and keys of the instruments there are */
    public String[] existingNames;
    public String[] existingKeys;

    public CreateCustomInstrumentDialog(BaseActivity baseActivity, String str, int... iArr) {
        super(baseActivity, str, iArr);
    }

    @Override
    public final void show() {
        setOnShowListener(new ShowKeyboardOnShowListener(this));
        super.show();
    }

    @Override
    public final void handlePositiveClick(View view) {
        String customName = this.nameEdit.getText().toString();
        // Names are compared exactly as map keys. On a duplicate the method returns early, so
        // nothing is created and the base handling never runs.
        if (App.instrumentManager.getCustomInstrumentNames().containsKey(customName)) {
            App.dialogs.showToast(this.activity, MessageType.Info, R.string.nameAlreadyExists);
            return;
        }
        // This expects baseInstruments to list its entries in the spinner's item order, so that a
        // selected position maps to the right key.
        String selectedInstrument = this.baseInstruments[this.instrumentSpinner.getSelectedItemPosition()];
        App.logger.debug("handleCreateCustomInstrument: based %s, name %s", selectedInstrument, customName);
        CustomInstrumentsModel customInstruments = App.instrumentManager.customInstruments;
        String instrument = FontBase.getBaseKey(selectedInstrument);
        String baseInstrument = FontBase.getBaseKey(instrument);
        // next free id among the custom instruments of the same base instrument
        int maxCustomNameId = 0;
        // Ids are parsed as integers, so an id that is not numeric throws NumberFormatException.
        // For example, existing ids "1" and "3" under the same base give a max of 3 and a new id
        // of "4". With no matching models the new id is "1".
        for (CustomInstrumentModel model : customInstruments.getCustomInstrumentModels()) {
            if (baseInstrument.equals(model.getInstrument())) {
                maxCustomNameId = Math.max(maxCustomNameId, Integer.parseInt(model.getCustomNameId()));
            }
        }
        String customNameId = String.valueOf(maxCustomNameId + 1);
        // The model is built from instrument, while the loop above compared existing models
        // against baseInstrument.
        CustomInstrumentModel createCustomInstrumentModel = new CustomInstrumentModel(instrument, customNameId, customName);
        ((TreeMap) App.instrumentManager.customInstrumentCache).clear();
        String instrumentKey = FontBase.buildKey(createCustomInstrumentModel.getInstrument(), createCustomInstrumentModel.getCustomNameId());
        FontBase base = Preferences.getFontBase(createCustomInstrumentModel.getInstrument());
        // custom is the FontBase for the new key. Every setting below is taken from base, several
        // of them through getters rather than fields.
        FontBase custom = Preferences.getFontBase(instrumentKey);
        custom.stringCount = base.stringCount;
        custom.fretCount = base.fretCount;
        custom.tuningName = base.tuningName;
        custom.tuning = base.getTuning();
        custom.capo = base.capo;
        custom.fretMarkers = base.fretMarkers;
        custom.doubleFretMarkers = base.doubleFretMarkers;
        custom.noteNames = base.getNoteNames();
        custom.lowestNote = base.lowestNote;
        custom.highestNote = base.highestNote;
        custom.stringNotes = StringUtils.join(base.getStringNoteArray(), ';');
        custom.stringNoteCache = null;
        // save(null) runs partway through the copy. The assignments after it are followed only by
        // applySettings.
        custom.save(null);
        custom.leftHanded = base.leftHanded;
        custom.showNut = base.showNut;
        custom.nutWidth = base.nutWidth;
        custom.octaveOffset = base.octaveOffset;
        custom.courses = base.getCourses();
        custom.stringSpacing = base.stringSpacing;
        custom.fretSpacing = base.fretSpacing;
        custom.scaleLength = base.scaleLength;
        custom.family = base.family;
        custom.barreAllowed = base.barreAllowed;
        custom.maxStretch = base.maxStretch;
        custom.maxFingers = base.maxFingers;
        custom.openStringsAllowed = base.openStringsAllowed;
        custom.mutedStringsAllowed = base.mutedStringsAllowed;
        custom.minStrings = base.minStrings;
        custom.maxStrings = base.maxStrings;
        custom.tuningOffsets = base.getTuningOffsets();
        custom.displayName = base.getDisplayName();
        custom.shortName = base.getShortName();
        custom.applySettings();
        customInstruments.add(createCustomInstrumentModel);
        // The whole list of custom instruments, now including the new model, is written as JSON
        // under a_custinsts.
        AppModels.appModel.putString("a_custinsts", JsonUtil.customInstrumentsToJson(customInstruments));
        AppModels.addCustomInstruments(CollectionUtil.listOf(new CustomInstrumentModel[] {createCustomInstrumentModel}));
        // The new key is set both in AppModels and in AppContext, and added to the name map,
        // before the base handling runs.
        AppModels.setInstrument(instrumentKey);
        App.instrumentManager.getCustomInstrumentNames().put(createCustomInstrumentModel.getCustomName(), instrumentKey);
        AppContext.setInstrument(instrumentKey);
        super.handlePositiveClick(view);
    }

    @Override
    public final void setupExtra(LinearLayout linearLayout) {
        // The layout is inflated with a null root, so its layout params are set explicitly on the
        // next line before it is added.
        LinearLayout linearLayout2 = (LinearLayout) this.inflater.inflate(R.layout.instrument_add, null);
        this.contentLayout = linearLayout2;
        linearLayout2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(this.contentLayout);
        ManagedSpinner managedSpinner = (ManagedSpinner) findViewById(R.id.instrument);
        this.instrumentSpinner = managedSpinner;
        managedSpinner.setBackgroundUse(true);
        this.instrumentSpinner.setSpinnerModel(new SpinnerModelFactory(4, this));
        this.instrumentSpinner.setSilent(false);
        this.nameEdit = (EditText) this.contentLayout.findViewById(R.id.nameEdit);
        // Names are capped at 36 characters and also pass FolderNameInputFilter.
        this.nameEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(36), new FolderNameInputFilter()});
        this.nameEdit.setHint(this.hint);
        // The field is prefilled with a name suggested for the active instrument.
        this.nameEdit.setText(App.instrumentManager.suggestCustomName(Preferences.getActive().key));
        EditText editText = this.nameEdit;
        // suggestCustomName is called a second time here. The two calls must return the same
        // length, or setSelection could fall outside the text and throw.
        editText.setSelection(App.instrumentManager.suggestCustomName(Preferences.getActive().key).length());
        this.nameEdit.addTextChangedListener(new TextChangeListener(5, this));
        this.errorView = (TextView) this.contentLayout.findViewById(R.id.error);
    }
}
