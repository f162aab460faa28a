/*
 * Runs a set list: index points at the current entry, and Next and Previous actions move it and
 * open that entry, or end the run once it leaves the list. Opening an entry closes the previous
 * one, sends its MIDI open message, sends the entry and its file or song content through an active
 * leader sync service, and launches the screen for the entry's type. start attaches the controller
 * to an activity, adds the navigation buttons and starts a once-a-second tick; setActivity
 * detaches it. stopSetList sends the stop message, closes the last entry and resets the position,
 * while reset clears all run state.
 */
package unnamed;

import de.bravitro.droid.R;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListAction;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.util.JsonUtil;
import de.ralribex.model.Message;
import de.ralribex.model.MessageUI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import de.bravitro.droid.setlist.SetListActivity;
import de.bravitro.droid.setlist.SetListImageActivity;
import de.bravitro.droid.setlist.SetListPDFActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Starts / Ends the Set List
 *
 */
public final class SetListController extends MidiControllerBase implements View.OnTouchListener {
   public SetListActivity setListActivity;
   public SetList         setList;
   /**
    * Entry opened last; null before the first open and after a stop.
    */
   public SetListEntry    currentEntry;
   /**
    * Zero-based position in setList; it briefly reaches -1 or the list size before the run ends.
    */
   public int             index;
   /**
    * Run start in milliseconds; 0 leaves the elapsed time out of the title.
    */
   public long            startTime;
   /**
    * Set by Previous and cleared by Next, it picks the transition of the next attached activity.
    */
   public boolean         goingBack;
   public ActivityActionHandler touchHandler;
   public LayoutInflater  inflater;
   public SelectionGroup  wakeLock;
   
   @Override
   public boolean onSetListAction(SetListAction setListAction) {
      App.logger.debug("onSetListAction: "+setListAction); //$NON-NLS-1$
      // The base class gets the first chance to handle the action.
      if(super.onSetListAction(setListAction)) {
         return true;
      }
      switch(setListAction){
         case Next:
            handleNext();
            return true;
         case Previous:
            goingBack=true;
            index--;
            // Previous at the first entry makes index -1 and ends the run instead of opening
            // anything.
            if(index<0){
               finishOrStop();
            }else{
               openCurrentEntry();
            }
            return true;
         default:
            return false;
      }
   }
   
   @Override
   public SetListEntry getCurrentEntry() {
      return currentEntry;
   }   
   
   @Override
   public String getTitle(){
      StringBuilder sb=new StringBuilder();
      sb.append(App.getString(R.string.midiSetList));
      sb.append(" (");  //$NON-NLS-1$
      sb.append(index+1);
      sb.append("/");  //$NON-NLS-1$
      sb.append(setList.size());
      sb.append(")");  //$NON-NLS-1$
      sb.append("  -  ");  //$NON-NLS-1$
      // The elapsed time appears only once a start time is set, e.g. third of ten entries gives "
      // (3/10)  -  " after the label, then the time.
      if(startTime>0){
         long now=System.currentTimeMillis();
         long diff = startTime>0 ? (now-startTime) : 0;
         // Integer division truncates, so 125900 ms gives 125 seconds.
         int secs = (int)(diff / 1000L);
         sb.append(TimeUtils.formatMinutesSeconds(secs));
      }
      return sb.toString();
   }   
   
   @Override
   public void setActivity(BaseActivity activity){
      // Detaches whatever activity is passed: the wake lock group is disabled, the sync manager's
      // activity cleared and currentActivity set to null; a mismatch is only logged.
      if(currentActivity!=activity){
         App.logger.error("unregister unregistered Activity");
      }
      wakeLock.setEnabled(false);
      
      SetListSyncManager.getInstance().setListActivity=null;
      
      currentActivity=null;
   }
   
   @Override
   public void onAttachActivity(BaseActivity activity) {
      // The direction of the last move selects the transition used when the entry's activity
      // attaches.
      if(goingBack){
         activity.pendingTransition=2;
      }else{            
         activity.pendingTransition=1;
      }      
   }
   
   /** Starts over before a run: no entry open, moving forward, no start time, first position. */
   public void reset(){
      currentEntry=null;
      goingBack=false;
      startTime=0;
      index=0;
   }
   
   public void closeEntry(){
      // Sends the entry's MIDI close message, then finishes the entry's activity unless the
      // current activity is the set list screen itself.
      if(currentEntry!=null&&currentEntry.getMidiClose()!=null){
         sendMidiMessage(currentEntry.getMidiClose());
      }
      if(currentActivity!=null&&currentActivity!=setListActivity){
         currentActivity.finishSelf();
      }
   }   
   
