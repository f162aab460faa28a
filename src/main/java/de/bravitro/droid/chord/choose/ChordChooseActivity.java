/*
 * Lets the user browse chords either by search (ChordChooseFragment) or by grip
 * (ChordGripFragment), and can also act as a picker that returns a chord. onPrepareWindow reads
 * the intent flags and creates both pages. initContent then wires their views and listeners.
 * onAfterResume picks the active page from chordCountMode and loads the data, and setting events
 * later switch or refresh pages. Menu ids go through accepts, which offers each id to the search
 * page first. In picker mode, chord-editing items are removed, and confirming a choice stores the
 * chord in AppContext and finishes with RESULT_OK.
 */
package de.bravitro.droid.chord.choose;

import de.bravitro.droid.R;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.ralribex.droid.widget.ManagedSpinner;
import de.bravitro.droid.chord.ChordDictionaryActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.ActionClickListener3;
import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppContext;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.BaseFretboardActivity;
import unnamed.ChordChooseFragment;
import unnamed.ChordListFilter;
import unnamed.ChordGripFragment;
import unnamed.ChordInstance;
import unnamed.ChordSelectionCallback;
import unnamed.ChordSpinnerModel;
import unnamed.ChordVariations;
import unnamed.ClickHandler;
import unnamed.ClickListener;
import unnamed.FinishActivityTask;
import unnamed.FragmentBase;
import unnamed.FretboardGripMenu;
import unnamed.GripAdapter;
import unnamed.GripClickListener;
import unnamed.GripSettingModel;
import unnamed.LongClickHandler;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.ReceiverInfo;
import unnamed.PopupMenuBuilder;
import unnamed.ProFeature;
import unnamed.ResourceConfig;
import unnamed.SpinnerModelFactory;
import unnamed.SearchTextWatcher;
import unnamed.SettingModel;
import unnamed.SpinnerClickListener;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabJsonUtils;
import unnamed.TaggedValue;
import unnamed.TaskDispatcher;
import unnamed.ViewUtils;

public class ChordChooseActivity extends BaseFretboardActivity {

	public static final int defaultRequestCode = 0;

	public ChordChooseFragment chordSearchPage;
	/**
	 * True when the intent carries chooseChord or chooseGrip, which is picker mode.
	 */
	public boolean chooseFromIntent;
	public ChordGripFragment chordGripPage;

	/**
	 * The page that is active now, always one of the two fragments. onAfterResume and setting
	 * event 50223 assign it.
	 */
	public FragmentBase currentMode;

   public View popupAnchor;
   public View customTypeView;
   public View dictionaryButton;
   
   public FinishActivityTask contextHelper;
   
   /**
    * False only when chooseChord is present without chooseGrip. In that case the view given to
    * showHandlebar is hidden.
    */
   public boolean showChooser;
   
	@Override
	public final ReceiverInfo getReceiverInfo() {
		// The task is created on first request, and later calls return the same instance.
		if( contextHelper == null ) {
			contextHelper = new FinishActivityTask(this);
		}
		return contextHelper;
	}

	@Override
	public final FretboardGripMenu getMenuListener(GripAdapter gripAdapter) {
		final FretboardGripMenu menuHandler = super.getMenuListener(gripAdapter);

		// In picker mode, both the default action and the chord actions are turned off for the
		// grip menu.
		menuHandler.defaultActionEnabled = menuHandler.chordActionsEnabled = !chooseFromIntent;

		return menuHandler;
	}

	@Override
	public final int getTitleResId() {
		return chooseFromIntent ? 2131820918 : 2131820971;
	}
	
	@Override
	public final int getCurrentMenuItemId() {
		return 2131296707;
	}

	public final int getNavigationMenuItemId() {
		return 2131296707;
	}

