/*
 * Drives two screens through shared untyped fields. For database sync the fields are cast to
 * SyncDBActivity, CloudBrowser, SyncData and SyncState; for property editing they are cast to
 * EditPropertyActivity, an ArrayList of SheetProperty and a LinearLayout. A method therefore works
 * only on an instance set up for its screen, or it fails with ClassCastException. Sync steps check
 * the SyncState state before showing a SyncDialog whose SyncStepRunnable carries the next step,
 * and they record failures in SyncState instead of throwing. Editing builds one row per active
 * property and later reads or refreshes the values in those rows.
 */
package unnamed;

import de.bravitro.droid.R;

import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ralribex.droid.edit.EditPropertyActivity;
import de.bravitro.droid.sync.SyncDBActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SyncDbController {

    public boolean running;
    /**
     * Cast to SyncDBActivity in the sync methods and to EditPropertyActivity in buildLayout.
     */
    public Object activity;
    /**
     * A CloudBrowser during upload, and an ArrayList of SheetProperty for the editor rows.
     */
    public Object items;
    /**
     * Cast to SyncData, which supplies the logbook change flag and the pending items.
     */
    public Object syncState;
    /**
     * A SyncState in the sync methods, and the LinearLayout holding the editor rows otherwise.
     */
    public Object container;
    /** the property editor's properties that have no value yet */
    public Object unknowns;
    /** the property editor asks for every property, also those that have a value */
    public boolean captureAll;

    /**
     * Type ordinals 0 to 3 and 9 to 13 use the pic_value view and all others the et_value field;
     * this grouping must match the one in buildLayout, or the lookup returns the hidden view.
     */
    public static TextView findValueView(LinearLayout linearLayout, SheetProperty property2) {
        int edittextId;
        switch (StringFormat2.ordinalOf(property2.getTypeCode())) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                edittextId = R.id.pic_value;
                break;
            default:
                edittextId = R.id.et_value;
                break;
        }
        return (TextView) linearLayout.findViewById(edittextId);
    }

    /**
     * Returns false and leaves the property untouched only when the old and new values are both
     * non-blank and equal; two blank values still count as a change and are written. The text is
     * used as typed, without trimming.
     */
    public static boolean applyText(TextView textView, SheetProperty property2) {
        String trim = textView.getText().toString();
        String currentValue = PlayerUtils.getValue(property2);
        if (StringUtils.isNotBlank(currentValue) && StringUtils.isNotBlank(trim) && ObjectUtil.isEqual(currentValue, trim)) {
            return false;
        }
        property2.setValue(trim);
        return true;
    }

    public boolean cancelSync() {
        // Being in the last state of the valuesOf(20) array blocks cancelling; otherwise the state
        // moves to 18 and a UI refresh is posted.
        if (((SyncState) container).state == StringFormat2.valuesOf(20)[StringFormat2.valuesOf(20).length - 1]) {
            return false;
        }
        ((SyncState) container).moveTo(18);
        postRefresh();
        return true;
    }

    public void zipAndUploadDatabase() {
        // The zip content comes from the file behind the store's readable database, while the
        // entry name and the file deleted at the end come from the database path for
        // DATABASE_NAME.
        File cloudDbForZip = new File(App.favoriteStore.storeHelper.getDatabaseHelper().getReadableDatabase().getPath());
        File dataDirectory = ((SyncDBActivity) activity).getDatabasePath(DatabaseSession.DATABASE_NAME);

        SyncDBActivity syncDBActivity = (SyncDBActivity) activity;
        File tempSyncDbZip = new File(syncDBActivity.getFilesDir(), "_braviTroSyncDB.db.zip");
        String name = dataDirectory.getName();
        FileOutputStream fileOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        try {
            // A zip left by an earlier failed run is removed first, because the failure paths
            // below return without deleting it.
            if (tempSyncDbZip.exists()) {
                FileUtils.deleteRecursively(tempSyncDbZip.getAbsolutePath());
            }
            fileOutputStream = new FileOutputStream(tempSyncDbZip);
            zipOutputStream = new ZipOutputStream(fileOutputStream);
            byte[] readFileBytes = FileUtils.readFileBytes(cloudDbForZip);
            zipOutputStream.putNextEntry(new ZipEntry(name));
            zipOutputStream.write(readFileBytes, 0, readFileBytes.length);
            zipOutputStream.closeEntry();
        } catch (IOException e) {
            // Failures are reported and stored in errorMessage instead of being thrown, so callers
            // learn of them only through getErrorMessage.
            AppLog.getInstance().report(e);
            ((SyncState) container).errorMessage = "Zip syncDB: " + e;
            return;
        } finally {
            // The zip stream is closed first so its trailing zip data is flushed into the file
            // stream before that stream closes.
            CloseUtil.closeQuietly(zipOutputStream);
            CloseUtil.closeQuietly(fileOutputStream);
        }

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(tempSyncDbZip);
            CloudBrowser cloudBrowser = (CloudBrowser) items;
            // A false result from writeStream becomes an IOException, so it takes the same error
            // path as a thrown failure.
            if (!cloudBrowser.currentCloud.writeStream(cloudBrowser.folderPath, "_braviTroSyncDB.db.zip", fileInputStream, tempSyncDbZip.length(), TimeUtils.currentTimeMillis())) {
                throw new IOException("Upload failed: _braviTroSyncDB.db.zip");
            }
        } catch (Exception exception) {
            App.logger.error(exception, "Error createUploadCleanupSyncDB: ");
            ((SyncState) container).errorMessage = "Upload syncDB: " + exception;
            return;
        } finally {
            CloseUtil.closeQuietly(fileInputStream);
        }
        // Cleanup runs only after a successful upload; both early returns leave the temp zip and
        // the local database file in place.
        FileUtils.deleteFile(tempSyncDbZip);
        FileUtils.deleteFile(dataDirectory);
    }

    public void startSync(boolean running) {
        this.running = running;
        SyncState syncState = (SyncState) container;
        // Only states 13 and 14 start a sync; with nothing pending the state moves to 15 without
        // asking, and otherwise the dialog runs step 0 on confirmation.
        if (syncState.hasState(13) || syncState.hasState(14)) {
            if (hasItemsToSync()) {
                new SyncDialog(this, (SyncDBActivity) activity, Integer.valueOf(R.string.syncAskQuestion), "Synchronize items", new SyncStepRunnable(this, 0)).show();
            } else {
                syncState.moveTo(15);
            }
        }
    }

    public void askUpload(boolean confirmed) {
        SyncState syncState = (SyncState) container;
        // Upload is offered only in states 13, 15 or 16, and only when the caller confirmed and
        // the logbook changed; the dialog then runs step 2.
        if (syncState.hasState(13) || syncState.hasState(15) || syncState.hasState(16)) {
            if (confirmed && ((SyncData) this.syncState).logbookChanged) {
                new SyncDialog(this, (SyncDBActivity) activity, Integer.valueOf(R.string.syncDBAskQuestion), "Upload syncDB", new SyncStepRunnable(this, 2)).show();
            }
        }
    }

    public String getErrorMessage() {
        SyncState syncState = (SyncState) container;
        Integer num = (Integer) syncState.errorCode;
        // Returns null when neither a message nor a code is set; a stored message wins over the
        // code, and a code is turned into a localized string.
        if (num == null) {
            String message = (String) syncState.errorMessage;
            if (message == null) return null;
        }
        String message = (String) syncState.errorMessage;
        if (message != null) return message;
        if (num == null) return null;

        SyncDBActivity syncDBActivity = (SyncDBActivity) activity;
        int intValue = num;
        String[] strArr = StringUtils.DIGITS;
        int resId;
        switch (intValue) {
            case 10750:
                resId = R.string.businessExceptionErrorAccountBusy;
                break;
            case 13200:
                resId = R.string.businessExceptionErrorNoChord;
                break;
            case 13500:
                resId = R.string.businessExceptionErrorNoPHash;
                break;
            case 13600:
                resId = R.string.businessExceptionErrorNoData;
                break;
            case 13700:
                resId = R.string.businessExceptionErrorSaveFailed;
                break;
            case 14150:
                resId = R.string.businessExceptionErrorResourceNotExists;
                break;
            case 14250:
                resId = R.string.businessExceptionErrorTooManyLogbookEntries;
                break;
            default:
                // Unmapped codes are logged and fall back to a generic text, so a non-null code
                // always yields a message.
                App.logger.warn("businessExceptionErrorCode is not defined: " + intValue);
                resId = R.string.businessExceptionErrorCodeDefault;
                break;
        }
        return syncDBActivity.getString(resId);
    }

    public boolean hasItemsToSync() {
        SyncData data = (SyncData) syncState;
        // True when either the logbook action keys or the entries are non-empty.
        if (!NullSafeCollections.isNotEmpty(data.logbookActions.keySet())) {
            if (!NullSafeCollections.isNotEmpty(data.entries)) {
                return false;
            }
        }
        return true;
    }

    public boolean isWaiting() {
        int state = ((SyncState) container).state;
        // States 13 and 15 count as waiting; 14 and 16 do not, although startSync and askUpload
        // accept them.
        return state == 13 || state == 15;
    }

    public void postRefresh() {
        ((SyncDBActivity) activity).runOnUiThread(new SyncStepRunnable(this, 1));
    }

    public void focusItem(SheetProperty focus) {
        // Rows are looked up by each active property's viewId. A null focus does nothing, and
        // every active property whose name matches asks for focus, in list order.
        for (SheetProperty property : (ArrayList<SheetProperty>) items) {
            if (property.active) {
                LinearLayout linearLayout = (LinearLayout) ((LinearLayout) container).findViewById(property.viewId);
                if (focus != null) {
                    if (property.name.equals(focus.name)) {
                        findValueView(linearLayout, property).requestFocus();
                    }
                }
            }
        }
    }

    public void buildLayout() {
        ViewGroup parent = (LinearLayout) container;
        // Existing rows are removed first, so calling this again rebuilds the editor instead of
        // adding duplicate rows.
        parent.removeAllViews();
        ArrayList<SheetProperty> arrayList = (ArrayList) items;
        if (!arrayList.isEmpty()) {
            for (SheetProperty property : arrayList) {
                if (property.active) {
                    EditPropertyActivity editPropertyActivity = (EditPropertyActivity) activity;

                    int typeCode = property.getTypeCode();
                    String name = property.name;
                    LinearLayout linearLayout = null;
                    // A property with type code 0 gets no row; only a warning is logged.
                    if (typeCode == 0) {
                        App.logger.warn("createLayoutItem PropertyType is null");
                    } else {
                        linearLayout = (LinearLayout) editPropertyActivity.getLayoutInflater().inflate(R.layout.edit_text_item, null);
                        linearLayout.setId(property.viewId);
                        TextView textView = (TextView) linearLayout.findViewById(R.id.tv_label);
                        // The label is the property's format if set, else the text for its known
                        // item type, else the raw name.
                        String label = property.format;
                        if (label == null) {
                            ChordSheetItemType itemType = PlayerUtils.getType(name);
                            if (itemType != null) {
                                String[] strArr = StringUtils.DIGITS;
                                label = editPropertyActivity.getResources().getString(StoreTexts.getStringResId(itemType));
                            } else {
                                label = name;
                            }
                        }
                        textView.setText(label);
                        // Type code 9 gets five lines and every other type one; this tests the raw
                        // code, while the switches below test its ordinal.
                        int lines = typeCode == 9 ? 5 : 1;
                        TextView editText3 = (EditText) linearLayout.findViewById(R.id.et_value);
                        TextView textView2 = (TextView) linearLayout.findViewById(R.id.pic_value);
                        switch (StringFormat2.ordinalOf(property.getTypeCode())) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                                // Picker types show pic_value and hide the edit field, and
                                // editText3 is repointed to the picker so the code below
                                // configures the visible view.
                                textView2.setVisibility(View.VISIBLE);
                                editText3.setVisibility(View.GONE);
                                editText3 = textView2;
                                break;
                            default:
                                if (lines > 1) {
                                    editText3.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                                    editText3.setMaxLines(10);
                                    editText3.setInputType(typeCode == 9 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                                }
                                // Type code 7 then switches to password input, replacing any input
                                // type set just above.
                                if (property.getTypeCode() == 7) {
                                    editText3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                }
                                // Setting lines, minimum and maximum to the same count fixes the
                                // field's height; this also overrides the earlier maximum of 10.
                                editText3.setLines(lines);
                                editText3.setMinLines(lines);
                                editText3.setMaxLines(lines);
                                editText3.setVisibility(View.VISIBLE);
                                textView2.setVisibility(View.GONE);
                                break;
                        }
                        editText3.setText(PlayerUtils.getValue(property));
                        editText3.setTag(property.name);
                        editText3.setFocusable(true);
                        DrawableCache drawableCache = new DrawableCache(25, property, editText3);
                        ValueEditor valueEditor = null;
                        // Ordinals 4 to 8 get no value editor and are typed directly; all other
                        // ordinals get a ValueEditor.
                        switch (StringFormat2.ordinalOf(property.getTypeCode())) {
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                break;
                            default:
                                valueEditor = new ValueEditor(this, property, drawableCache, 6);
                                break;
                        }
                        TextView editText4 = editText3;
                        TextView textView3 = textView;
                        FocusClickListener focusClickListener = new FocusClickListener(this, textView3, editText4, property, valueEditor);
                        editText4.setOnFocusChangeListener(focusClickListener);
                        // With an editor the field is made clickable; without one, typing is
                        // limited by the filters for the type code, when there are any.
                        if (valueEditor != null) {
                            editText4.setClickable(true);
                            editText4.setOnClickListener(focusClickListener);
                        } else {
                            InputFilter[] filters = PlayerUtils.inputFilters(typeCode);
                            if (filters != null) editText4.setFilters(filters);
                        }
                        // The label and the row get the same listener as the field, so taps on any
                        // of them reach the same handler.
                        textView3.setClickable(true);
                        textView3.setOnClickListener(focusClickListener);
                        linearLayout.setClickable(true);
                        linearLayout.setOnClickListener(focusClickListener);
                    }
                    if (linearLayout != null) parent.addView(linearLayout);
                }
            }
            // After all rows exist, focus goes to the active row named like the first list entry,
            // if such a row was built.
            focusItem(arrayList.get(0));
        }
    }

    public void refreshValues() {
        // Rewrites each active row's value view from the property's current value; the rows must
        // already exist from buildLayout.
        for (SheetProperty property : (ArrayList<SheetProperty>) items) {
            if (property.active) {
                LinearLayout linearLayout = (LinearLayout) ((LinearLayout) container).findViewById(property.viewId);
                findValueView(linearLayout, property).setText(PlayerUtils.getValue(property));
            }
        }
    }
}