   public void finishOrStop(){
      // Stops at once when interstitials are turned off or cannot be shown; otherwise the stop
      // runs as a SetListTask after the interstitial. Needs a current activity.
      if(AppModels.getSetList().skipInterstitial||!currentActivity.canShowInterstitial()){
         stopSetList();
      }else{
         currentActivity.showInterstitial(new SetListTask(this, 0));
      }
   }
   
   public void handleNext(){
      App.logger.debug("handleNext");
      goingBack=false;
      index++; 
      // Moving past the last entry (index 5 of 5 entries) records a success and ends the run.
      if(index>=setList.getEntries().size()){
         CampaignHelper.registerSuccess(2);
         finishOrStop();
      }else{
         openCurrentEntry();
      }
   }   
   
   public void runWithInterstitial(boolean start){
      // Without an attached activity neither the interstitial nor the task runs.
      if(currentActivity==null){
         return;
      }
      boolean showInterstitial=!AppModels.getSetList().skipInterstitial&&currentActivity.canShowInterstitial();
      // The start flag chooses which SetListTask runs, directly or after the interstitial.
      Runnable runnable = start ? new SetListTask(this, 1): new SetListTask(this, 2);
      
      if(showInterstitial){
         currentActivity.showInterstitial(runnable);
      }else{
         runnable.run();
      }
   }   
   
   
   public void openCurrentEntry(){
      BaseActivity context=setListActivity;
      App.logger.debug("handleStartActivity"); //$NON-NLS-1$
      // The old entry is closed first, so its MIDI close message goes out before the new open
      // message.
      if(currentEntry!=null){
         closeEntry();
      }
      currentEntry=null;
      if(setList!=null){
         List<SetListEntry> entries=setList.getEntries();
         // An index outside the list leaves currentEntry null, so nothing is sent or opened.
         if(NullSafeCollections.isValidIndex(index, entries)){
            currentEntry=setList.getEntries().get(index);
         }
      }
      if(currentEntry!=null){
         if(currentEntry.getMidiOpen()!=null){
            sendMidiMessage(currentEntry.getMidiOpen());
         }
         App.logger.debug("handleStartActivity entry: "+currentEntry); //$NON-NLS-1$
         SetListSyncManager at = SetListSyncManager.getInstance();
         SetListEntry be=currentEntry;
         WifiP2pController d = at.leaderService;
         // The entry goes out only through an active leader service; the message name depends on
         // the autoPlay setting.
         if(d != null && d.isActive() && be!=null){
            BaseActivity ohh=d.context;
            boolean pauseAllowed=AppModels.getSetList().autoPlay;
            String setListEntryS=JsonUtil.setListEntryToJson(be);
            String fileContent=null;
            switch(be.getSetListEntryType()){
               case Image:
               case PDF:
                  String reference=be.getReference();
                  String fileName=SetListFileUtils.getDisplayName(ohh, reference);
                  AudioSourceModel fr=new AudioSourceModel(ohh, null, fileName);
                  if(fr.exists()){
                     InputStream stream=null;
                     // Image and PDF files are read whole in 4096-byte chunks and sent as Base64;
                     // a read error is logged and the message goes out without content.
                     try {
                        stream = fr.openInputStream();
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();  
                        byte[] bytes=new byte[4096];
                        for(int i;(i=stream.read(bytes))!=-1;) { 
                            buffer.write(bytes, 0, i);
                        }
                        bytes = buffer.toByteArray();
                        
                        fileContent=MidiDeviceNames.toBase64(bytes);
                     } catch (Exception e) {
                        App.logger.error(e, "Error getBase64FileContent");
                     } finally {
                        if(stream!=null){
                           try {
                              stream.close();
                           } catch (IOException e) {
                              App.logger.error(e, "Error getBase64FileContent");
                           }
                        }
                     }
                  }else{
                     App.logger.warn("getBase64FileContent: cannot read, entry is sent without file content: "+fileName);
                  } 
                  break;
               case Song:
                  // Songs send their stored value from the SONG group instead of a file.
                  StoreDatabase xd=App.favoriteStore;
                  StoreGroup opGroup = StoreGroup.SONG;
                  fileContent=xd.getStoreEntryValue(opGroup, be.getName());
                  break;
               default:
                  break;
            }            
            Message msg=new Message(pauseAllowed ? "setListOpenAndStartSong" : "setListOpen", setListEntryS, fileContent);
            App.logger.debug("createOpenMessage: "+msg);
            at.sendMessage(msg);
         }
         // After syncing, the entry's own screen is opened from the set list activity.
         switch(currentEntry.getSetListEntryType()){
            case Song:
               StoreDatabase xd=App.favoriteStore;
               StoreGroup opGroup = StoreGroup.NO_STORE_GROUP;
               String entryName=currentEntry.getName();
               SongItem fi=(SongItem) xd.storeHelper.findByName(entryName, 1500L);
               // A song not found in the store shows an error naming the entry instead of opening
               // a screen.
               if(fi!=null){
                  Song song=fi.getSong();
                  AppModels.applyStoreItem(StoreGroup.fromId(fi.uid), fi);
                  AppModels.getSongbook().song = song;
                  App.logger.debug("handleStartActivity startSongSetList");
                  App.dialogs.openSetListSong(context, AppModels.getSetList().autoPlay, false);
               }else{
                  String msg=App.getStringWithPlaceholder(R.string.noRepertoireEntry, currentEntry.getName());
                  DialogUtil.show(context, msg, false, MessageType.Error);
               }
               break;
            case Image:
               App.dialogs.startScaledActivity(context, SetListImageActivity.class, currentEntry.getReference(), 
                     currentEntry.getScaleFactor(), currentEntry.getScaleCenterX());
               break;
            case PDF:
               App.dialogs.launchScaledActivity(context, SetListPDFActivity.class, currentEntry.getReference(), 
                     currentEntry.getScaleFactor(), currentEntry.getScaleCenterX());
               break;
            case Break:
               App.dialogs.openBreak(setListActivity, AppModels.getSetList().fullScreen, AppModels.getSetList().autoPlay, currentEntry.getDuration(), currentEntry.getName(), currentEntry.getNote());
               break;
            case Note:
               App.dialogs.openNote(setListActivity, AppModels.getSetList().fullScreen, currentEntry.getName(), currentEntry.getNote());
               break;
            default:
               App.logger.error("Unknown SetListEntryType"); //$NON-NLS-1$
               break;
         }
      }
   }
   
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onMessage(MessageUI messageUI) {
      // Re-adjusts the margins of the next and previous buttons, or of the run button when there
      // is no previous button.
      if(MessageUI.isType(messageUI, "LayoutChanged")) {
         AppCompatActivity currentActivity2 = currentActivity;
         if(currentActivity2!=null) {
            FloatingActionButton fab=(FloatingActionButton)currentActivity2.findViewById(R.id.setlistNextFab);
            if(fab!=null){
               currentActivity.adjustFabMargin(fab);
            }
            fab=(FloatingActionButton)currentActivity.findViewById(R.id.setlistPrevFab);
            if(fab!=null){
               currentActivity.adjustFabMargin(fab);
            }else{
                fab=(FloatingActionButton)currentActivity.findViewById(R.id.setlistRunFab);
               if(fab!=null){
                  currentActivity.adjustFabMargin(fab);
               }      
            }
         }   
      }
   }
   
