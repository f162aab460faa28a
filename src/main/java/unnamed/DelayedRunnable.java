/*
 * A Runnable that performs one deferred action picked by kind, casting target to the type that
 * case expects and reading or changing that object's state. Cases range from starting media
 * queries and file scans, through tearing down the metronome service and building export text, to
 * querying NTP servers, running animations and opening editors or pickers. A kind with no matching
 * case does nothing, and a target of the wrong type makes the cast throw ClassCastException. Both
 * fields are final, so each run repeats the same action on the same target.
 */
package unnamed;

import de.bravitro.droid.R;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import de.ralribex.chords.notepad.model.Note;
import de.bravitro.droid.metro.MetronomeActivity;
import de.bravitro.droid.metro.MetronomeCC;
import de.bravitro.droid.metro.MetronomeService;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.pdf.PDFActivity;
import de.bravitro.droid.quiz.old.QuizView;
import de.bravitro.droid.scale.ScaleFretboardActivity;
import de.bravitro.droid.scale.ScalePatternOverviewActivity;
import de.bravitro.droid.setlist.SetListActivity;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedList;

public final class DelayedRunnable
    implements Runnable {
  /**
   * Selects the switch case that run executes.
   */
  public final int kind;

  /**
   * Object each case casts and acts on; its required type depends on kind.
   */
  public final Object target;

  public DelayedRunnable(int kind, Object target){ this.kind=kind; this.target=target; }

  @Override
  public final void run(){
    int kind=this.kind; Object target=this.target;
    switch(kind){
      case 0: {
        // Stores a fresh enabled query on the controller, then starts it by taskType: 1 audio, 3
        // video, 2 files, 4 images. Any other type only stores the query.
        TaskController tn=(TaskController)((ImportTask) target).owner;
        BaseActivity host=tn.host;
        MediaQuery query=new MediaQuery(tn.currentName);
        query.enabled=true;
        tn.query=query;
        int taskType=tn.taskType;
        if(taskType==1){
          PdfLoader.queryAudio(host,query,true);
        }
        else if(taskType==3){
          PdfLoader.queryVideos(host,query,true);
        }
        else if(taskType==2){
          PdfLoader.queryFiles(host,query,null,true);
        }
        else if(taskType==4){
          PdfLoader.queryImages(host,query,true);
        }
        break; }
      case 1: {
        // Recursively collects files matching the extensions under every storage directory, turns
        // them into absolute paths and hands them to scanMediaFiles with the same processor. If
        // nothing is found, the path list is empty.
        MediaScanTask gs=(MediaScanTask) target;
        BaseActivity activity=gs.activity;
        String[] f=gs.extensions;
        ActionDispatcher2 processor=new ActionDispatcher2(24,gs);
        ArrayList<File> dirs=FileUtils.getStorageDirs(activity);
        MusicFileFilter filter=new MusicFileFilter(f,processor);
        for( File d:dirs ) {
          FileUtils.listFilesRecursive(d,filter,true);
        }
        ArrayList<String> paths=new ArrayList<>();
        if(NullSafeCollections.isNotEmpty(filter.foundFiles)){
          for( File file:(ArrayList<File>) filter.foundFiles ){
            paths.add(file.getAbsolutePath());
          }
        }
        PdfLoader.scanMediaFiles(activity,paths,processor);
        break; }
      case 2: {
        MetronomeActivity metronomeActivity=(MetronomeActivity)target;
        metronomeActivity.startMetronome();
        break; }
      case 3: {
        MetronomeCC metronomeCC = (MetronomeCC)target;
        metronomeCC.updateUI();
        break; }
      case 4: {
        MetronomeService metronomeService=(MetronomeService)target;
        // Teardown order: stop the ticks, silence the shared player, release keepAlive, then
        // cancel the notification.
        metronomeService.metronome.handler.removeCallbacks(metronomeService.metronome.tickRunnable);
        ChordPlayer player=App.metronome;
        player.stopActiveNote(player.getSynth());
        metronomeService.keepAlive.release();
        NotificationManager notificationManager=metronomeService.notificationManager;
        if(notificationManager!=null) notificationManager.cancel(R.id.metronome);
        // Unless the service was destroyed, its activity is relaunched, with a positive start
        // delay written as formatted text into the "text" extra. stopSelf runs in both cases.
        if(!metronomeService.destroyed){
          if(metronomeService.startDelay>0){
            Bundle b=(Bundle) metronomeService.metroCommand.extras;
            if(b!=null) b.putString("text",MetronomeSoundHelper.formatTime(metronomeService.getApplicationContext(),metronomeService.startDelay));
          }
          AppContext2 metroCommand=metronomeService.metroCommand;
          ((ContextWrapper)metroCommand.context).startActivity(metroCommand.buildIntent());
        }
        metronomeService.stopSelf();
        break; }
      case 5: {
        MidiSenderState midiSenderState= (MidiSenderState) target;
        midiSenderState.flush();
        break; }
      case 6: {
        NoteListAdapter noteListAdapter = (NoteListAdapter)target;
        noteListAdapter.notifyDataSetChanged();
        break; }
      case 7: {
        NotepadActivity notepadActivity=(NotepadActivity)target;
        File notepadFolder=FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(),"notepad");
        // The selected index is saved to the notepad model before the dialog opens.
        AppModels.getNotepad().selectedIndex=notepadActivity.adapter.selectedIndex;
        MultiRoleHolder listener=new MultiRoleHolder(26,notepadActivity);
        String title=App.getString(2131822482);
        VoiceRecordDialog dialog=new VoiceRecordDialog(notepadActivity,title,new int[]{4});
        // Recordings go to a "notepad" subfolder of the external files directory, which is created
        // when absent.
        dialog.outputDir=notepadFolder;
        dialog.notepadCallback=listener;
        dialog.handler=new Handler(Looper.getMainLooper());
        dialog.timerTask=new TaskRunner4(22,dialog);
        dialog.iconResId=2131231288;
        dialog.message=App.getString(2131822483);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveTextRes(2131822987);
        dialog.setNegativeTextRes(2131820873);
        dialog.show();
        break; }
      case 8: {
        ImportTask gs=(ImportTask)target;
        NotepadActivity notepadActivity=((NotepadActivity) gs.owner);
        // The title gets the notepad's name in single quotes when the name is non-null.
        gs.extra="braviTro " + notepadActivity.getString(2131822117);
        if (notepadActivity.notepad.getName()!=null){
          gs.extra=(String) gs.extra+" '"+notepadActivity.notepad.getName()+"'" ;
        }
        String title=(String) gs.extra;
        String lineSeparator=StringUtils.getLineSeparator();
        // Builds the title, a blank line, then numbered notes each followed by a blank line.
        // Example: notes A and B give title, blank, "1. A", blank, "2. B", blank, using the
        // platform line separator.
        StringBuilder sb=new StringBuilder();
        sb.append(title);
        sb.append(lineSeparator);
        sb.append(lineSeparator);
        int n = 1;
        for( Note note:notepadActivity.notepad.getNotes() ){
          sb.append(n);
          sb.append(". ");
          sb.append(note.getText());
          sb.append(lineSeparator);
          sb.append(lineSeparator);
          n++;
        }
        gs.data=sb.toString();
        break; }
      case 9: {
        TimeServerCheck j=(TimeServerCheck) target;
        String[] hostName=TimeServerCheck.ntpServers;
        // Tries the first four server names in order and stops at the first that answers; each try
        // is one UDP request on port 123 with a one-second receive timeout.
        for(int index=0; index<4; index++){
          String host=hostName[index];
          long t0 =System.currentTimeMillis();
          SntpClient client=j.client;
          boolean success;
          DatagramSocket socket=null;
          try {
            socket=new DatagramSocket();
            socket.setSoTimeout(1000);
            InetAddress address=InetAddress.getByName(host);
            byte[] buffer=new byte[48];
            DatagramPacket request=new DatagramPacket(buffer,48,address,123);
            // NTP client request: version 3, mode 3
            buffer[0]=27;
            long requestTime=System.currentTimeMillis();
            long requestTicks=SystemClock.elapsedRealtime();
            long seconds=requestTime/1000L;
            long milliseconds=requestTime-seconds*1000L;
            // seconds between 1900 and 1970
            seconds+=2208988800L;
            // Writes the transmit seconds big-endian into bytes 40 to 43.
            buffer[40]=(byte)(seconds>>24);
            buffer[41]=(byte)(seconds>>16);
            buffer[42]=(byte)(seconds>>8);
            buffer[43]=(byte) seconds;
            // Converts milliseconds into the 32-bit binary fraction of a second: 500 ms gives
            // 2^31. Only its top three bytes are written.
            long fraction=milliseconds*4294967296L/1000L;
            buffer[44]=(byte)(fraction>>24);
            buffer[45]=(byte)(fraction>>16);
            buffer[46]=(byte)(fraction>>8);
            buffer[47]=(byte)(Math.random()*255.0);
            socket.send(request);
            socket.receive(new DatagramPacket(buffer,48));
            long responseTicks=SystemClock.elapsedRealtime();
            // The response wall time is the request time plus the monotonic elapsed ticks, so a
            // clock change during the round trip does not skew it.
            long responseTime=responseTicks-requestTicks+requestTime;
            socket.close();
            long originateTime=SntpClient.readTimeStamp(24,buffer);
            long receiveTime=SntpClient.readTimeStamp(32,buffer);
            // Adds the standard clock offset ((receive - originate) + (transmit - response)) / 2
            // to the local response time.
            client.ntpTime=responseTime+(SntpClient.readTimeStamp(40,buffer)-responseTime+(receiveTime-originateTime))/2L;
            // Pairs the computed time with the monotonic tick count at which it held.
            client.ntpTimeReference=responseTicks;
            success=true;
          } catch(Exception e) {
            Log.d("SntpClient","request time failed: "+e);
            success=false;
          } finally {
            if(socket!=null) socket.close();
          }
          // Overwritten on every attempt, so it reflects the last server tried.
          j.success=success;
          App.logger.info("requestTime to "+host+" took "+(System.currentTimeMillis()-t0)+" ms");
          if(j.success ) break;
        }
        break; }
      case 10: {
        IconTextOutputController iconTextOutputController= (IconTextOutputController) target;
        // An existing animator is ended, jumping to its final value, and restarted; otherwise a
        // 666 ms shake of decaying amplitude (20, 10, 5) is built.
        if(iconTextOutputController.shakeAnimator!=null){
          iconTextOutputController.shakeAnimator.end();
        }else{
          iconTextOutputController.shakeAnimator=ValueAnimator.ofFloat(0f,20f,-20f,20f,0f,10f,-10f,10f,0f,5f,-5f,5f,0f);
          iconTextOutputController.shakeAnimator.setDuration(666);
          iconTextOutputController.shakeAnimator.addUpdateListener(new ShakeUpdateListener(2,iconTextOutputController));
        }
        iconTextOutputController.shakeAnimator.start();
        break; }
      case 11: {
        PDFActivity pDFActivity=(PDFActivity) target;
        pDFActivity.applyScale();
        break; }
      case 12: {
        ChordPlayer chordPlayer=(ChordPlayer) target;
        chordPlayer.stopActiveNote(chordPlayer.getSynth());
        break; }
      case 13: {
        PracticeFragment practiceFragment=(PracticeFragment)target;
        AppNavigator.openPatternEditor(practiceFragment.host,null,null,null,null);
        break; }
      case 14: {
        ((ActionRunner)((ActionClickListener4)target).target).execute();
        break; }
      case 15: {
        MainThreadTask mainThreadTask= (MainThreadTask) target;
        HtmlSetListFragment htmlSetListFragment=mainThreadTask.listener;
        WebPrintJob printJob=new WebPrintJob(htmlSetListFragment.activity,htmlSetListFragment.setList.getName());
        // The print job loads the task's HTML with page settings, title and page numbers and
        // prints it automatically, with no callback.
        printJob.html=mainThreadTask.title;
        printJob.settings=mainThreadTask.pageSettings;
        printJob.pageIndex=htmlSetListFragment.pageIndex;
        printJob.callback=null;
        printJob.autoPrint=true;
        printJob.showTitle=true;
        printJob.showPageNumbers=true;
        printJob.loadPage();
        break; }
      case 17: {
        QuizView quizView=(QuizView)target;
        // Prepares the next quiz item, plays its note, then redraws the view.
        quizView.quiz.prepare();
        QuizView.playNote(quizView.quiz.currentNote);
        quizView.invalidate();
        break; }
      case 18: {
        ((Refreshable2)target).refresh();
        break; }
      case 19: {
        ScaleFretboardActivity scaleFretboardActivity=(ScaleFretboardActivity) target;
        AppNavigator.openPatternEditor(scaleFretboardActivity,scaleFretboardActivity.fretboardView.getTuning(),null,scaleFretboardActivity.fretboardView.getScale(), scaleFretboardActivity.fretboardView.getPattern());
        break; }
      case 20: {
        ScalePatternOverviewActivity scalePatternOverviewActivity=(ScalePatternOverviewActivity)target;
        Tuning tuning=AppContext.getInstrument().getTuning();
        Scale scale=scalePatternOverviewActivity.adapter.displaySettings;
        FingeringTable pattern=scalePatternOverviewActivity.adapter.patterns.getSelectedItem();
        AppNavigator.openPatternEditor(scalePatternOverviewActivity,tuning,null,scale,pattern);
        break; }
      case 21: {
        Reloadable vv=(Reloadable) target;
        vv.reload();
        break; }
      case 22: {
        PendingRequest pendingRequest=(PendingRequest)target;
        // The request is marked inactive before cancel runs.
        pendingRequest.active=false;
        pendingRequest.cancel();
        break; }
      case 23: {
        ClickListener clickListener=(ClickListener)target;
        // Builds a two-item popup (add to set, remove from set) anchored to the openSet view;
        // choices go to a dispatcher of kind 15.
        ArrayList<MenuItemInfo> list=new ArrayList<>();
        list.add(new MenuItemInfo(R.id.addToSet, 2131820624, 2131231230, ActionPlacement.BOTTOM));
        list.add(new MenuItemInfo(R.id.removeFromSet, 2131822680, 2131231230, ActionPlacement.BOTTOM));
        SetListActivity activity=((LeaderController) clickListener.target).activity;
        View anchor=activity.findViewById(R.id.openSet);
        PopupMenuBuilder popupMenuBuilder=new PopupMenuBuilder(activity, anchor, list, false);
        popupMenuBuilder.listener=new ActionDispatcher3(15,clickListener);
        popupMenuBuilder.show();
        break; }
      case 24: {
        VariationPicker variationPicker=(VariationPicker)target;
        // Refreshes the picker's items from the instrument's selected variations, then reloads and
        // updates it.
        String[] arr=AppContext.getInstrument().getSelectedVariations();
        variationPicker.setItems(ChordVariations.getVariationNamesWith(arr),arr);
        variationPicker.reload();
        variationPicker.updateUI();
        break; }
      case 25: {
        SectionTagItem sectionTagItem=(SectionTagItem)target;
        BaseActivity activity=sectionTagItem.context;
        // Opens the scale picker preselected with the display name of the scale held in the
        // section's filter.
        String scaleName=((Scale) ((ChordFilter)sectionTagItem.sectionValue).get()).info.displayName;
        ActionDispatcher3 listener=new ActionDispatcher3(19,sectionTagItem);
        AppNavigator.showScalePicker(activity, scaleName, listener);
        break; }
      case 26: {
        ((ActivityHolder)target).activity.updateUI();
        break; }
      case 27: {
        ((ActivityHolder)target).activity.updateUI();
        break; }
      case 28: {
        ActionArgs gs=(ActionArgs)((ShowcaseAdapterHolder)target).primary;
        // Runs the next queued action only when the queue held in primaryRef is non-empty.
        if(((LinkedList)gs.primaryRef).size() > 0){
          gs.runNextQueued();
        }
        break; }
    }
  }
}
