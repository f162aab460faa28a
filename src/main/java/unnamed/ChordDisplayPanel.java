/*
 * Dialog with two modes, fixed by the constructor used. Mode 0 shows a chord's grips in a
 * fretboard gallery, with a title counting the selected grip. Mode 1 shows a button and a text
 * view for a value. setupExtra builds the content for the mode, and show and handlePositiveClick
 * branch on it. primaryView and secondaryView hold different things per mode: the chord and its
 * action handler in mode 0, the two inflated views in mode 1.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.Handlebar;
import de.bravitro.droid.fret.FretboardGallery;

import java.util.List;

public final class ChordDisplayPanel extends PromptDialog {
    
    public Object fretboardAdapter;
    public Object chordGroup;
    
    /**
     * Set once by the constructor, 0 for the chord form and 1 for the label form; every switch
     * below keys on it.
     */
    public final int mode;
    public Object primaryView;
    public Object secondaryView;
    
   
    
    
    public ChordDisplayPanel(BaseActivity baseActivity, ChordInstance chord,
	    FontBase instrumentSettings,  ChordActionHandler chordActionHandler) {
	super(baseActivity, chord.getName(), 4);
	mode=0;
	
	primaryView=chord;
	secondaryView=chordActionHandler;
	
	// Looks up the grip collection for the chord's tuning and voicing. A dirty collection is
	// rebuilt before use, and the chord's own grip is inserted at index 0 when missing so that it
	// can then be selected. With no collection found, chordGroup stays null and setupExtra hands
	// null to the grip adapter.
	Persistable chordGroup0 = Checks.find(chord.tuning,new ChordVoicing(chord.chord.chord), instrumentSettings);
	
	if (chordGroup0 != null) {
	    ChordCollection chordGroup = (ChordCollection) chordGroup0;
	    if (chordGroup.isDirty()) {
		chordGroup.rebuild();
	    }
	    Grip selectedGrip = chord.grip;
	    if (selectedGrip != null) {
		if (!chordGroup.grips.contains(selectedGrip)) {
		    chordGroup.add(selectedGrip, 0);
		}
		chordGroup.select(selectedGrip);
	    }
	    this.chordGroup=chordGroup;
	} else {
	    this.chordGroup=null;
	}
	negativeTextRes = 2131820873;
	negativeListener=null;
	neutral1TextRes=2131821943;
	neutral1Listener=new ValueEditor(this, chordActionHandler, chord, 3);
	positiveTextRes=2131822155;
	positiveListener=new ClickHandler(19,this);
	iconResId=2131231197;
	dismissOnNeutral1=true;
    }
    
    public void updateTitle() {
	Persistable group=(Persistable) chordGroup;
	if (group != null) {
	    ChordCollection correctGroup= (ChordCollection) group;
	    List<Grip> grips=correctGroup.grips;
	    if (!grips.isEmpty()) {
		// selectedIndex is clamped to 0, then shown 1-based: index 1 in a group of size 5 gives "2
		// / 5", and index -1 gives "1 / 5". The title field is updated even when contentView is
		// still null; the text view changes only once it exists.
		int itemPosition = Math.max(0, correctGroup.selectedIndex);
    		StringBuilder sb=new StringBuilder();
    		Utils.appendResString(activity, 2131820891, sb, ": ");
    		String newTitle=title=sb.append(((ChordInstance)primaryView).getName())
    			.append("   ")
    			.append(itemPosition + 1).append(" / ")
    			.append(correctGroup.size()).toString();
    		View myDialogView=contentView;
    		if (myDialogView!=null) {
    		    TextView mTitleView=myDialogView.findViewById(2131296348);
    		    if (mTitleView!=null) {
    			mTitleView.setText(newTitle);
    		    }
    		}
    	    }   
	}
    }
    
    /**
     * The casts assume mode 1, after setupExtra has replaced primaryView and secondaryView with
     * the inflated button and text view.
     */
    public void updateButtons() {
	((ButtonCC)primaryView).setText(((Scale) chordGroup).getName());
	((TextView)secondaryView).setText(((Scale)chordGroup).info.displayName);
    }
    
    
    @Override
    public void show() {
	switch (mode) {
	case 0:
	    super.show();
	    // The title needs contentView, which exists only after show.
	    updateTitle();
	    break;
	default:
	    super.show();
	    break;
	}
    }
    
    @Override
    public void handlePositiveClick(View v) {
	
	switch (mode) {
	case 1: {
	    // In mode 1 the formatted value is pushed to the listener, when one is set, before the
	    // base handler runs.
	    ValueListener adapter1=(ValueListener) fretboardAdapter;
	    if (adapter1 !=null){
		adapter1.onValueChanged(TextFormatter.format(((Scale) chordGroup)), false);
	    }
	    super.handlePositiveClick(v);
	   break; 
	}
	default:
	    super.handlePositiveClick(v);
	    break;
	}
    }    
    
    public ChordDisplayPanel(BaseActivity baseActivity, String label,
	    int[] rangeValues) {
	super(baseActivity,label,rangeValues);
	mode=1;
    }



    @Override
    public final void setupExtra(LinearLayout container) {
	
	
	switch (mode) {
	case 0: {
	// Inflates straight into container, wires the gallery's selection and click listeners back to
	// this dialog, and keeps the adapter in fretboardAdapter.
	final View fretboardView=inflater.inflate(2131492978, container, true);
	FretboardGallery fretboardGallery = (FretboardGallery) fretboardView.findViewById(2131297222);
	GripAdapter globalFretboardAdapter= new GripAdapter(activity, (Persistable) chordGroup, false, false, 2131822085);
	fretboardAdapter=globalFretboardAdapter;
	fretboardGallery.setAdapter(globalFretboardAdapter);
	fretboardGallery.setDarkBackground(!ThemeUtil.isLightTheme());
	fretboardGallery.setOnItemSelectedListener(new SpinnerSelectionListener(0,this));
	fretboardGallery.setOnItemClickListener(new ListItemClickListener(3,this));
	// The handlebar gets twice the fretboard height, the height itself and 60% of the screen
	// height; for example, 150 px on a 2000 px screen gives 300, 150 and 1200.
	int fretboardHeight=App.settingsStore.dimenToPx(2131165363);
	Handlebar handlebar1 = (Handlebar) fretboardView.findViewById(2131297258);
	handlebar1.prepareDragAnimation(fretboardGallery, "fngChsDlg", false, Math.round(2.0f * fretboardHeight),
		fretboardHeight, Math.round(App.sensorHelper.getScreenHeightPx() * 0.6f));
	handlebar1.updateVisibility();
	// Restores the collection's selected grip in the gallery, clamping a negative index to 0.
	if (chordGroup != null) {
	    fretboardGallery.setSelection(Math.max(0,((ChordCollection) (Persistable)chordGroup).selectedIndex), false);
	}
	break;}
	default:
	   // Mode 1: primaryView and secondaryView are replaced by the inflated button and text view,
	   // each with its own click listener index, and both are then filled from chordGroup by
	   // updateButtons.
	   inflater.inflate(2131493163, container, true);
	   ButtonCC primaryButton=(ButtonCC) findViewById(2131297984);
	   primaryView=primaryButton;
	   primaryButton.setOnClickListener(new ButtonClickListener(this, 0));
	   TextView secondaryView1 =(TextView) findViewById(2131298017);
	   secondaryView=secondaryView1;
	   secondaryView1.setOnClickListener(new ButtonClickListener(this, 1));
	   updateButtons();
	   break;
	}
    }
}