	@Override
	public final void updateUI() {
		super.updateUI();

		// The custom-type view is shown only while the difficulty filter is Custom.
		boolean customTypeSelected = AppContext.getInstance().getDifficulty() == ChordListFilter.Custom;
		customTypeView.setVisibility( customTypeSelected ? View.VISIBLE : View.GONE );

		// The button is enabled only if the current chord's variation is a custom chord. With no
		// chord state, its enabled state is left as it was.
		if( customTypeSelected && getChordState() != null )
			dictionaryButton.setEnabled( ChordVariations.customChords.containsKey( getChord().variationName ) );

		// This needs currentMode to be set. onAfterResume assigns it before loadData, which
		// triggers this refresh.
		currentMode.onSetup();

		handlebar.updateVisibility();
	}

	@Override
	public final void handleIntentExtras(Intent in) {
		super.handleIntentExtras(in);
		
		// read the intents
		readIntentFlags(in);
		
		if( showChooser ) {
			getFretboardView();
		}
		else {
			// This is the same view that initContent passes to showHandlebar.
			setViewVisibility(2131297222, View.GONE);
		}
	}

	/**
	 * Result by extras: none gives chooseFromIntent false and showChooser true. chooseChord alone
	 * gives true and false. chooseGrip, with or without chooseChord, gives true and true.
	 */
	public final void readIntentFlags(Intent in) {
		// read the intents
		chooseFromIntent = in.hasExtra("chooseChord");
		if( in.hasExtra("chooseGrip") ) {
			chooseFromIntent = true;
		}
		showChooser = !in.hasExtra("chooseChord");
		if( in.hasExtra("chooseGrip") ) {
			showChooser = true;
		}
	}

