package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.widget.Button;

import de.ralribex.chords.song.model.PlayerSelection;
import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.ImageButton;
import de.ralribex.model.Message;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;

/* Panel with player and control buttons */
public final class PlayerFragment extends FragmentBase {

  public ImageButton playPauseButton;
  
  public ButtonCC playButton;
  
  public Button tempoButton;
  
  public Button timeSignatureButton;
  
  public ImageButton optionsButton;

  /* The song providing tempo, time signature and drum pattern */
  public Song song;

  /* Maintain the Drum Machine locally */
  public DrumMachinePlayer drumPlayer;

  /* Maintain the Metronome locally */
  public MetronomePanel metronomePanel;

  /* Maintain the cursor over the song model items to traverse */
  public CircularCursor timingModel;
  
  public SongPanel songPanel;
  public SongEditorPanel editorPanel;
  public TimingController playState;


  public PlayerFragment(BaseActivity activity) {
     super(activity);
  }

  /**
   * Get the time signature 
   */
  public final String getTimeSignature() {
	  if( song != null && StringUtils.isNotBlank(song.getTimeSignature()) ) {
		  return song.getTimeSignature();
	  }
	  return "4/4";
	  
  }

  /**
   * Return the timing model of the current song in edit mode or if a song block is currently played
   * only the timing of the block is returned.
   * 
   * @return timingModel is stored in a field
   */
  public final CircularCursor getTimingModel() {
    SongEditorPanel holder = editorPanel;
    /* The editor's selection: a block, a line or an item */
    SongBlockTag current = holder.commands.selection;
    SongBlockLineItem item = null;
    if( current != null ) {
    	SongBlock currentBlock = current.getBlock();
    	if ( current.lineItem != null ) {
    		item = current.lineItem;
    	} else {
		    /* Without a line start with the first line of the block */
		    SongBlockLine line = current.getLine();
		    if ( line == null && NullSafeCollections.isNotEmpty(currentBlock.blockLines) ) {
		       line = currentBlock.blockLines.get(0);
		    }
		    /* Get first countable item */
		    if ( line != null ) {
		    	for (SongBlockLineItem lineItem : line.items) {
		    		if (lineItem.isCountable()) {
		    			item = lineItem;
		    			break;
		    		}
		    	}
		    }
		 }
    }
    if ( item == null ) {
    	 item = holder.lineEditor.findFirstChord();
    }

    View site = holder.view;
    SongBlock block = null;
    SongBlockTag siteTag;
    if( site != null && (siteTag = (SongBlockTag) site.getTag()) != null && siteTag.getBlock() != null ) {
    	block = siteTag.getBlock();
    }

    List<SongBlockLineItem> items = block != null ? block.getItemList() : holder.lineEditor.getItemList(); 
    List<TimingModelItem> timingModelItems = new ArrayList<>();
    int lastIndex = items.size() - 1;

    /* Beats per bar from the time signature */
    int signature = 4;
    String timeSignature = getTimeSignature();
    if( timeSignature != null &&  timeSignature.indexOf('/') > 0 ) {
    	try {
    		signature =  Integer.parseInt( timeSignature.substring(0, timeSignature.indexOf('/')) );
    	} catch( NumberFormatException e) {
           // signature stays 4
    	} catch( NullPointerException e) {
    		// signature stays 4
    	}
    }
    float beatsPerMs =  60000.0F 
    		/ (song != null ?  song.getTempo() : 60 ) 
    		* signature;

    int index = 0;
    int durationSum = 1;
    /* Calculate time for each countable item */
    for (SongBlockLineItem oneItem : items) {
      long duration; // in ms

      /* See if empty line can be ignored */
      if (SongLineEditor.emptyLineText.equals(oneItem.name) && index < lastIndex) {
        /* Add empty line entries to the time entry */
        durationSum = 0;
        for (int follow = index + 1; follow <= lastIndex; follow++) {
          SongBlockLineItem followingItem = items.get(follow);
          if (followingItem.isCountable()) {
            durationSum += followingItem.duration;
          } else {
            break;
          }
        }
        index++;
        continue;
      }

      if (oneItem.isCountable()) {

        /* Calculate time per item as the sum of item and following duration portion */
        duration =
            (int) (oneItem.duration * beatsPerMs / durationSum);
        TimingModelItem timingModelItem = new TimingModelItem();
        timingModelItem.item = oneItem;
        timingModelItem.duration = duration;
        timingModelItems.add(timingModelItem);
      }

      index++;
    }

    /* Find position of current item */
    int currentIndex = 0;
    for (TimingModelItem timingModelItem : timingModelItems) {
      if (timingModelItem.item == item) {
        break;
      }
      currentIndex++;
    }


    /* Without timing items there is nothing to play */
    if (CollectionUtil.isEmpty(timingModelItems)) {
      App.logger.error("Error getTimingModel: timingModelItems is empty");
      return timingModel;
    }

    if (currentIndex < 0 || currentIndex >= timingModelItems.size()) {
    	currentIndex = 0;
    }
    
    CircularCursor cursor = new CircularCursor();
    cursor.data = timingModelItems;
    // The loop setting (the player row's loop button): the song plays again from its start.
    cursor.wrapAround = AppModels.getSongWriter().wrapAround;
    cursor.index = currentIndex - 1;
    timingModel = cursor;

    return timingModel;
  }

