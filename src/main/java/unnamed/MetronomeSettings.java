/*
 * Metronome preferences kept in public fields and persisted through PrefixedSettings under short
 * string keys. setDefaults fills every field. readSettings loads each value with the current field
 * as fallback, applying clamps and mutual exclusions as it goes. writeSettings stores every field
 * and commits. The loading flag is set for the length of a read, so writeSettings called meanwhile
 * writes nothing. The two schedules are LoopMarker objects stored as text.
 */
package unnamed;

public final class MetronomeSettings extends PrefixedSettings {

   public int backlightTimeout;
   public int backlightBrightness;
   public boolean backgroundFlag;
   public DisplayMode wakeLockMode;
   public boolean countInEnabled;
   public boolean dimEnabled;
   public boolean flashVisible;
   public boolean jumpBackFromAlarm;
   public boolean muteEnabled;
   public boolean vibrateInput;
   public int volume;
   public boolean stateBlink;
   public int stateLevel;
   public int stateBeepLevel;
   public int volumeStep;
   public boolean tapAllowed;
   public int timeout;
   public boolean accentFirst;
   public boolean autoStop;
   public boolean automatic;
   public boolean basicMode;
   public boolean compact;
   public boolean enabled;
   public boolean hidePanel;
   public boolean keepScreenOn;
   public boolean largeDisplay;
   public boolean panelVisible;
   public boolean soundFeedback;
   public boolean speakCount;
   public boolean visualFeedback;
   public static final int[] KEY_CODES = new int[]{113, 1036, 1035, 123, 1069, 8, 1052, 1075, 1042, 1056, 1049, 1057, 15, 9, 127, 1039, 1067, 1060, 1065, 1050, 1048, 1076, 1074, 1072, 1068, 1061, 1064, 1066, 1043, 1041, 1077, 1070, 12, 117, 1047, 1045, 10, 1078, 1062, 1080, 1079, 1063, 1046, 1081, 1044, 1053, 1051, 1059, 1073, 1071, 1037, 1038, 1040, 1055, 114, 118, 116, 1054, 124, 112, 14, 11, 1058, 115, 13};
   /**
    * These shared markers are the fallback schedules, installed lazily by the getters and by
    * setDefaults.
    */
   public static final LoopMarker DEFAULT_SCHEDULE = new LoopMarker(1068, 53, 50);
   public static final LoopMarker ALT_SCHEDULE = new LoopMarker(1069, 45, 50);
   public LoopMarker inSchedule;
   public LoopMarker outSchedule;

   /**
    * A null in-schedule is replaced with DEFAULT_SCHEDULE, so both read and write always have a
    * marker to turn into text.
    */
   public LoopMarker getInSchedule() {
      if(this.inSchedule == null) {
         this.inSchedule = DEFAULT_SCHEDULE;
      }

      return this.inSchedule;
   }

   /**
    * Same lazy fallback as getInSchedule, using ALT_SCHEDULE.
    */
   public LoopMarker getOutSchedule() {
      if (this.outSchedule == null) {
         this.outSchedule = ALT_SCHEDULE;
      }
      return this.outSchedule;
   }

   public MetronomeSettings(String spPrefix, Object appContext) {
      super(spPrefix, appContext);
   }