   @Override
   public boolean onTouch(View paramView, MotionEvent ev) {
      GestureHelper th=touchHandler;
      // Touches are consumed only when a touch handler is set and it consumes them.
      return th!=null &&  th.onTouch(paramView, ev);
   }
   
   
   public void start(final BaseActivity activityC, View angleContainer, boolean active){
      BaseActivity context=activityC;
      
      LayoutInflater inflater=this.inflater;
      
      // Attaches the controller to this activity; setActivity undoes it.
      currentActivity=context;
      
      SetListSyncManager.getInstance().attachContext(context);
      
      // Only a RemoteControlTarget activity gets a remote control listener and becomes the MIDI
      // sender.
      midiSender=context instanceof RemoteControlTarget ? (RemoteControlTarget)context : null;
      if(midiSender!=null){
         midiSender.setRemoteControlListener(new ActionDispatcher3(12, SetListController.this));
      }
      
      songNavigator.primary=ViewScroller.wrap(angleContainer);
      
      wakeLock.setEnabled(true);
      // Checking for an existing next button keeps a repeated start on the same activity from
      // inflating duplicate buttons.
      if(AppModels.getSetList().songNavBar&&currentActivity.findViewById(R.id.setlistNextFab)==null){
         ViewGroup parent=currentActivity.contentContainer;  
         inflater.inflate(R.layout.set_list_next_fab, parent, true);
         inflater.inflate(R.layout.set_list_prev_fab, parent, true);
         final FloatingActionButton nextFab=(FloatingActionButton)currentActivity.findViewById(R.id.setlistNextFab);
         nextFab.setAlpha(0.65f);
         nextFab.setImageDrawable(App.settingsStore.getTintedDrawableFromAttr(R.drawable.ic_next_track_white_24dp, R.attr.toolderColor));         
         nextFab.setOnClickListener(new ToggleClickListener(this, 0));

         final FloatingActionButton prevFab=(FloatingActionButton)currentActivity.findViewById(R.id.setlistPrevFab);
         prevFab.setAlpha(0.65f);
         prevFab.setImageDrawable(App.settingsStore.getTintedDrawableFromAttr(R.drawable.ic_prev_track_white_24dp, R.attr.toolderColor));
         prevFab.setOnClickListener(new ToggleClickListener(this, 1));
      }
      if(AppModels.getSetList().stopSpaceEnabled){
         // The run button needs a RemoteControlTarget, whose running state updateFabIcon reads.
         if(currentActivity instanceof RemoteControlTarget && currentActivity.findViewById(R.id.setlistRunFab)==null){
            ViewGroup parent=currentActivity.contentContainer;  
            inflater.inflate(R.layout.set_list_run_fab, parent, true);
            final FloatingActionButton runFab=(FloatingActionButton)currentActivity.findViewById(R.id.setlistRunFab);
            runFab.setAlpha(0.65f);
            runFab.setImageDrawable(App.settingsStore.getTintedDrawableFromAttr(R.drawable.ic_run_white_24dp, R.attr.toolderColor));
            runFab.setOnClickListener(new ToggleClickListener(this, 2));
         }
      }
      touchHandler.active=active;
      updateFabIcon();
      
      // Ticks the activity once a second on the main thread
      SetListHost tickReceiver=(SetListHost)activityC;
      DelayedRunnable2 tick=new DelayedRunnable2(21, tickReceiver);
      ActivityTicker ticker=new ActivityTicker();
      // A WeakReference lets the activity be collected after it closes, even while the ticker
      // still holds it.
      ticker.activityRef=new WeakReference<>(activityC);
      ticker.intervalMillis=1000L;
      ticker.action=tick;
      ticker.handler=new Handler(Looper.getMainLooper());
      ticker.cancelled=false;
      ticker.run();
   }
   
