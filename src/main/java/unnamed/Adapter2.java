package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.anychart.AnyChartView;

import de.ralribex.chords.model.ChordPadItem;
import de.ralribex.chords.model.ChordStructure;
import de.ralribex.chords.notepad.model.Note;
import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.chord.name.ChordNameActivity;
import de.bravitro.droid.chord.pad.ChordPadItemButton;
import de.bravitro.droid.cloud.CloudAuthenticationActivity;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.midi.recording.MidiRecorderCC;
import de.bravitro.droid.notepad.NotepadActivity;
import de.bravitro.droid.quiz.old.EarTrainingActivity;

import java.util.Objects;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class Adapter2 implements NoteChangeListener, InstanceSupplier, ContentQuery, CryptoEngine, PageChangeListener, ConnectionFailedCallback, Checkable2, MenuActivator, ChordStructureListener, DropListener, CredentialCallback {
   public static final SimpleMessageFactory EMPTY = new SimpleMessageFactory(1);
   public static volatile Adapter2 instance;

   public final int type;
   public Object target;

   /**
    * Double-checked locking on the volatile field builds at most one type-0 instance.
    */
   public static Adapter2 getInstance() {
      Adapter2 INSTANCE = instance;
      if (INSTANCE == null) {
         synchronized (Adapter2.class) {
            if ((INSTANCE = instance) == null) {
               INSTANCE = instance = new Adapter2(0);
            }
         }
      }
      return INSTANCE;
   }

   public static Adapter2 create(Context context, int styleResId) {
      // Fails fast on a zero style id, which obtainStyledAttributes cannot resolve.
      Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
      TypedArray array = context.obtainStyledAttributes(styleResId, StyleableAttrs.calendarItemStyle);
      int left = array.getDimensionPixelOffset(0, 0);
      // Style indexes are not in left-top-right-bottom order: top is index 2 and right is index 1.
      int top = array.getDimensionPixelOffset(2, 0);
      int right = array.getDimensionPixelOffset(1, 0);
      int bottom = array.getDimensionPixelOffset(3, 0);
      Rect rect = new Rect(left, top, right, bottom);
      ColorStateList backgroundColor = ColorResources.getColorStateList(context, array, 4);
      ColorStateList textColor = ColorResources.getColorStateList(context, array, 9);
      ColorStateList strokeColor = ColorResources.getColorStateList(context, array, 7);
      int strokeWidth = array.getDimensionPixelSize(8, 0);
      ShapeAppearance shapeAppearance = ShapeAppearance.builder(context, array.getResourceId(5, 0), array.getResourceId(6, 0)).build();
      // The TypedArray is recycled only after every attribute has been read from it.
      array.recycle();
      return new Adapter2(backgroundColor, textColor, strokeColor, strokeWidth, shapeAppearance, rect);
   }

   public Adapter2(int type, Object target){
      this.type = type;
      this.target = target;
   }

   /**
    * Type 1 builds a composite message factory; type 2 picks a node provider by SDK level; other
    * types leave target null.
    */
   public Adapter2(int type){
      this.type = type;
      switch (type) {
         case(1):{
            SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
            MessageFactory factory;
            try {
               // The descriptor factory is looked up by reflection, so a missing class falls back
               // to EMPTY.
               Class<?> clazz = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
               Method method = clazz.getDeclaredMethod("getInstance");
               Object o = method.invoke(null);
               factory = (MessageFactory) o;
            } catch (Exception ignored) {
               factory = EMPTY;
            }
            // DEFAULT comes first in the composite, ahead of the reflective factory.
            MessageFactory[] messageFactories = {SimpleMessageFactory.DEFAULT, factory};
            CompositeMessageFactory compositeMessageFactory = new CompositeMessageFactory();
            compositeMessageFactory.factories = messageFactories;
            Charset charset = ProtoCharsets.DEFAULT_CHARSET;
            this.target = compositeMessageFactory;
            break;
         }
         case(2):{
            // API 26 and later get the newer node provider.
            if (Build.VERSION.SDK_INT >= 26) {
               this.target = new NodeProviderApi26(this);
            }
            else {
               this.target = new NodeProviderBase(this);
            }
            break;
         }
      }
   }

   public Adapter2(Context context, Uri uri) {
      type = 22;
      // An unstable client can be null if no provider matches the uri; query and close then do
      // nothing.
      ContentProviderClient cpc = context.getContentResolver().acquireUnstableContentProviderClient(uri);
      target = cpc;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
      // A null client yields a null cursor rather than an exception.
      if (target == null) {
         return null;
      }
      try {
         return ((ContentProviderClient) target).query(
               uri,
               projection,
               "query = ?",
               selectionArgs,
               null,
               null);
      } catch (RemoteException e) {
         // A remote failure is logged and returned as null, so callers must handle a missing
         // cursor.
         Log.w("FontsProvider", "Unable to query the content provider", e);
         return null;
      }
   }

   @Override
   public void close() {
      if (target == null) {
         return;
      }
      ContentProviderClient cpc = (ContentProviderClient)target;
      // Closing prefers AutoCloseable, then executor shutdown, and falls back to release.
      if (cpc instanceof AutoCloseable) {
         try {
            ((AutoCloseable) cpc).close();
         } catch (Exception e) {
            // Checked close exceptions are rethrown unchanged without being declared.
            throw sneakyThrow(e);
         }
      }
      else if (cpc instanceof ExecutorService) {
         ExecutorUtils.shutdown((ExecutorService) cpc);
      }
      else {
         cpc.release();
      }
   }

   public NodeInfo getChildAt(int index){
      return null;
   }

   public NodeInfo getCount(int index){
      return null;
   }

   @Override
   public void onScrollStateChanged(int index){

   }

   @Override
   public void onIndexChanged(int index) {

   }

   @Override
   public void onNotesChanged(int index){
      ChordFragment fragment = (ChordFragment) target;
      fragment.process(fragment.pianoMain.getNotesActive(), null, null);
   }

   @Override
   public void onPageSelected(int index){

   }

   @Override
   public void refreshNotes(int index){
      ChordFragment fragment = (ChordFragment) target;
      fragment.process(fragment.pianoMain.getNotesActive(), null, null);
   }

   @Override
   public void onPageScrolled(int index, float progress){

   }

   /**
    * Each rect edge is validated before the shape appearance is stored as the target.
    */
   public Adapter2(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList rippleColor, int i, ShapeAppearance shapeAppearanceModel, Rect rect) {
      this.type = 8;
      Checks.checkValue(rect.left);
      Checks.checkValue(rect.top);
      Checks.checkValue(rect.right);
      Checks.checkValue(rect.bottom);
      this.target = shapeAppearanceModel;
   }

   @Override
   public boolean isEnabled() {
      CloudAuthenticationActivity cloudAuthenticationActivity = (CloudAuthenticationActivity) target;
      // Enabled when the current cloud is authenticated or no cloud is chosen; a null controller
      // disables it.
      if (cloudAuthenticationActivity.cloudController != null && cloudAuthenticationActivity.cloudController.currentCloud.isAuthenticated()) {
         return true;
      }

      return cloudAuthenticationActivity.cloudController != null && cloudAuthenticationActivity.cloudController.isNoCloud();
   }

   @Override
   public Boolean isVisible() {
      // Hidden only when a controller exists and reports no cloud.
      return ((CloudAuthenticationActivity) target).cloudController == null || !((CloudAuthenticationActivity) target).cloudController.isNoCloud();
   }

   @Override
   public void onDrop(String dataFormat, Object dragged, String mimeType, Object droppedOn) {
      // Type 10 reorders chord pad items; any other type reorders notes.
      if (this.type == 10) {

         ChordPadFragment fragment = (ChordPadFragment) target;

         ChordPadItem[] padItems = fragment.chordPad.getChordPadItems();
         // Items are matched by reference, not equals, so only the exact dragged object is found.
         Log2.get().debug("dropOn " + "dragged: " + dragged + ", droppedOn: " + droppedOn);
         int idxDragged = -1;
         if(ArrayUtil.isNotEmpty(padItems)) {
            for (int i = 0; i < padItems.length; i++) {
               if (padItems[i] == dragged) {
                  idxDragged = i;
                  break;
               }
            }
         }
         // Dropping an item on itself skips the swap but still rebuilds and selects.
         if (dragged != droppedOn){
            int idxDroppedOn = -1;
            if(ArrayUtil.isNotEmpty(padItems)) {
               for (int i = 0; i < padItems.length; i++) {
                  if (padItems[i] == droppedOn) {
                     idxDroppedOn = i;
                     break;
                  }
               }
            }

            // Example: dragged at 1 and dropped on 4 swaps those two slots, leaving the rest in
            // place.
            if (idxDroppedOn >= 0 && idxDragged >= 0) {
               if (ArrayUtil.isValidIndex(idxDroppedOn, padItems) && ArrayUtil.isValidIndex(idxDragged, padItems)) {
                  ChordPadItem tmpItem = padItems[idxDroppedOn];
                  padItems[idxDroppedOn] = padItems[idxDragged];
                  padItems[idxDragged] = tmpItem;
               } else {
                  Log2.get().error("Error exchanges: invalid pos");
               }
            }
         }
         // update items
         ChordPadItem selectItem = (ChordPadItem) dragged;
         // Drag listeners are cleared from old buttons before the rebuild replaces them.
         for (int i = 0; i < fragment.buttonLayout.getChildCount(); i++) {
            View view = fragment.buttonLayout.getChildAt(i);
            if (view instanceof ChordPadItemButton) {
               view.setOnDragListener(null);
            }
         }
         fragment.rebuildButtons();
         fragment.selectChordPadItem(selectItem);
      } else {
         NotepadActivity NotepadActivity = (NotepadActivity)target;
         NoteListAdapter adapter = NotepadActivity.adapter;
         // The moved note's new index drives both the list selection and the adapter's selected
         // index.
         int index = CollectionUtil.move(adapter.notes, (Note)dragged, (Note)droppedOn);
         adapter.notifyDataSetChanged();
         NotepadActivity.notesList.setSelection(index);
         NotepadActivity.adapter.setSelectedIndex(index);
         NotepadActivity.updateUI();
      }
   }

   @Override
   public void onChordStructureChanged(Scale scale, ChordStructure v2) {
      CircleOfFifthActivity CircleOfFifthActivity = (CircleOfFifthActivity)target;
      CircleOfFifthActivity.pianoView.setScale(scale);
      CircleOfFifthActivity.updateUI();
   }

   @Override
   public boolean isChecked() {
      // Type 9 is the chord name option, 18 quiz auto-continue; any other type reads the MIDI loop
      // flag.
      if (this.type == 9) {
         return AppModels.getChordName().allowInverse;
      } else if (this.type == 18) {
         return AppModels.getQuiz().autoContinue;
      } else {
         return AppModels.getMidiRecording().getBoolean("loop", false);
      }
   }

   @Override
   public void setChecked(boolean checked) {
      if (this.type == 9) {
         ChordNameActivity chordNameActivity = (ChordNameActivity)target;
         ChordNameSettings chordName = AppModels.getChordName();
         chordName.allowInverse = checked;
         chordName.notifyChanged(null);
         // The chord name is reprocessed at once so the toggled option shows.
         chordNameActivity.process(chordNameActivity.notes, chordNameActivity.chordOffsets, chordNameActivity.chordPositions);
      } else if (this.type == 18) {
         QuizSettings2 quiz = AppModels.getQuiz();
         quiz.autoContinue = checked;
         quiz.notifyChanged(null);
         ((EarTrainingActivity)target).trainingView.setAutoContinue(checked);
      } else {
         AppModels.getMidiRecording().setBoolean("loop", checked);
         // The loop flag is saved first; a running player, if any, is updated too.
         PlaybackPosition2 playbackPosition2 = ((MidiRecorderCC)target).player;
         if (playbackPosition2 != null) {
            playbackPosition2.loop = checked;
         }

      }
   }

   @Override
   public String toString() {
      if (this.type == 23) {
         String string = ((JSONObject)target).toString();
         // Throws if the JSON text is null.
         string.getClass();
         return string;
      } else {
         return super.toString();
      }
   }

   public boolean onExtra(int y, int x, Bundle arguments) {
      return false;
   }

   public Adapter2(BaseServiceClient target) {
      this.type = 6;
      // A null client fails here rather than at the first callback.
      Objects.requireNonNull(target);
      this.target = target;
   }

   @Override
   public void onIndexChanged(InAppMessagingResult inAppMessagingResult) {
      // On success the service request is retried with the scopes asked for before.
      if (inAppMessagingResult.isSuccess()) {
         ((BaseServiceClient)this.target).requestService(null, ((BaseServiceClient)this.target).requestedScopes);
      } else if (((BaseServiceClient)this.target).failureListener != null) {
         ((FailureListener)((BaseServiceClient)this.target).failureListener.target).onConnectionFailed(inAppMessagingResult);
      }
   }

   @Override
   public void onFailure(Object tex) {
      TextException textException = (TextException) tex;
      textException.getClass();
      // Failures are delivered only while the session is active; otherwise they are dropped.
      if (((SessionHandler) target).getState() instanceof ActiveState) {
         ((SessionHandler) target).deliver(new ResultFailure(textException));
         return;
      }
   }

   @Override
   public void onResult(Object co) {
      CredentialResponse credentialResponse = (CredentialResponse) co;
      credentialResponse.getClass();
      // Results, like failures, are dropped unless the session is active.
      if (((SessionHandler) target).getState() instanceof ActiveState) {
         ((SessionHandler) target).deliver(credentialResponse);
         return;
      }
   }

   @Override
   public Object createWithProvider(String algorithm) {
      // Providers are tried in this order; absent ones are skipped.
      String[] providerNames = new String[] {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
      ArrayList<Provider> availableProviders = new ArrayList<>();

      for (int i = 0; i < providerNames.length; ++i) {
         Provider p = Security.getProvider(providerNames[i]);
         if (p != null) {
            availableProviders.add(p);
         }
      }

      Exception exception = null;
      Iterator<Provider> provider = availableProviders.iterator();

      while (provider.hasNext()) {
         Provider p = provider.next();

         try {
            return ((ProviderInstanceFactory) this.target).create(algorithm, p);
         } catch (Exception ex) {
            // Only the first failure is kept as the cause.
            if (exception == null) {
               exception = ex;
            }
         }
      }

      // Also thrown when none of the named providers is installed, with a null cause.
      throw sneakyThrow(new GeneralSecurityException("No good Provider found.", exception));
   }

   @Override
   public Object newEnumSet() {
      Type r = (Type) target;
      // Only a parameterized type carries the element class needed by noneOf.
      if (!(r instanceof ParameterizedType)) {
         ErrorLog.fail(r, "Invalid EnumSet type: ");
         return null;
      }
      Type t = ((ParameterizedType)r).getActualTypeArguments()[0];
      if (t instanceof Class<?>) {
         return EnumSet.noneOf((Class) t);
      }
      ErrorLog.fail(r, "Invalid EnumSet type: ");
      return null;
   }

   public Measurer wrapSubscriber(Measurer subscriber) {
      // Relative corner sizes pass through; others are shifted by the negated offset.
      return (!(subscriber instanceof RelativeCornerSize)) ? new OffsetMeasurer(-((CornerOffsetSource) target).getOffset(), subscriber) : subscriber;
   }

   public void runScript(String script) {
      CallbackAdapter2 callbackAdapter = (CallbackAdapter2) ((AnyChartView) target).getJsListener();
      AnyChartView view = (AnyChartView) callbackAdapter.delegate;
      view.h_2.post(new ActionRunnable2(0, view, script));
   }

   public void playError(String error) {
      error = "Local playback error: "+error;
      AudioPlayerCC AudioPlayerCC = (AudioPlayerCC) target;
      // Errors after preparation, or with a known duration, are logged as errors; earlier ones
      // only as warnings.
      if (AudioPlayerCC.isPrepared() || (AudioPlayerCC.player != null && AudioPlayerCC.player.getDuration() > 0)) {
         App.logger.error(error);
      } else {
         App.logger.warn(error);
      }
   }

   public void setFailure(Exception e) {
      PendingFuture future = (PendingFuture) target;
      FailureValue failure = new FailureValue(e);
      // Only the first completion wins; a failure set after another result is ignored.
      if (FutureBase.atomicHelper.compareAndSetValue(future, null, failure)) {
         FutureBase.complete(future);
      }
   }

   public Adapter2(EditText target) {
      this.type = 19;
      this.target = new Transport(target, 12);
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

}