  /**
   * The song was played to its end: no chord sounds on, the screen may lock again and the next
   * play scrolls to its first block anew.
   */
  public final void onTimingEnd() {
    host.getLifecycleHelper().releaseAllNotes();
    ThemeUtil.unlockScreen(this);
    editorPanel.scrolledParent = null;
  }

  /**
   * Stop all players
   */
  public final void stopAll() {
    ThemeUtil.unlockScreen(this);
    DrumMachinePlayer drumMachinePlayer = drumPlayer;
    if (drumMachinePlayer.getPlayer().settings.isRunning()) {
      drumMachinePlayer.stop();
    }
    MetronomePanel metronome = this.metronomePanel;
    if (metronome.isRunning()) {
      metronome.stop();
    }
    playState.stop();
  }

  /** 
   * Handle the selected menu items and buttons
   */
  @Override
  public final boolean accepts(int menuItemId) { 
	  	BaseActivity baseActivity = host;

	    switch (menuItemId) {
	    	
	    /* The song writer's player row sends its views' ids (SongWriterActivity.initContent) */
	    case R.id.buttonTimeSignature:
	    case 2131296578: {
	    	stopAll();
	    	/* Change the time signature */
	    	DialogCallback callback = new DialogCallback(1, this);
	    	String currentTimeSignature = getTimeSignature();
	    	FavoritesSelectionDialog dialog = new FavoritesSelectionDialog( baseActivity, 58000, R.string.title_time_signature, R.string.cancel, 7);
	    	dialog.data = currentTimeSignature;
	    	dialog.extra = callback;
	    	App.dialogs.showEditDialog( baseActivity, dialog, null);
	    	return true;
	    }		
	    case R.id.buttonTempo:
	    case 2131296622: {
	    	stopAll();
	    	/* Change the tempo */
	    	int currentTempo = song != null ? song.getTempo() : 60;
	    	ChordDrawPatternListener callback = new ChordDrawPatternListener( this );
			new ImageButtonItem(baseActivity, currentTempo, callback ).show();
			return true;
		}
	    case R.id.buttonEdit:
	    case 2131297861: {
		        switch( AppModels.getSongWriter().getPlayerSelection() ) {
		          case DrumMachine: {
		        	  ActionArgs actionArgs = new ActionArgs(baseActivity);
		        	  StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
		        	  actionArgs.execute(song.getDrumPattern(), new ChordDrawPatternListener(this));
		        	  return true;
		          }
		          case Metronome:
		        	  ActionSheet actionSheet = new ActionSheet( baseActivity, 8 );
		        	  App.dialogs.showInstanceDialog(baseActivity, actionSheet);
		        	  return true;
		          default:
		        	  return true;
		        }
		    }
	    case R.id.menuItemPlayerDrumMachine: {
	        PlayerSelection playerSelection = PlayerSelection.DrumMachine;
	        stopAll();
	        DisplaySettings songWriter = AppModels.getSongWriter();
	        songWriter.playerSelection = playerSelection;
	        songWriter.save(null);
	        onSetup();
	        return true;
	      }
	    case R.id.menuItemPlayerMetronome: {
	        PlayerSelection playerSelection = PlayerSelection.Metronome;
	        stopAll();
	        DisplaySettings songWriter = AppModels.getSongWriter();
	        songWriter.playerSelection = playerSelection;
	        songWriter.save(null);
	        onSetup();
	        return true;
	      }
	    case R.id.menuItemPlayerNothing: {
	        PlayerSelection playerSelection = PlayerSelection.Nothing;
	        stopAll();
	        DisplaySettings songWriter = AppModels.getSongWriter();
	        songWriter.playerSelection = playerSelection;
	        songWriter.save(null);
	        onSetup();
	        return true;
	      }
	    case R.id.buttonPlayPause:
	    case 2131298371: {
  	        if( playState.playing ) {
  	          stopAll();
  	        } else {
  	          DrumMachinePlayer drumMachinePlayer = drumPlayer;
  	          /* Lock screen if not already locked */
  	          ThemeUtil.lockScreen(this);
  	          SongLineEditor lineEditor = editorPanel.lineEditor;
  	          if (lineEditor.findFirstChord() == null) {
  	            App.dialogs.showToast(baseActivity, MessageType.Info, R.string.please_enter_chords);
  	          } else {
  	        	CircularCursor timingModel = getTimingModel();
  	            if (timingModel != null) {
  	            	editorPanel.timingModel = null;  
  	              playState.play(timingModel);
  	              switch( AppModels.getSongWriter().getPlayerSelection() ) {
  	                case DrumMachine:
  	                  Song drumSong = drumMachinePlayer.song;
  	                  if ( drumSong == null || drumSong.hasDrumPattern() == false ) {
  	                	ActionArgs actionArgs = new ActionArgs(baseActivity);
  	                	StoreGroup storeGroup = StoreGroup.NO_STORE_GROUP;
  	                    actionArgs.execute(song.getDrumPattern(), new ChordDrawPatternListener(this));
  	                    /* Listener will call method again */
  	                  } else {
	                      drumMachinePlayer.start();
  	                  }
  	                  break;
  	                case Metronome:
  	                  metronomePanel.start();
  	                  break;
  	                default:
  	              }
  	            }
  	          }
  	        }
  	      onSetup();
  	      return true;
  	    }
	    case R.id.buttonPlayerSetup:
	    case 2131298473: {
	          ArrayList<MenuItemInfo> choiceItils = new ArrayList<>();
	          choiceItils.add(new MenuItemInfo( R.id.menuItemPlayerDrumMachine, R.string.title_drum_machine,
	                  R.drawable.ic_machine, ActionPlacement.BOTTOM ));
	          choiceItils.add(new MenuItemInfo( R.id.menuItemPlayerMetronome, R.string.title_metronome,
	                  R.drawable.ic_metronome,  ActionPlacement.BOTTOM ));
	          choiceItils.add(new MenuItemInfo( R.id.menuItemPlayerNothing, R.string.jam,
	                  R.drawable.ic_stop,  ActionPlacement.BOTTOM));
	          choiceItils.add(new MenuItemInfo( R.id.buttonEdit, R.string.player_edit, null, ActionPlacement.BOTTOM));
	          PopupMenuBuilder menuSheet = new PopupMenuBuilder( baseActivity, optionsButton, choiceItils, false);
	          menuSheet.checkedItemId = PlayerMenus.toMenuId( AppModels.getSongWriter().getPlayerSelection() );
	          menuSheet.show(); 
	          return true;
	    }
	    }
	    return false;
  }
  
