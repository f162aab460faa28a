/*
 * Generates a continuous tone at a frequency picked on seven digit wheels, held as an int in
 * hundredths of a hertz, so 44000 means 440.00 Hz. Frequencies that were played are collected in a
 * grid list that comes from and is saved back to the tone generator settings, and an intent can
 * fill that list from a preset: twelve notes or the strings of the current tuning. startTone
 * points the shared PlaybackState at a waveform and frequency, opens an AudioTrack and runs the
 * ToneAudioOutput on its own thread; stopTone ends it. updateUI writes the frequency onto the
 * wheels while wheelsReady is false, and wheel scrolling comes back through invoke to read them.
 * Calls run in order: initContent builds views and applies the launch intent, then onAfterResume
 * runs preparePreset.
 */
package de.bravitro.droid.tone;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import de.ralribex.droid.sound.AudioTrackPlayerView;
import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kankan.wheel.widget.WheelView;

import unnamed.AppContext;
import unnamed.WheelTextAdapter;
import unnamed.ItemActionHandler;
import unnamed.ToneListAdapter;
import unnamed.ItemLongClickHandler;
import unnamed.ToneAudioOutput;
import unnamed.ResourceConfig;
import unnamed.UrlUtils;
import unnamed.LanguageUtils;
import unnamed.NoteNames;
import unnamed.Callback2;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.NoteSettings;
import unnamed.Tuning;
import unnamed.ActionPlacement;
import unnamed.ArrayUtil;
import unnamed.PlaybackState;
import unnamed.EditorItemActionHandler;
import unnamed.ToneGeneratorRunnable;
import unnamed.ToneMenuAction;
import unnamed.EditorTab;
import unnamed.StoreGroup;
import unnamed.SettingsItem;
import unnamed.StringUtils;
import unnamed.NoteNotation;
import unnamed.BooleanUtils;
import unnamed.TaskRunner4;
import unnamed.ClickActionListener;
import unnamed.ActivityHelper;
import unnamed.MenuBuilder2;
import unnamed.EnumUtil;
import unnamed.App;
import unnamed.Waveforms;
import unnamed.TriangleWave;
import unnamed.SineWave;
import unnamed.SquareWave;
import unnamed.SawWave;