	@Override
	public final void initContent() {
		setContentView(2131492913);
		setVolumeControlStream( AudioManager.STREAM_MUSIC );

		getResourceConfig().enabled = true;

		getFretboardView();

		// initialize the handlebar
		showHandlebar(findViewById(2131297222), "glryCrdChs");
		setupPiano("crdPiano");

		// set up the chord search page
		ChordChooseFragment searchPage = chordSearchPage;
		searchPage.nameView = (TextView) searchPage.findView(2131296702);
		searchPage.setTitleResource(2131296702);
		searchPage.setTitleResource(2131296703);
		searchPage.bassView = (TextView) searchPage.findView(2131296704);
		searchPage.setTitleResource(2131296704);
		searchPage.setTitleResource(2131296705);
		searchPage.setTitleResource(2131296706);
		// The watcher is registered on the search field, so typing feeds the search page.
		searchPage.searchWatcher = new SearchTextWatcher(0, searchPage);
		searchPage.searchEdit = (EditText) searchPage.findView(2131296751);
		searchPage.searchEdit.addTextChangedListener(searchPage.searchWatcher);
		searchPage.titleView = (TextView) searchPage.findView(2131296746);
		ImageView imageView = (ImageView) searchPage.findView(2131296958);
		imageView.setImageDrawable(App.settingsStore.getTintedDrawableFromAttr(2131231155, R.attr.appAccentColor));
		imageView.setOnClickListener(new ClickHandler(searchPage, 0));
		searchPage.spinner = (ManagedSpinner) searchPage.findView(2131296748);
		searchPage.spinner.setItemPaddingHorizontal(App.settingsStore.getDimension(2131166339));
		searchPage.spinner.setSpinnerModel(new SpinnerModelFactory(2, searchPage));
		searchPage.spinner.setSilent(false);
		searchPage.findView(2131296744).setOnClickListener(new ClickHandler(searchPage, 1));
		searchPage.gridView = (GridView) searchPage.findView(2131298695);
		searchPage.gridView.setTextFilterEnabled(true);
		searchPage.gridView.setOnItemClickListener(searchPage);
		searchPage.gridView.setOnItemLongClickListener(new LongClickHandler(0, searchPage));
		searchPage.descriptionView = (HtmlTextView) searchPage.findView(2131297333);
		searchPage.descriptionView.setLinkTextColor(App.settingsStore.getLinkColor());
		searchPage.setTitleResource(2131296714);
		searchPage.setTitleResource(R.id.custom);

		// set up the grip page
		ChordGripFragment gripPage = chordGripPage;
		((ScrollView) gripPage.findView(2131296761)).fullScroll(33);
		ManagedSpinner spinner = (ManagedSpinner) gripPage.findView(2131296749);
		spinner.setItemPaddingHorizontal(App.settingsStore.getDimension(2131166340));
		spinner.setSpinnerModel(new ChordSpinnerModel(gripPage, spinner, 0));
		spinner.setSilent(false);
		BaseActivity activity = gripPage.host;
		ViewUtils.setSpinnerTitle(activity, spinner, 2131820969);
		// One listener is shared by the label and a second view, and both act on the same grip
		// spinner.
		SpinnerClickListener spinnerClickListener = new SpinnerClickListener(4, spinner);
		TextView spinnerLabel = (TextView) gripPage.findView(2131296743);
		spinnerLabel.setClickable(true);
		spinnerLabel.setOnClickListener(spinnerClickListener);
		gripPage.findView(2131296745).setOnClickListener(spinnerClickListener);
		SettingModel settingModel = new GripSettingModel(activity, -1);
		ManagedSpinner settingSpinner = (ManagedSpinner) gripPage.findView(2131297168);
		ViewUtils.setSpinnerTitle(activity, settingSpinner, settingModel.titleResId);
		settingSpinner.setSpinnerModel(new ChordSpinnerModel(gripPage, settingModel, 1));
		settingSpinner.setSilent(false);
		gripPage.chordNameView = (TextView) gripPage.findView(2131296775);
		// The chord name and the grip name share this listener with mode 0. The find and back
		// buttons get their own listeners with modes 1 and 2.
		GripClickListener gripClickListener = new GripClickListener(gripPage, 0);
		gripPage.chordNameView.setOnClickListener(gripClickListener);
		gripPage.gripNameView = (TextView) gripPage.findView(2131298018);
		gripPage.gripNameView.setOnClickListener(gripClickListener);
		gripPage.findButton = (Button) gripPage.findView(2131298012);
		gripPage.findButton.setOnClickListener(new GripClickListener(gripPage, 1));
		gripPage.backButton = (Button) gripPage.findView(2131298005);
		ViewUtils.setFeedbackEnabled(gripPage.backButton, false);
		gripPage.backButton.setOnClickListener(new GripClickListener(gripPage, 2));
		
		popupAnchor = findViewById(2131296361);
		customTypeView = findViewById(2131296612);
		dictionaryButton = findViewById(2131296959);

		// setup the main buttons
		setupButton(2131296361);
		setupButton(2131296959);

		// This runs last so the flags read in onPrepareWindow are applied after the views it hides
		// exist.
		handleIntentExtras(getIntent());
	}
	
	@Override
	public final void addMenuItems(MenuBuilder2 contextMenuBuilder) {
		// Context menu items are added only outside picker mode.
		if( ! chooseFromIntent )
			TabJsonUtils.addMenuItems(contextMenuBuilder);

	}
	