  /**
   * Update the playStop button depending on the player state
   */
  @Override
  public final void onSetup() {

    /* Fast access for playing status */
    boolean isPlaying = playState.playing;

    /* Reset to start and invisible */
    timeSignatureButton.setVisibility(View.GONE);
    tempoButton.setVisibility(View.GONE);
    DrumMachinePlayer drumMachinePlayer = drumPlayer;
    drumMachinePlayer.view.setVisibility(View.GONE);
    MetronomePanel metronome = this.metronomePanel;
    metronome.setShow(false);
    optionsButton.setVisibility(View.GONE);
	  
	switch( AppModels.getSongWriter().getPlayerSelection() ) { 
      case DrumMachine: 
    	  /* Drum machine controller is visible only for the drum machine*/
    	  drumMachinePlayer.view.setVisibility(View.VISIBLE);
      break;
      case Metronome:
    	/* Show metronome */
        metronome.setShow(true);
        metronome.refresh();
      break;
      default:
  	  break;
    }

    /* Show time signature and tempo */
    if ( isPlaying == false ||  AppModels.getSongWriter().getPlayerSelection() == PlayerSelection.Nothing )
    {
        timeSignatureButton.setText(getTimeSignature());
	    tempoButton.setText( String.valueOf(song != null ?  song.getTempo() : 60 ));
		optionsButton.setVisibility(View.VISIBLE);
	    timeSignatureButton.setVisibility(View.VISIBLE);
	    tempoButton.setVisibility(View.VISIBLE);
    } else {
	    playPauseButton.setImageDrawable( App.settingsStore.getDrawable(R.drawable.ic_stop_selected) );
    }

    /* Set the center button image */
    playButton.refresh();

    /* Set start stop button */
    playPauseButton.setImageDrawable( App.settingsStore.getDrawable( isPlaying ? 
    		R.drawable.ic_stop_selected : R.drawable.ic_play));
  }

  @Override
  public final void onResume() {
    DrumMachinePlayer drumMachinePlayer = drumPlayer;
    drumMachinePlayer.refreshView();
    MetronomePanel metronome = this.metronomePanel;
    metronome.stop();
    switch( AppModels.getSongWriter().getPlayerSelection() ) {
      case DrumMachine:
        drumMachinePlayer.prepareMachine();
        return;
      case Metronome:
        metronome.loadSettings();
        return;
      default:
        return;
    }
  }

  @Override
  public final void onPause() {
    drumPlayer.stop();
    metronomePanel.stop();
    playState.stop();
  }

  @Subscribe
  public void onMessage(Message message) {
	  
    TimingController player = this.playState;

    if( "songBlockModification".equals(message.getType()) && player.playing ) {
    	App.logger.info("onMessage: Restart Player because of modification: "+message.getContent() );
        if ( player.playing ) {
        	player.stop();
        }
        /* Play again with the timing of the modified song */
        CircularCursor cursorTiming = getTimingModel();
        if (cursorTiming != null) {
          player.play( cursorTiming);
        }
    }
  }

}