   public void sendMidiMessage(String midiMessage) {
      // Nothing is sent unless MIDI access is on and the message is not blank; the hex text is
      // parsed into commands for the input controller.
      if(AppModels.getSetList().midiAccess&&StringUtils.isNotBlank(midiMessage)){
         List messages = MidiDeviceNames.parseHexMessages(CollectionUtil.toSet(new String[]{midiMessage}));
         getInputController().sendCommands(messages);
      }
   }
   
   public void stopSetList() {
      App.logger.debug("stopSetList"); //$NON-NLS-1$
      ThemeUtil.unregister(this);
      closeControllers();
      // The list screen is moved to where the run stopped before index is reset.
      setListActivity.selectPosition(index);
      SetListSyncManager at = SetListSyncManager.getInstance();
      SetList bg=setList;
      WifiP2pController d = at.leaderService;
      // The stop message is sent only through an active leader service.
      if(d != null && d.isActive()){
         Message msg=SetListUtils.createStopMessage(bg);
         at.sendMessage(msg);
      } 
      
      // Close last entry
      closeEntry();
      
      App.prefsHelper=null;
      
      // With index back at 0, a later openCurrentEntry starts from the first entry.
      currentEntry=null;
      startTime=0;
      index=0;
   }
   
   public void updateFabIcon() {
      // The run button shows pause while the target runs and run otherwise; activities without
      // that button are left alone.
      if(currentActivity instanceof RemoteControlTarget){
         final RemoteControlTarget sa=(RemoteControlTarget)currentActivity;
         FloatingActionButton runFab=(FloatingActionButton)currentActivity.findViewById(R.id.setlistRunFab);
         if(runFab!=null){
            boolean running=sa.isRunning();   
            int rid= running ? R.drawable.ic_pause_circle_outline_white_24dp : R.drawable.ic_run_white_24dp;
            runFab.setImageDrawable(App.settingsStore.getTintedDrawableFromAttr(rid, R.attr.toolderColor));   
         }
      }
   }   
   
   public SetListController(BaseActivity context) {
      super(context);
   }
}