   @Override
   public void writeSettings() {
      // Returns at once while readSettings is running, so fields half loaded from storage are
      // never saved.
      if (this.loading) {
         return;
      }
      this.beginWrite();
      String key = "mbackg";
      boolean flag = this.backgroundFlag;
      this.putBoolean(key, flag);
      int value = this.backlightBrightness;
      // putInt takes the value before the key, the reverse of putBoolean and putString.
      this.putInt(value, "mbt");
      LoopMarker schedule = this.getInSchedule();
      String text = LoopMarker.toText(schedule);
      this.putString("mbsi", text);
      value = this.backlightTimeout;
      this.putInt(value, "mbpm");
      DisplayMode mode = this.wakeLockMode;

      // A null wake-lock mode is saved as Dim's name, the same fallback the read path uses.
      String modeName = mode != null ? mode.toString() : null;
      if (mode == null) {
         mode = DisplayMode.Dim;
         modeName = mode.toString();
      }

      this.putString("mbwl", modeName);
      key = "mCntIn";
      flag = this.countInEnabled;
      this.putBoolean(key, flag);
      key = "mdim";
      flag = this.dimEnabled;
      this.putBoolean(key, flag);
      key = "m_flsV";
      flag = this.flashVisible;
      this.putBoolean(key, flag);
      key = "mjfba";
      flag = this.jumpBackFromAlarm;
      this.putBoolean(key, flag);
      key = "mm";
      flag = this.muteEnabled;
      this.putBoolean(key, flag);
      schedule = this.getOutSchedule();
      text = LoopMarker.toText(schedule);
      this.putString("mobsi", text);
      key = "mvi";
      flag = this.vibrateInput;
      this.putBoolean(key, flag);
      value = this.volume;
      this.putInt(value, "mvol");
      key = "msta";
      flag = this.stateBlink;
      this.putBoolean(key, flag);
      value = this.stateBeepLevel;
      this.putInt(value, "mstBapl");
      value = this.volumeStep;
      this.putInt(value, "mstbppl");
      value = this.stateLevel;
      this.putInt(value, "mstl");
      key = "mta";
      flag = this.tapAllowed;
      this.putBoolean(key, flag);
      value = this.timeout;
      this.putInt(value, "mtt");
      this.putBoolean("mAccF", this.accentFirst);
      this.putBoolean("mAStp", this.autoStop);
      this.putBoolean("mAuto", this.automatic);
      this.putBoolean("mBsc", this.basicMode);
      this.putBoolean("mCmpct", this.compact);
      this.putBoolean("mEnbl", this.enabled);
      this.putBoolean("mHdPnl", this.hidePanel);
      this.putBoolean("mKpScr", this.keepScreenOn);
      this.putBoolean("mLrgD", this.largeDisplay);
      this.putBoolean("mPnlV", this.panelVisible);
      this.putBoolean("mSndFb", this.soundFeedback);
      this.putBoolean("mSpkC", this.speakCount);
      this.putBoolean("mVisFb", this.visualFeedback);
      this.commit();
   }

   @Override
   public void setDefaults() {
      // Gives every field a value, including both schedules, so the getters need no substitution
      // right after defaults are set.
      this.backlightTimeout = 120;
      this.backlightBrightness = 40;
      this.backgroundFlag = false;
      this.wakeLockMode = DisplayMode.Dim;
      this.countInEnabled = false;
      this.dimEnabled = false;
      this.flashVisible = false;
      this.muteEnabled = false;
      this.vibrateInput = false;
      this.jumpBackFromAlarm = true;
      this.volume = 127;
      this.inSchedule = DEFAULT_SCHEDULE;
      this.outSchedule = ALT_SCHEDULE;
      this.stateBlink = false;
      this.stateLevel = 10;
      this.stateBeepLevel = 10;
      this.volumeStep = 2;
      this.tapAllowed = false;
      this.timeout = 300;
      this.accentFirst = true;
      this.autoStop = false;
      this.automatic = false;
      this.basicMode = false;
      this.compact = false;
      this.enabled = true;
      this.hidePanel = false;
      this.keepScreenOn = true;
      this.largeDisplay = false;
      this.panelVisible = true;
      this.soundFeedback = false;
      this.speakCount = false;
      this.visualFeedback = false;
   }

