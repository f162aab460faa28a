/*
 * Lets the user pick a chord variation from a grid and stores the pick as the app-wide current
 * chord in AppContext. getChordAdapter builds the grid's adapter lazily from the difficulty
 * filter, the tuning's string count and the favorites, and callers set chordAdapter to null
 * whenever the list must be rebuilt. A tap in the grid moves the adapter's selection, then
 * saveSelectedChord combines the root and bass shown in the name and bass views with the selected
 * variation through buildChord, stores the result and calls onSetup, which redraws the views from
 * the stored chord. The active flag decides whether onSetup shows the content or hides it and
 * stops.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import de.ralribex.chords.model.Variation;
import de.ralribex.droid.widget.ManagedSpinner;
import de.bravitro.droid.chord.ChordDictionaryActivity;
import de.bravitro.droid.chord.choose.ChordChooseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class ChordChooseFragment extends FragmentBase implements AdapterView.OnItemClickListener, SelectionChangedListener {
   public ChordChooseActivity                chooseActivity;
   public TextView                           nameView;
   public TextView                           bassView;
   public GridView                           gridView;
   public EditText                           searchEdit;
   public HtmlTextView                       descriptionView;
   public TextView                           titleView;
   public ManagedSpinner                     spinner;
   public ChordListAdapter                   chordAdapter;
   /**
    * Search text that onPause puts back once, then clears.
    */
   public String                             initialText;
   /**
    * Cursor position inside initialText; used only when it lies between 0 and the text length,
    * inclusive.
    */
   public int                                initialSelection;
   /**
    * Created on the first active onSetup and only refreshed on later ones.
    */
   public ChordSheetView                     refreshTask;
   /**
    * When not null, the favorite actions in accepts use this name instead of the current chord's
    * variation name.
    */
   public CharSequence                       pendingName;
   public boolean                            pendingRefresh;
   /** Filters the chord list while the search text changes */
   public SearchTextWatcher                  searchWatcher;
   
   public static ChordDef getCurrentChord() {
      return AppContext.getInstance().getChordDef();
   }
   
   /**
    * Restores the previous selection if possible.
    */
   public void restoreSelection() {
      // With no adapter or an empty list there is nothing to match the stored variation against.
      if(chordAdapter==null||chordAdapter.isEmpty()) {
         return;
      }
      ChordDef chordDef = getCurrentChord();
      if(chordDef!=null) {
         // Only select the variation if the adapter contains it
         String variationName=chordDef.variationName;
         int count=chordAdapter.getCount();
         // Linear scan: a stored variation that the current filter left out of the list leaves the
         // adapter's selection untouched.
         for(int i=0;i<count;i++) {
            if(ObjectUtil.areEqual(chordAdapter.getItem(i), variationName)) {
               chordAdapter.selectItem(chordDef.variationName);
               break;
            }
         }
      }
      // With no stored chord, one is built from the views and the adapter's selection, or with an
      // empty variation when selectedPosition is -1, and stored so later calls find it.
      if(chordDef==null) {
         chordDef=buildChord(chordAdapter.selectedPosition>=0 ? (String)chordAdapter.getSelectedItem() : "");
         AppContext.getInstance().setChordDef(chordDef);
      }
   }
   
   public void setNameText(final String nameS) {
      // Converts the stored western note name to its display form; buildChord turns it back with
      // toWesternName.
      final CharSequence nameHtml=NoteNotation.toDisplayName(nameS);
      nameView.setText(nameHtml);
   }
   
   public void setBassText(final String bassS) {
      // "-" means no bass and is shown unchanged, so buildChord can recognise it in the view's
      // text.
      final CharSequence bassHtml=!"-".equals(bassS) ? NoteNotation.toDisplayName(bassS) : "-";
      bassView.setText(bassHtml);
   }
   
   @Override
   public void onSetup() {
      View contentView=findView(R.id.showcaseLayout);
      // When inactive the showcase layout is hidden and none of the views below are updated.
      if(active){
         contentView.setVisibility(View.VISIBLE);
      }else{
         contentView.setVisibility(View.GONE);
         return;
      }
      
      host.setViewVisibility(R.id.titleLayout, View.VISIBLE);
      
      // Requires a stored chord, since its fields are read right away.
      ChordDef chordDef = getCurrentChord();
      setNameText(chordDef.baseName);
      if(chordDef.hasBass()) {
         // When the chord has a bass, its first tone name is the bass note.
         setBassText(chordDef.getToneNames()[0]);
      }else {
         setBassText("-");
      }
      getChordAdapter().selectItem(chordDef.variationName);
      
      // The sheet view is created once and reused; later calls only refresh it.
      if(refreshTask==null){
         refreshTask=new ChordSheetView(new ClickCallback(this, 1));
      }
      refreshTask.refresh();
   }
   
   public void onPause2() {
      // nothing
   }
   
   @Override
   public boolean accepts(int id) {
      ChordChooseActivity bh=chooseActivity;
      MessageType mt=MessageType.Info;
      
      switch(id){
         case R.id.custom:
            App.dialogs.openCustomChordWith(host, null, null, null, searchEdit.getText().toString());
            return true;
         case R.id.changeChord:
            spinner.performClick();
            return true;
         // These three ids open the tone circle with a tone choice callback, the next two with a
         // ChoiceSetting.
         case 2131296704:
         case 2131296705:
         case 2131296706:
            App.dialogs.showToneCircle(host, new ToneChoiceCallback(ChordChooseFragment.this));
            return true;
         case 2131296702:
         case 2131296703:
            App.dialogs.showToneCircle(host, new ChoiceSetting(0, ChordChooseFragment.this));
            return true;
         case R.id.dictionaryMenu:
            App.dialogs.startActivitySafely(host, ChordDictionaryActivity.class, null);
            return true;
         case R.id.deleteFav:
            CharSequence cName=pendingName;
            if(cName==null) {
               cName=getCurrentChord().variationName;
            }
            // A removed favorite drops and rebuilds the adapter so the grid no longer lists it;
            // invalidateViews runs whether or not anything was removed.
            if(AppContext.getInstance().removeFavorite(cName.toString())) {
               chordAdapter=null;
               gridView.setAdapter(getChordAdapter());
               String msg=host.getString(R.string.deletedFromFavs)+": "+cName;
               DialogUtil.show(bh, msg, false, mt);
            }
            gridView.invalidateViews();
            return true;
         case R.id.addFav:
            cName=pendingName;
            if(cName==null) {
               cName=getCurrentChord().variationName;
            }
            // Only a newly added favorite rebuilds the list and shows the message; a name already
            // in the favorites still returns true, silently.
            if(AppContext.getInstance().addFavorite(cName.toString())) {
               chordAdapter=null;
               ChordListAdapter adapter=getChordAdapter();
               gridView.setAdapter(adapter);
               gridView.invalidateViews();
               String msg=host.getString(R.string.addedToFavs)+": "+cName;
               DialogUtil.show(bh, msg, false, mt);
            }
            return true;
         case 2131298134:
            new ChordPickerDialog(host, new ClickCallback(this, 0)).show();
            return true;
      }
      return false;
   }
   
   /**
    * Saves the selected chord.
    */
   public void saveSelectedChord() {
      // A selectedPosition below zero means nothing is selected and yields a chord built with an
      // empty variation.
      ChordDef chordDef=buildChord(chordAdapter.selectedPosition>=0 ? (String)chordAdapter.getSelectedItem() : "");
      AppContext.getInstance().setChordDef(chordDef);
      
      // update the views
      onSetup();
   }
   
   @Override
   public void onPause(){
      // Drops the adapter so the grid is rebuilt from the current filter, tuning and favorites,
      // then selects the stored variation again.
      chordAdapter = null;
      gridView.setAdapter(getChordAdapter());
      restoreSelection();
      
      // initialText is used once: it is copied and cleared before a runnable receives the copy 50
      // ms later on the main handler.
      if(StringUtils.isNotBlank(initialText)) {
         searchEdit.setText(initialText);
         // Restore selection
         if(initialSelection>=0&&initialSelection<=initialText.length()) {
            searchEdit.setSelection(initialSelection);
         }
         String t = initialText;
         initialText = null;
         final ActionRunnable2 rf=new ActionRunnable2(5, this, t);
         host.runOnMainHandlerDelayed(rf, 50);
      }
   }
   
   @Override
   public void onItemClick(AdapterView<?> parent, View v,
         int position, long id) {
      if(parent==gridView){
         // Tapping the selected cell again moves the selection to position 0 rather than clearing
         // it; with 3 selected, tapping 3 gives 0 and tapping 5 gives 5.
         if(chordAdapter.selectedPosition==position){
            chordAdapter.setSelectedPosition(0);
         }else{
            chordAdapter.setSelectedPosition(position);
         }
      }
      v.setSelected(true);
      // Stores the chord built from whatever the adapter has selected now.
      saveSelectedChord();
   }
   
   public ChordChooseFragment(BaseActivity context) {
      super(context);
   }
   
   /**
    * The chord list's selection changed: the views show it.
    */
   @Override
   public void onSelectionChanged() {
      onSetup();
   }

   @Override
   public void activate(){
      active=true;
      onSetup();
   }
   
   /**
    * Builds the chord from the name and bass views and the given variation.
    * 
    * @param name
    *           The variation name.
    */
   public ChordDef buildChord(String name) {
      // Parse the note names
      String baseName=nameView.getText().toString();
      // Display names are turned back into western names before they form the chord name.
      if(StringUtils.isNotEmpty(baseName)) {
         baseName=NoteNotation.toWesternName(baseName);
      }
      String bassName=bassView.getText().toString();
      if(StringUtils.isNotEmpty(bassName) && !"-".equals(bassName)) {
         bassName=NoteNotation.toWesternName(bassName);
      }
      // A blank or "-" bass, or one equal to the root, adds nothing; any other bass becomes a
      // slash suffix, so bass G under root C gives "/G".
      if(StringUtils.isBlank(bassName) || "-".equals(bassName) || bassName.equals(baseName)) {
         bassName="";   //$NON-NLS-1$
      }else {
         bassName="/".concat(bassName); //$NON-NLS-1$
      }
      
      // Return the Chord
      String name2 = Strings2.concat(baseName, name, bassName);
      return new ChordDef(name2);
   }
   
   @Override
   public void deactivate(){
      active=false;
      onSetup();
   }
   
   public ChordListAdapter getChordAdapter() {
      // Built lazily; setting chordAdapter to null forces a rebuild from the current settings.
      if(chordAdapter==null) {
         ChordListFilter filter = AppContext.getInstance().getDifficulty();
         String[] suffixes = ChordVariations.getFilteredVariationNames(filter, AppContext.getInstance().getTuning().strings.length);

         // For these three filters, favorites that name a known variation and are not listed yet
         // are appended.
         if(filter==ChordListFilter.Beginner || filter == ChordListFilter.Advanced ||  filter==ChordListFilter.Professional) {
            // Now we need to add all extra ones
            int tonesLength = AppContext.getInstance().getTuning().strings.length;
            List<String> suffiList = new ArrayList<>(Arrays.asList(suffixes));
            
            boolean customAdded=false;
            String[] favNames = AppContext.getInstance().getFavoriteArray(); 
            for(String sf : favNames) {
               Variation variation = ChordVariations.getVariation(sf);
               if(variation!=null) {
                  // Strict comparison: a variation with 6 mandatory tones is skipped on a 6-string
                  // tuning.
                  if(tonesLength>variation.getMandatoryTonesLength()) {
                     if(!suffiList.contains(sf)) {
                        suffiList.add(sf);
                        customAdded=true;
                     }
                  }
               }
            }
            
            // Sort if needed
            if(customAdded && filter==ChordListFilter.Professional) {
               Collections.sort(suffiList, new AlphanumericComparator(true));
            }
            
            suffixes=suffiList.toArray(new String[0]);
         }

         chordAdapter=new ChordListAdapter(chooseActivity, 
               R.layout.choose_chord_entry, suffixes,
               -1,
               0);
         chordAdapter.textSizeRes=R.dimen.activity_choosechord_grid_text_size;
         // Starts with no selection; restoreSelection or onSetup select the stored variation
         // afterwards.
         chordAdapter.setSelectedPosition(-1);
      }
      return chordAdapter;
   }
}