public class ToneGeneratorActivity
    extends BaseActivity
    implements AdapterView.OnItemClickListener, Callback2{

  public static final int INITIAL_MODE = 0;
  public AudioTrackPlayerView playerView;
  public DecimalFormat decimalFormat;
  /**
   * Raw list of Integer frequencies in hundredths of a hertz; it is the adapter's data and is
   * saved as the settings' events.
   */
  public List frequencies;
  /**
   * Current frequency in hundredths of a hertz; 44000 is 440.00 Hz and is also the fallback entry
   * for an empty list.
   */
  public int frequency = 44000;
  public TextView nameText;
  public TextView frequencyText;
  public ButtonCC playButton;
  public GridView gridView;
  public String title;
  public boolean playing;
  public NumberFormat numberFormat;

  public TextView noteText;

  public WheelView[] wheelViews;
  /**
   * False while updateUI sets the wheels from code, so invoke ignores those scroll events.
   */
  public boolean wheelsReady;
  public ToneListAdapter listAdapter;
  public boolean showAudioSignal;
  /**
   * One-shot preset from the intent; preparePreset consumes it and resets it to null.
   */
  public EditorTab preset;

  public PlaybackState toneGenerator;

  /**
   * Saves the new waveform, then restarts a playing tone so startTone picks the new wave, or only
   * redraws when stopped.
   */
  public static void applyWaveform(ToneGeneratorActivity activity, int waveform){
    NoteSettings toneSettings = AppModels.getToneGenerator();
    toneSettings.waveform = waveform;
    toneSettings.save(null);
    if(activity.playing){
      activity.stopTone();
      activity.startTone();
    } else{
      activity.updateUI();
    }
  }

  @Override
  public final int getHelpId(){
    return 51400;
  }

  /**
   * A stored waveform of 0 counts as unset and becomes 1; the change stays in memory and is not
   * saved here.
   */
  public static int getWaveform(){
    NoteSettings toneSettings = AppModels.getToneGenerator();
    if(toneSettings.waveform == 0){
      toneSettings.waveform = 1;
    }
    return toneSettings.waveform;
  }

  public final void preparePreset(){
    if(preset != null){
      // A preset starts from the default content item, whose name is set below to the preset's
      // name.
      getContentDelegate().openDefault();
      if(frequencies != null){
        frequencies.clear();
      } else{
        frequencies = new ArrayList();
      }
      switch(preset){
        case Notes:
          // Note numbers 48 to 59 are filled in order, twelve entries, matching the names used in
          // the title below.
          int lowNote = 48;
          for(int i = 0; i < 12; i++){
            double hz = NoteNames.getFrequency(lowNote + i);
            // Hertz are scaled to hundredths and truncated, so 261.6256 Hz is stored as 26162.
            int shz = (int)(hz * 100);
            frequencies.add(shz);
          }
          getContentDelegate().getCurrentItem().setName(getString(R.string.notes));
          break;
        case Tuning:
          Tuning tuning = AppContext.getInstance().getTuning();
          // Works on a copy of the tuning's string notes, each converted the same way as the notes
          // preset.
          int[] lineNotes = ArrayUtil.copyArray(tuning.strings);
          for(int note:lineNotes){
            double hz = NoteNames.getFrequency(note);
            int shz = (int)(hz * 100);
            frequencies.add(shz);
          }
          String name = getString(R.string.cST) + " - " + tuning.label;
          getContentDelegate().getCurrentItem().setName(name);
          break;
        default:
          App.logger.error("Error preparePreset with unknown preset: " + preset);
      }
      this.frequencies = frequencies;
    } else{
      // Without a preset the list is the stored one from the tone generator settings.
      this.frequencies = AppModels.getToneGenerator().getFrequencies();
    }
    // An empty list gets 440.00 Hz, so the last-entry lookup below always has an item.
    if(frequencies.isEmpty()){
      frequencies.add(44000);
    }
    // Title is the notes range, the tuning label, or a fixed string resource when no preset was
    // given.
    title =
        preset == EditorTab.Notes ? getString(R.string.notes) + ": " +
                                    NoteNotation.getNoteName(48) + " - " +
                                    NoteNotation.getNoteName(59) :
          (preset == EditorTab.Tuning ? (getString(R.string.cST) + ": " +
                                         AppContext.getInstance().getTuning().label) :
            getString(2131821677));
    listAdapter.setItems(frequencies);
    // The last entry becomes both the current frequency and the selected grid item.
    frequency = (Integer)frequencies.get(frequencies.size() - 1);
    listAdapter.setSelectedIndex(frequencies.size() - 1);
    wheelViews[0].requestFocus();
    // Cleared so a later resume takes the stored list instead of rebuilding the preset.
    preset = null;
  }

  public final void startTone(){
    // Set before refreshPresetList, which then adds the frequency about to play to the list.
    playing = true;
    refreshPresetList();

    // Hundredths back to hertz: 44000 becomes 440.0.
    double hz = frequency*1.0/100;
    int waveform = getWaveform();
    // Waveform ordinals 1, 2 and 3 pick square, saw and triangle; any other value plays the sine.
    switch(Waveforms.ordinal(waveform)){
      case 1:
        toneGenerator.currentWave = toneGenerator.square;
        break;
      case 2:
        toneGenerator.currentWave = toneGenerator.saw;
        break;
      case 3:
        toneGenerator.currentWave = toneGenerator.triangle;
        break;
      default:
        toneGenerator.currentWave = toneGenerator.sine;
    }
    toneGenerator.frequency = hz;
    // The sample counter restarts at zero for each new tone.
    toneGenerator.sampleIndex = 0L;

    ToneAudioOutput sequence = toneGenerator.output;
    // A track left from an earlier tone is stopped before a new one is made.
    if(sequence.audioTrack != null){
      sequence.stopPlayback();
    }
    try{
      // Streaming 16-bit mono PCM at 44100 samples per second on the music stream, with the buffer
      // size taken from the output's buffer length.
      AudioTrack t = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_MONO,
        AudioFormat.ENCODING_PCM_16BIT, sequence.buffer.length, AudioTrack.MODE_STREAM);
      sequence.audioTrack = t;
      t.play();
    } catch(Exception e){
      App.logger.logException(e);
      sequence.stopPlayback();
      updateUI();
      return;
    }
    // The output object is the thread's Runnable; its playbackThread keeps the reference.
    Thread ttGenThread = new Thread(sequence);
    sequence.playbackThread = ttGenThread;
    ttGenThread.start();

    updateUI();
  }

  public final void stopTone(){
    playing = false;
    ToneAudioOutput sequence = toneGenerator.output;
    sequence.stopPlayback();
    updateUI();
  }

  public final void updateFrequencyDisplay(){
    // The seven wheel digits are joined and parsed; wheels 0,0,4,4,0,0,0 give "0044000", which is
    // 44000, shown as 440.00 Hz.
    frequency =
        Integer.parseInt("" + wheelViews[0].getCurrentItem() + wheelViews[1].getCurrentItem() +
                         wheelViews[2].getCurrentItem() + wheelViews[3].getCurrentItem() +
                         wheelViews[4].getCurrentItem() + wheelViews[5].getCurrentItem() +
                         wheelViews[6].getCurrentItem());
    frequencyText.setText(numberFormat.format(frequency/100.0) + " Hz");

    // update note display
    String noteNames = " ";
    double freq = frequency*1.0/100;
    // Looks up the note nearest the frequency; the note line shows only a space unless both note
    // number and frequency are positive.
    int noteNum = NoteNames.getNoteNumber(freq);
    if(noteNum > 0 && freq > 0){
      double noteHz = NoteNames.getFrequency(noteNum);
      String noteName = NoteNames.getNoteName(noteNum);
      noteNames =
          noteName + " - " + numberFormat.format(noteHz) + " Hz (A4 " +
          numberFormat.format(NoteNames.a4Frequency) + " Hz)";
    }
    noteText.setText(Html.fromHtml(noteNames,App.chordEngine,null));
  }

  /**
   * The note line's click: the wheels move to the exact frequency of the note shown (the note
   * nearest the current frequency); a playing tone follows.
   */
  public final void tuneToNote(){
    double freq = frequency*1.0/100;
    int noteNum = NoteNames.getNoteNumber(freq);
    if(noteNum > 0 && freq > 0){
      // The note's frequency is rounded to the nearest hundredth, so 440.0 Hz gives exactly 44000.
      frequency = (int)Math.round(NoteNames.getFrequency(noteNum)*100);
      updateUI();
      if(playing){
        // A playing tone only gets the new frequency; it is not restarted.
        toneGenerator.frequency = frequency*1.0/100;
      }
    }
  }

  @Override
  public final int getCurrentMenuItemId(){
    return 2131298610;
  }

  // adds the current frequency to the list unless it is already there
  public final void refreshPresetList(){
    nameText.setText(title);
    // Integer equality decides membership, so a frequency already listed is not added twice.
    if(!frequencies.contains(frequency)){
      frequencies.add(frequency);
      // The list is capped at 50 entries by dropping the oldest one.
      if(frequencies.size() > 50){
        frequencies.remove(0);
      }
      listAdapter.setSelectedIndex(frequencies.size() - 1);
    }
    gridView.invalidateViews();
  }

  @Override
  public final int getTitleResId(){
    return 2131823314;
  }

  public final int getDrawerItemId(){
    return 2131298610;
  }

  @Override
  public final StoreGroup getStoreGroup(){
    return StoreGroup.TONE_GENERATOR;
  }

  @Override
  public final ItemActionHandler getContentDelegate(){
    // Created lazily on first use and reused afterwards.
    if(contentDelegate == null){
      contentDelegate = new EditorItemActionHandler(this, this, 11);
    }
    return contentDelegate;
  }

  @Override
  public final void updateUI(){
    super.updateUI();
    // The player view is handed to the generator only while it is shown; otherwise the generator
    // gets null.
    if(showAudioSignal){
      toneGenerator.playerView = playerView;
      playerView.setVisibility(View.VISIBLE);
    } else{
      toneGenerator.playerView = null;
      playerView.setVisibility(View.GONE);
    }
    if(playing){
      playButton.setText(Integer.valueOf(R.string.STOP));
      playButton.setIcon(R.drawable.ic_stop2_white_24dp);
    } else{
      playButton.setText(Integer.valueOf(R.string.START));
      playButton.setIcon(R.drawable.ic_play_arrow_white_24dp);
    }
    refreshPresetList();
    // The flag is cleared while the wheels are set from code, so invoke ignores those
    // changes.
    wheelsReady = false;
    // Pads to at least seven digits, so 44000 becomes "0044000" and wheel i is set to digit i.
    String formattedNumber = decimalFormat.format(frequency);
    for(int i = 0; i < wheelViews.length; i++){
      int val = Integer.parseInt(formattedNumber.substring(i, i + 1));
      wheelViews[i].setCurrentItem(val);
    }
    wheelsReady = true;
    // Reads the wheels back to redraw the frequency and note text.
    updateFrequencyDisplay();
  }

  @Override
  public final int getIconResId(){
    return 2131231200;
  }

  @Override
  public final boolean accepts(int id){
    NoteSettings toneSettings;
    switch(id){
      case R.id.deleteAll:
        // Clearing empties the list and saves it; updateUI then runs refreshPresetList, which adds
        // the current frequency back to the in-memory list.
        if(!frequencies.isEmpty()){
          frequencies.clear();
        }
        listAdapter.notifyDataSetChanged();
        toneSettings = AppModels.getToneGenerator();
        toneSettings.events = frequencies;
        toneSettings.save(null);
        updateUI();
        return true;
      case R.id.deleteEntry:
        int selectedToneParam = listAdapter.selectedIndex;
        // Removal happens only for a valid selection; afterwards the last entry is selected and
        // becomes current, and an emptied list leaves the frequency unchanged.
        if(selectedToneParam >= 0 && selectedToneParam < frequencies.size()){
          frequencies.remove(selectedToneParam);
          if(!frequencies.isEmpty()){
            listAdapter.setSelectedIndex(frequencies.size() - 1);
            frequency = (Integer)frequencies.get(frequencies.size() - 1);
          }
        }
        listAdapter.notifyDataSetChanged();
        toneSettings = AppModels.getToneGenerator();
        toneSettings.events = frequencies;
        toneSettings.save(null);
        updateUI();
        return true;
      case R.id.notes:
        // Both presets run through runOrDeferOnUnsaved with selector 0 for notes and 1 for tuning.
        runOrDeferOnUnsaved(new ToneGeneratorRunnable(this, 0));
        return true;
      case R.id.tP:
        runOrDeferOnUnsaved(new ToneGeneratorRunnable(this, 1));
        return true;

      case R.id.start:
        startTone();
        return true;
      case R.id.startStop:
        if(playing){
          stopTone();
        } else{
          startTone();
        }
        return true;

      case R.id.stop:
        stopTone();
        return true;
      default:
    }
    // Ids not handled here go to the base class.
    return super.accepts(id);
  }

  @Override
  public final void initContent(){
    setContentView(R.layout.activity_tone_generator);

    setGestureFlags(true, false, false, false);

    // Volume keys adjust the music stream that the tone plays on.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    // Seven zero-padded digits, one for each wheel.
    decimalFormat = new DecimalFormat("0000000");

    numberFormat = NumberFormat.getInstance(LanguageUtils.getAppLocale());
    // Exactly two fraction digits in the app locale, so 440 shows as 440.00 or 440,00.
    numberFormat.setMaximumFractionDigits(2);
    numberFormat.setMinimumFractionDigits(2);

    // One wave object per shape is created up front; startTone only switches currentWave between
    // them.
    PlaybackState state = new PlaybackState();
    state.triangle = new TriangleWave(19);
    state.sine = new SineWave(20);
    state.square = new SquareWave(20);
    state.saw = new SawWave(20);
    state.currentWave = state.sine;
    state.output = new ToneAudioOutput(state);
    toneGenerator = state;

    playButton = ((ButtonCC)findViewById(R.id.startStop));
    playerView = ((AudioTrackPlayerView)findViewById(R.id.audioSignal));
    nameText = ((TextView)findViewById(R.id.noteNames));
    gridView = ((GridView)findViewById(R.id.toneView));
    frequencies = AppModels.getToneGenerator().getFrequencies();

    listAdapter = new ToneListAdapter(this, this, frequencies);
    gridView.setAdapter(listAdapter);
    if(App.sensorHelper.isLargeScreen()){
      // On large screens grid columns are 130 dp wide, converted to pixels.
      int width = App.settingsStore.dpToPx(130.0F);
      gridView.setColumnWidth(width);
    }
    gridView.setOnItemClickListener(this);
    gridView.setOnItemLongClickListener(
      new ItemLongClickHandler(4, this));

    TextView separatorText = ((TextView)findViewById(R.id.sep));
    // The decimal separator is computed once from the default locale and cached in a static field.
    if(StringUtils.cachedText == null){
      DecimalFormatSymbols symbols = new DecimalFormatSymbols();
      StringUtils.cachedText = String.valueOf(symbols.getDecimalSeparator());
    }
    separatorText.setText(StringUtils.cachedText);
    frequencyText = ((TextView)findViewById(R.id.tV));
    Typeface font =
        Typeface.createFromAsset(getAssets(), "font/digital-7(mono).ttf");
    this.frequencyText.setTypeface(font);

    noteText = ((TextView)findViewById(R.id.noteText));

    View noteView = findViewById(R.id.noteView);
    boolean compactScreen = App.sensorHelper.isSmallScreen();
    // On small screens the note line, frequency text and note view are hidden.
    if(!compactScreen){
      // only on medium and large screens
      noteText.setMovementMethod(LinkMovementMethod.getInstance());
    } else{
      noteText.setVisibility(View.GONE);
      frequencyText.setVisibility(View.GONE);
      noteView.setVisibility(View.GONE);
    }

    // Tapping the note line snaps the frequency to that note.
    noteText.setOnClickListener(view -> tuneToNote());

    this.wheelViews = new WheelView[7];
    this.wheelViews[0] = ((WheelView)findViewById(R.id.wheel1));
    this.wheelViews[1] = ((WheelView)findViewById(R.id.wheel2));
    this.wheelViews[2] = ((WheelView)findViewById(R.id.wheel3));
    this.wheelViews[3] = ((WheelView)findViewById(R.id.wheel4));
    this.wheelViews[4] = ((WheelView)findViewById(R.id.wheel5));
    this.wheelViews[5] = ((WheelView)findViewById(R.id.wheel6));
    this.wheelViews[6] = ((WheelView)findViewById(R.id.wheel7));
    // Wheels wrap around only when the app store's wordCountEnabled flag is set.
    if(AppModels.appStore.wordCountEnabled){
      for(int i = 0; i < wheelViews.length; i++){
        this.wheelViews[i].setCyclic(true);
      }
    }
    // The first wheel offers only "0" and "1"; each later wheel uses StringUtils.DIGITS.
    String[] divDigits = { "0", "1" };
    for(int i = 0; i < wheelViews.length; i++){
      if(i > 0){
        divDigits = StringUtils.DIGITS;
      }
      WheelTextAdapter wheelAdapter = new WheelTextAdapter(this, divDigits);
      this.wheelViews[i].setViewAdapter(wheelAdapter);
      // Each wheel reports changes back to this activity through invoke (Callback2).
      this.wheelViews[i].addScrollingListener(this);
    }

    // The launch intent's parameters are read through the same path as later intents.
    onNewIntent(getIntent());
  }

  @Override
  public final void populateActionMenu(MenuBuilder2 builder){
    ActivityHelper.addToolbarButtons(this, builder);

    builder.addItem(R.id.notes, R.string.notes, R.drawable.ic_piano_black_24dp, ActionPlacement.HIDDEN, null);
    builder.addItem(R.id.tP, R.string.cST, R.drawable.ic_guitar_black_24dp, ActionPlacement.HIDDEN, null);

    // The five waveform items are checkable bottom actions, each handled by a ToneMenuAction with
    // its index 0 to 4.
    builder.addItem(R.id.triangle, null, R.drawable.ic_show_triangle_white_24dp, ActionPlacement.BOTTOM, Boolean.TRUE).checkable = new ToneMenuAction(this, 0);
    builder.addItem(R.id.saw, null, R.drawable.ic_show_saw_white_24dp, ActionPlacement.BOTTOM, Boolean.TRUE).checkable = new ToneMenuAction(this, 1);
    builder.addItem(R.id.square, null, R.drawable.ic_show_square_white_24dp, ActionPlacement.BOTTOM, Boolean.TRUE).checkable = new ToneMenuAction(this, 2);
    builder.addItem(R.id.sine, null, R.drawable.ic_show_sine_white_24dp, ActionPlacement.BOTTOM, Boolean.TRUE).checkable = new ToneMenuAction(this, 3);
    builder.addItem(R.id.noise, null, R.drawable.ic_show_noise_white_24dp, ActionPlacement.BOTTOM, Boolean.TRUE).checkable = new ToneMenuAction(this, 4);

    builder.addItem(R.id.startStop, R.string.START, R.drawable.ic_play_arrow_white_24dp, ActionPlacement.BOTTOM, null);

    builder.addItem(R.id.deleteAll, R.string.deleteAll, R.drawable.ic_playlist_remove_white_24dp, ActionPlacement.HIDDEN, null);
    builder.addItem(R.id.deleteEntry, R.string.deleteEntry, R.drawable.ic_playlist_remove_white_24dp, ActionPlacement.HIDDEN, null);

    super.populateActionMenu(builder);
  }

  @Override
  public final void onAfterResume(){
    // Runs after each resume so an intent's preset or the stored list is loaded into the grid.
    preparePreset();
  }

  @Override
  public final void invoke(){
    // Scroll events while updateUI sets the wheels are ignored; a playing tone takes the new
    // frequency without restarting.
    if(wheelsReady){
      if(playing){
        updateFrequencyDisplay();
        double hz = frequency*1.0/100;
        toneGenerator.frequency = hz;
      } else{
        updateFrequencyDisplay();
      }
    }
  }

  @Override
  public final void onItemClick(
      AdapterView parent,
      View itemView,
      int position,
      long id){
    // A grid click makes that entry current and selected, and updateUI moves the wheels to it.
    frequency = (int)frequencies.get(position);
    gridView.setSelection(position);
    listAdapter.setSelectedIndex(position);
    gridView.invalidateViews();

    updateUI();

    // A playing tone is restarted so the new frequency plays from sample zero.
    if(playing){
      stopTone();
      startTone();
    }
  }

  @Override
  public final void onNewIntent(Intent intent){
    super.onNewIntent(intent);
    if(intent.hasExtra("parameterString")){
      String params = intent.getExtras().getString("parameterString");
      // The parameterString extra is parsed as query parameters; blank keys or values are skipped
      // and unknown keys only logged.
      HashMap<String, String> paramList = UrlUtils.parseQueryParams(params);
      if(!paramList.isEmpty()){
        Set<Map.Entry<String, String>> paramEntry = paramList.entrySet();
        for(Map.Entry<String, String> entry:paramEntry){
          String param = entry.getKey();
          String value = entry.getValue();
          App.logger.debug("setParameter: %s=%s", param, value);
          if(StringUtils.isNotBlank(param) && StringUtils.isNotBlank(value)){
            switch(param){
              case "preset":
                preset =
                    EnumUtil.parseEnum(EditorTab.class, value, false);
                break;
              case "showAudioSignal":
                // showAudioSignal falls back to false when the value does not parse.
                showAudioSignal = BooleanUtils.parseBooleanOrDefault(value, false);
                break;
              default:
                App.logger.warn("setParameter unknown: %s=%s", param, value);
            }
          }
        }
      }
    }
  }

  @Override
  public final void onPause(){
    // Playback stops whenever the activity pauses, before the base class pause runs.
    stopTone();
    super.onPause();
  }

  @Override
  public final ResourceConfig createActivityInfo(){
    // Help info pairs the help page with the same title resource and help id as getTitleResId and
    // getHelpId.
    return new ResourceConfig("https://docs.example/tone-generator/tone-generator-overview/", 2131823314, 51400);
  }
}