   @Override
   public void readSettings() {
      this.loading = true;
      this.startRead();
      String key = "mbackg";
      boolean flag = this.backgroundFlag;
      this.backgroundFlag = flag = this.getBoolean(key, flag);
      // Background excludes mute and vibrate. Clearing them here also changes the fallback used
      // when mm or mvi is absent. Example: stored mbackg true and mm true end with mute true and
      // background false, because the later mute step clears background.
      if (flag) {
         this.muteEnabled = false;
         this.vibrateInput = false;
      }

      this.afterRead(null);
      key = "mbt";
      int value = this.backlightBrightness;
      value = this.getInt(value, key);
      this.backlightBrightness = value;
      // Only a negative brightness is corrected, falling back to 40, and every other value is kept
      // as stored.
      if (this.backlightBrightness < 0) {
         value = 40;
         this.backlightBrightness = value;
      }

      this.afterRead(null);
      key = "mbsi";
      LoopMarker schedule = this.getInSchedule();
      String text = LoopMarker.toText(schedule);
      text = this.getString(key, text);
      // The stored text, or the current schedule's text when the key is absent, is parsed back
      // into a marker that replaces the field.
      LoopMarker parsed = LoopMarker.fromText(text);
      this.inSchedule = parsed;
      this.afterRead(null);
      key = "mbpm";
      value = this.backlightTimeout;
      value = this.getInt(value, key);
      this.backlightTimeout = value;
      this.afterRead(null);
      // The fallback text is the current mode's name, or Dim's name when no mode is set.
      DisplayMode mode = this.wakeLockMode;
      if (mode == null) {
         mode = DisplayMode.Dim;
      }

      key = "mbwl";
      DisplayMode defaultMode = DisplayMode.Dim;

      text = mode.toString();
      String modeName = this.getString(key, text);
      // A blank stored name maps to Dim. Any other name goes to EnumUtil.parse.
      this.wakeLockMode = !StringUtils.isBlank(modeName) ? EnumUtil.parse(DisplayMode.class, modeName, false) : defaultMode;
      this.afterRead(null);
      key = "mCntIn";
      flag = this.countInEnabled;
      this.countInEnabled = flag = this.getBoolean(key, flag);
      this.afterRead(null);
      key = "mdim";
      flag = this.dimEnabled;
      this.dimEnabled = flag = this.getBoolean(key, flag);
      // Dim carries the same exclusion as background, clearing mute and vibrate.
      if (flag) {
         this.muteEnabled = false;
         this.vibrateInput = false;
      }

      this.afterRead(null);
      key = "m_flsV";
      flag = this.flashVisible;
      this.flashVisible = flag = this.getBoolean(key, flag);
      this.afterRead(null);
      key = "mjfba";
      flag = this.jumpBackFromAlarm;
      this.jumpBackFromAlarm = flag = this.getBoolean(key, flag);
      this.afterRead(null);
      key = "mm";
      flag = this.muteEnabled;
      flag = this.getBoolean(key, flag);
      this.muteEnabled = flag;
      // Mute excludes background and dim. Because mute and vibrate are read after those two, they
      // win any conflict with them.
      if (flag) {
         this.backgroundFlag = false;
         this.dimEnabled = false;
      }

      this.afterRead(null);
      key = "mobsi";
      schedule = this.getOutSchedule();
      text = LoopMarker.toText(schedule);
      text = this.getString(key, text);
      parsed = LoopMarker.fromText(text);
      this.outSchedule = parsed;
      this.afterRead(null);
      key = "mvi";
      flag = this.vibrateInput;
      flag = this.getBoolean(key, flag);
      this.vibrateInput = flag;
      // Vibrate clears background and dim just as mute does, and being read later it overrides a
      // background or dim value loaded earlier.
      if (flag) {
         this.backgroundFlag = false;
         this.dimEnabled = false;
      }

      this.afterRead(null);
      key = "mvol";
      value = this.volume;
      value = this.getInt(value, key);
      this.volume = value;
      // clamp the volume to 0..127
      if (value < 0) {
         value = 0;
      } else if (this.volume > 127) {
         value = 127;
      } else {
         value = this.volume;
      }

      this.volume = value;
      this.afterRead(null);
      key = "msta";
      flag = this.stateBlink;
      flag = this.getBoolean(key, flag);
      this.stateBlink = flag;
      // Blink and tap exclude each other. Tap is read later, so if both are stored true, tap stays
      // true and blink ends false.
      if (flag) {
         this.tapAllowed = false;
      }

      this.afterRead(null);
      key = "mstBapl";
      value = this.stateBeepLevel;
      value = this.getInt(value, key);
      this.stateBeepLevel = value;
      this.afterRead(null);
      key = "mstbppl";
      value = this.volumeStep;
      value = this.getInt(value, key);
      this.volumeStep = value;
      this.afterRead(null);
      key = "mstl";
      value = this.stateLevel;
      value = this.getInt(value, key);
      this.stateLevel = value;
      this.afterRead(null);
      key = "mta";
      flag = this.tapAllowed;
      flag = this.getBoolean(key, flag);
      this.tapAllowed = flag;
      if (flag) {
         this.stateBlink = false;
      }

      this.afterRead(null);
      key = "mtt";
      value = this.timeout;
      value = this.getInt(value, key);
      this.timeout = value;
      this.afterRead(null);
      // The remaining flags have no cross-rules and are read directly, each with its current value
      // as fallback.
      this.accentFirst = this.getBoolean("mAccF", this.accentFirst);
      this.autoStop = this.getBoolean("mAStp", this.autoStop);
      this.automatic = this.getBoolean("mAuto", this.automatic);
      this.basicMode = this.getBoolean("mBsc", this.basicMode);
      this.compact = this.getBoolean("mCmpct", this.compact);
      this.enabled = this.getBoolean("mEnbl", this.enabled);
      this.hidePanel = this.getBoolean("mHdPnl", this.hidePanel);
      this.keepScreenOn = this.getBoolean("mKpScr", this.keepScreenOn);
      this.largeDisplay = this.getBoolean("mLrgD", this.largeDisplay);
      this.panelVisible = this.getBoolean("mPnlV", this.panelVisible);
      this.soundFeedback = this.getBoolean("mSndFb", this.soundFeedback);
      this.speakCount = this.getBoolean("mSpkC", this.speakCount);
      this.visualFeedback = this.getBoolean("mVisFb", this.visualFeedback);
      this.afterRead(null);
      // Cleared only after the last value is read, so writes resume once every field is loaded.
      this.loading = false;
   }

}