	@Override
	public final void populateActionMenu(MenuBuilder2 actionMenuBuilder) {
		
		// Add the options menu items
		actionMenuBuilder.add(2131298133,null,		2131231247,ActionPlacement.BOTTOM,null);
		actionMenuBuilder.add(2131297275,null,		2131231197,ActionPlacement.BOTTOM,null).setOnLongClick(new ChordSelectionCallback(this,0));
		actionMenuBuilder.add(2131296741,null,		2131231316,ActionPlacement.BOTTOM,null);
		actionMenuBuilder.add(2131296718,null,		2131231262,ActionPlacement.BOTTOM,null).setOnLongClick(new ChordSelectionCallback(this,1));
		
		MenuItemInfo contextMenu = createContextMenu();
		contextMenu.addChild(2131298134,2131821154,2131231312);
		actionMenuBuilder.addItem( contextMenu );
		actionMenuBuilder.add(2131298233,null,2131231269,ActionPlacement.BOTTOM,false).checkable = new ClickListener(0,this);
		actionMenuBuilder.add(2131296710,null,	2131231169,ActionPlacement.BOTTOM,null).setOnLongClick(new ChordSelectionCallback(this,2));
		actionMenuBuilder.add(2131297757,null,	2131231146,ActionPlacement.BOTTOM,null).setOnLongClick(new ChordSelectionCallback(this,3));
		
		// Removals run after super, so they can also reach items the base class adds.
		super.populateActionMenu(actionMenuBuilder);
		
		if( chooseFromIntent ) {
			actionMenuBuilder.removeById( 2131298210 );
			actionMenuBuilder.removeById( 2131297221 );
			actionMenuBuilder.removeById( 2131298237 );
			actionMenuBuilder.removeById( 2131298622 );
		}
		
		// The new item goes just after item 2131296683. If indexOfId yields -1, the +1 places it
		// at position 0.
		int indexOf = actionMenuBuilder.indexOfId(2131296683) + 1;
		MenuItemInfo menuItem = new MenuItemInfo(2131296448,2131820636,2131231115,ActionPlacement.HIDDEN);
		actionMenuBuilder.insertItem( indexOf, menuItem );
		MenuItemInfo subItem;
		// This submenu holds the same three entries as the popup opened for menu id 2131296361 in
		// accepts.
		subItem = new MenuItemInfo(2131297962,2131822539,2131231238,ActionPlacement.HIDDEN); menuItem.addSubItem(subItem); subItem.setToolbar();
		subItem = new MenuItemInfo(2131296384,2131820643,2131231148,ActionPlacement.HIDDEN); menuItem.addSubItem(subItem); subItem.setToolbar();
		subItem = new MenuItemInfo(2131296362,2131820637,2131231171,ActionPlacement.HIDDEN); menuItem.addSubItem(subItem); subItem.setToolbar();
	}

	
	@Override
	public final boolean accepts(int menuId) {
		// The search page gets the first chance at every id. If it accepts, the switch is skipped
		// and true is returned.
		if( ! this.chordSearchPage.accepts(menuId) ) {
			switch( menuId ) {
			case 2131296361:
				ArrayList<MenuItemInfo> menuInfoList = new ArrayList<MenuItemInfo>();
				ActionPlacement startup = ActionPlacement.HIDDEN;
				menuInfoList.add( new MenuItemInfo(2131297962,2131822539,2131231238,startup) );
				menuInfoList.add( new MenuItemInfo(2131296384,2131820643,2131231148,startup) );
				menuInfoList.add( new MenuItemInfo(2131296362,2131820637,2131231171,startup) );
				// The popup is anchored on the view bound to the same id in initContent.
				new PopupMenuBuilder(this,popupAnchor,menuInfoList,false).show();
				return true;
			case 2131296362:
				App.dialogs.startActivitySafely(this, ChordDictionaryActivity.class, null);
				return true;
			case 2131296384:
				String tuning = null;
				int[] frets = null;
				// With no current chord state, the custom chord editor opens with null frets and
				// tuning.
				if( getChordState() != null ) {
					frets = ArrayUtil.copyOf(getChordState().grip.frets);
					tuning = getChordState().chord.chord.name;
				}
				App.dialogs.openCustomChordWith(this,null,frets,null,tuning);
				return true;
			case 2131296959:
				String message;
				if( getChordState() != null ) {
					message = getChordState().chord.chord.variationName;
				}
				else {
					message = (String) chordSearchPage.chordAdapter.getSelectedItem();
				}
				// A blank name shows no dialog. Both paths break out of the switch and reach the
				// final return true.
				if( StringUtils.isNotBlank(message) ) {
					ActionClickListener3 clickListener = new ActionClickListener3(4,this,message);
					App.dialogs.showDialogWithTwoButtons(this,2131822432,App.getStringWithPlaceholder(R.string.deleteCustomChordQuestion, message), clickListener, null);
				}
				break;
			case 2131296741:
				// The task runs only through runIfPurchased with the CHORD_SIMPLIFICATION feature.
				App.dialogs.runIfPurchased(this, ProFeature.CHORD_SIMPLIFICATION, new TaskDispatcher(14,this));
				return true;
			case 2131297962:
				App.dialogs.sendEmail(this, getString(2131821792), getString(2131820928)+" "+getString(2131822538), App.getStringWithPlaceholders(2131821125, "", "").replace("#PLACEHOLDER3#", ""));
				return true;
			case 2131297757:
				final ChordInstance chord = AppContext.getInstance().getCurrentChord();
				App.logger.log("chord chosen: " + chord);
				
				// The result is written to AppContext before finishing, where the caller can read
				// it. With no current chord, only chordDefResult is set, to the default chord, and
				// chordInstanceResult is left unchanged.
				if( chord != null ) {
					AppContext.getInstance().chordInstanceResult = chord;
					AppContext.getInstance().chordDefResult = chord.chord.chord;
				}
				else {
					AppContext.getInstance().chordDefResult = AppContext.getInstance().getDefaultChord();
				}
				setResult(RESULT_OK);
				finishSelf();
				return true;
			default:
				return super.accepts(menuId);
			}
		}
		
		return true;
	}
	

