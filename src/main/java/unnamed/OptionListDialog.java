/*
 * Shows a choice list and routes the chosen index by mode: 0 switches a file search's directory, 1
 * applies the index to a NumberPreference, 2 opens the song activity's import file with the chosen
 * option, and any other mode, such as 3, opens a history item by name. target and payload hold the
 * objects each mode casts to, so each constructor stores objects that fit the mode it sets. Only
 * in mode 1 does dismiss also report the checked row to callback.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Intent;

import de.bravitro.droid.song.SongActivity;

import java.util.ArrayList;

/**
 * Selection list dialog.
 *
 */
public final class OptionListDialog extends ChoiceListDialog {
   
   public final int mode;
   public Object target;
   public Object payload;
   /** told after the dialog closed (mode 1) */
   public OptionCallback callback;
   
   /**
    * Constructs a selection list.
    * 
    * @param context
    *           The context.
    * @param preference
    *           The item to use.
    * @param checked
    *           Are there any items that could be checked.
    * @param listener
    *           The listener that is triggered if a selection is made.
    */
   public OptionListDialog(BaseActivity context, NumberPreference preference, boolean checked,
         TuningFavoriteClickListener listener) {
      super(context, preference.currentText, preference.choices, checked, preference
            .isEnabled(), false);
      // Mode 1 reads payload as the preference and, when set, target as an IndexSelectionListener.
      this.mode=1;
      this.payload=preference;
      this.iconResId = R.drawable.go;
      // Pre-checks the preference's default row; notifySelection ignores a pick of that row.
      this.checkedIndex = preference.getDefaultIndex();
      if (preference.summaryRes > 0) {
         messageResId = preference.summaryRes;
      }
      if (preference instanceof OptionItem && ((OptionItem) preference).iconResId != null) {
         iconResId = ((OptionItem) preference).iconResId.intValue();
      }
      if (checked) {
         negativeTextRes = R.string.cancel;
      }
      // A given listener adds a neutral favorite button that calls it.
      if (listener != null) {
         neutral1TextRes = R.string.addFavorite;
         neutral1Listener = listener;
      }
   }
   
   public OptionListDialog(BaseActivity context, String title, String[] options, boolean checked,
         boolean enabled, boolean addFilter) {
      super(context, title, options, checked, enabled, addFilter);
      this.mode=1;
   }
   
   public OptionListDialog(BaseActivity target, BaseActivity context, String title, String[] options,
         String[] payload, int mode) {
      super(context, title, options, true, false, false);
      this.mode=mode;
      this.target=target;
      this.payload=payload;
   }
   
   public OptionListDialog(ItemActionHandler target, BaseActivity context, String title, String[] buttons,
         ArrayList names) {
      super(context, title, buttons, true, false, true);
      // Mode 3 has no case of its own and is handled by the default branch of notifySelection.
      this.mode=3;
      this.target=target;
      this.payload=names;
   }
   
   @Override
   public void notifySelection(int i) {
      switch(mode){
         case 0:
            String[] optionS2=(String[])payload;
            String fileName=optionS2[i];
            FileSearchBase fileSearch=(FileSearchBase)target;
            fileSearch.directoryModel.setDirectory(fileName);
            fileSearch.updateUI();
            break;
         case 1:
            NumberPreference preference=(NumberPreference)payload;
            // Choosing the row already checked does nothing; any other row goes to the preference
            // as an activity result with request code 1300 and result -1 (Activity.RESULT_OK),
            // then the setting change is announced.
            if (checkedIndex==null||checkedIndex.intValue()!=i){
               Intent data=new Intent();
               data.putExtra("return", i);
               preference.onActivityResult(1300, -1, data);
               activity.onSettingChanged(preference.settingId);
               
               IndexSelectionListener fp = (IndexSelectionListener)target;
               // target may be null in this mode, so the listener is told only when present.
               if(fp!=null) {
                  fp.onIndexSelected(i);
               }
            }
            break;
         case 2:
            String optionArray[]=(String[])payload;
            String optionS=optionArray[i];
            SongActivity songActivity=(SongActivity)target;
            String filePath=songActivity.importFilePath;
            songActivity.openFile(filePath, optionS);
            break;
         default:
            // Cast and lookup failures are logged rather than thrown, so a bad history entry does
            // not break the dialog.
            try {
               Schedulable item=(Schedulable)((ArrayList)payload).get(i);
               String name=item.getName();
               ItemActionHandler itemActionHandler=(ItemActionHandler)target;
               itemActionHandler.openItemByName(name);
            }catch(Exception e){
                App.logger.error(e, "Could not load from history");
            }
            break;
      }
   }
   
   /** Tells the callback, if any, which row is checked now. */
   public void afterDismiss() {
      if (callback != null) {
         // -1 tells the callback that no row is checked.
         callback.refresh(checkedIndex != null ? checkedIndex : -1);
      }
   }

   @Override
   public void dismiss() {
      switch(mode){
         case 1:
            // The dialog closes first; exceptions from afterDismiss are only logged as warnings.
            super.dismiss();
            try {
               afterDismiss();
            } catch (Exception e) {
                App.logger.warn(e.getMessage());
            }
            break;
         default:
            super.dismiss();
      }
   }
}