	@Override
	public final void onPrepareWindow() {
		readIntentFlags(getIntent());
		
		chordSearchPage = new ChordChooseFragment(this);
		chordSearchPage.chooseActivity = this;
		
		chordGripPage = new ChordGripFragment(this);
	}
	
	@Override
	public final void onAfterResume() {
		// mode 1 shows the grip page
		if( AppContext.getInstance().chordCountMode != 1 ) {
			currentMode = chordSearchPage;
			this.chordGripPage.deactivate();
		}
		else {
			currentMode = this.chordGripPage;
			this.chordSearchPage.deactivate();
		}
		// Loading refreshes the screen, which sets up the current page: it is chosen first.
		loadData();
		currentMode.onPause();
		currentMode.activate();
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventSettingChanged(TaggedValue event) {
		int key = event.tag;
		switch( key ) {
		// The page switches only when the mode actually changed. The old page is deactivated
		// first, and the grip page refreshes its grips before it becomes active.
		case 50223:
				int mode = AppContext.getInstance().chordCountMode;
				if (mode != 1) {
					if (currentMode == chordSearchPage)
						return;
					currentMode.deactivate();
					currentMode = this.chordSearchPage;
				} else {
					if (currentMode == chordGripPage)
						return;
					currentMode.deactivate();
					this.chordGripPage.refreshGrips();
					currentMode = this.chordGripPage;
				}
				currentMode.activate();
			break;
		case 50730:
			// Grips are refreshed and redrawn only while the grip page is the active one.
			if( currentMode == chordGripPage ) {
				this.chordGripPage.refreshGrips();
				this.chordGripPage.updateUI();
			}
			break;
		case 50220:
			loadData();
			break;
		case 50240:
			onSettingChanged(key);
			break;
		default:
			super.onEventSettingChanged(event);
		}
	}
	
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// read out the extras
		handleIntentExtras(intent);
	}
	
	@Override
	public final void onPause() {
		// This deactivates the page that onAfterResume or the last mode change activated.
		currentMode.deactivate();

		super.onPause();
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig("https://help.example/docs/chords/chord-types/",2131820971, 50204);
	}

	@Override
	public final void finishFromBack() {
		// Back finishes with RESULT_CANCELED and no data, so the caller can tell it apart from a
		// confirmed choice.
		finishWithResult(null,RESULT_CANCELED);
	}
}
