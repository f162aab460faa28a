/*
 * A single settings checkbox whose int type picks which boolean setting, spread over several app
 * models, it shows and changes. Static lookup tables turn the type into the setting code and the
 * title and summary ids handed to the superclass, and getDefaultChecked reads the current value
 * from the matching model. For most types onToggled writes the new value straight into its model
 * and saves it; types 0 and 6 open a shop dialog instead when the feature is missing, and type 8
 * may first download a sound font. Types 16, 17, 20, 28 and 29 fall to the superclass in onToggled
 * and are written to the instrument settings in applySetting, which clears the cached layout and
 * saves only when the value changed.
 */
package unnamed;

import android.content.Context;

import de.ralribex.chords.model.Variation;

import java.io.File;
import java.util.Collection;

/**
 * checkbox with preferences
 */
public final class PreferenceToggle extends ToggleSetting
{
  /**
   * Maps a type to the setting code given to the superclass; every type without its own case, such
   * as 0, 1 or 4, shares 50013.
   */
  private static int settingCode(int type) {
    switch(type) {
      case 2:
        return 50043;
      case 3:
        return 50045;
      case 6:
        return 50056;
      case 16:
        return 50215;
      case 17:
        return 50216;
      case 20:
        return 50250;
      case 28:
        return 50320;
      case 29:
        return 50350;
      default:
        return 50013;
    }
  }

  /**
   * Title id per type, keyed on the same cases as settingCode so a type's code, title and summary
   * stay in step; unlisted types share one id.
   */
  private static int titleRes(int type) {
    switch(type) {
      case 2:
        return 2131821695;
      case 3:
        return 2131821817;
      case 6:
        return 2131822667;
      case 16:
        return 2131820692;
      case 17:
        return 2131820696;
      case 20:
        return 2131821412;
      case 28:
        return 2131822735;
      case 29:
        return 2131822759;
      default:
        return 2131821017;
    }
  }

  /**
   * For every type the summary id is the title id plus one, e.g. type 2 gives 2131821696 against
   * its title 2131821695.
   */
  private static int summaryRes(int type) {
    switch(type) {
      case 2:
        return 2131821696;
      case 3:
        return 2131821818;
      case 6:
        return 2131822668;
      case 16:
        return 2131820693;
      case 17:
        return 2131820697;
      case 20:
        return 2131821413;
      case 28:
        return 2131822736;
      case 29:
        return 2131822760;
      default:
        return 2131821018;
    }
  }

  /**
   * Chooses the branch each override takes; final and set in every constructor, so a toggle never
   * changes which setting it drives.
   */
  public final int type;

  /**
   * @param theContext of the view
   * @param theType    of the setting
   */
  public PreferenceToggle(BaseActivity theContext, int theType)
  {
    // The lookups are static because arguments to a super call cannot use the instance being
    // built.
    super(theContext, settingCode(theType), titleRes(theType), summaryRes(theType));
    type = theType;

    // Types with their own table entries keep the superclass text; every other type, which got the
    // shared default title, shows that same title with a parenthesised second string after it.
    switch(theType) {
      case 2:
      case 3:
      case 6:
      case 16:
      case 17:
      case 20:
      case 28:
      case 29:
        break;
      default:
        // the default toggle gets a suffix after its title
        setCurrentText(theContext.getString(2131821017) + " (" + theContext.getString(2131822110) + ")");
    }
  }

  /********************************************//**
   * {@inheritDoc}
   ***********************************************/
  @Override
  public boolean getDefaultChecked() {
    // Reads the live value from whichever model owns the setting; the default branch serves type
    // 29 and any type above 28 or below 0.
    switch(type) {
      case 0:
        return AppModels.getAaprc().colorShadeBorder;
      case 1:
        return AppModels.appModel.renderingOption;
      case 2:
        return AppModels.appModel.aaBeta;
      case 3:
        return AppModels.appModel.showMoreOptions;
      case 4:
        return AppModels.appModel.showChordTips;
      case 5:
        return AppModels.appModel.autoNotes;
      case 6:
        return AppModels.appModel.proSemanticSml;
      case 7:
        return AppModels.appModel.simpleMessages;
      case 8: {
        Context ctx = context;
        // Starts from the stored preference: 2 when highQualitySound is on, 1 otherwise.
        int which = AppModels.appModel.highQualitySound ? 2 : 1;
        // fall back to the normal font if the HQ font is neither active nor downloaded
        if(!FormatUtils.isPrimary(which)) {
          File hqs = new File(ctx.getFilesDir(), FormatUtils.soundFontFileName(which));
          // A missing or empty file forces 1, so a stored true can read back unchecked; e.g.
          // highQualitySound true, isPrimary(2) false and a zero-length file give false.
          if(!hqs.exists() || hqs.length() <= 0L) {
            which = 1;
          }
        }
        return which == 2;
      }
      case 9:
        return AppModels.appModel.playSound;
      case 10:
        return AppModels.appModel.useHNote;
      case 11:
        return AppModels.appModel.autoNotesPro;
      case 12:
        return AppModels.appStore.wordCountEnabled;
      case 13:
        return AppModels.getArpeggio().showSingleNotes;
      case 14:
        return AppModels.getArpeggio().showPositions;
      case 15:
        return AppModels.appModel.showHelp;
      case 16:
        return AppContext.getInstrumentSettings().showFiveString;
      case 17:
        return AppContext.getInstrumentSettings().tabLabels;
      case 18:
        return AppModels.getChordComposer().showFingerWarning;
      case 19:
        return AppModels.getChordComposer().showFretWarning;
      case 20:
        return AppContext.getInstrumentSettings().fretsRight;
      case 21:
        return AppModels.getChordName().allowSlash;
      case 22:
        return AppModels.getChordName().allowInverse;
      case 23:
        return AppModels.getChordName().allowIncomplete;
      case 24:
        return AppModels.getChordName().allowRootless;
      case 25:
        return AppModels.getChordName().playSound;
      case 26:
        return AppModels.getChordName().showSingleChord;
      case 27:
        return AppModels.getChordProgression().keepScreenOn;
      case 28:
        return AppContext.getInstrumentSettings().showBarChords;
      default:
        return AppContext.getInstrumentSettings().showIncompleteChords;
    }
  }

  @Override
  public void onToggled(boolean cb)
  {
    // Only cases 0 and 6 check this feature; without it they open the shop dialog and leave the
    // stored value untouched.
    ProFeature feature = ProFeature.COLOR_SCHEMES_AND_THEMES;
    switch(type) {
      case 0:
        if(App.playerService.hasFeature(feature)) {
          CustomColorSettings theme = AppModels.getAaprc();
          theme.colorShadeBorder = cb;
          theme.save(null);
        }
        else {
          AppNavigator.showShopDialog(context, feature);
        }
        break;
      case 1: {
        SettingsStore model = AppModels.appModel;
        model.renderingOption = cb;
        // The cache is dropped only when the enabled flag really flips, so setting the same value
        // again keeps the cached data.
        if(RenderCache.enabled != cb) {
          RenderCache.cache = null;
        }
        RenderCache.enabled = cb;
        model.save(null);
        break;
      }
      case 2: {
        SettingsStore model = AppModels.appModel;
        model.aaBeta = cb;
        model.save(null);
        break;
      }
      case 3: {
        SettingsStore model = AppModels.appModel;
        model.showMoreOptions = cb;
        // No save here; the model instead fires an event carrying the new value under 50045, the
        // same code settingCode returns for type 3.
        model.fireEvent(50045, cb);
        break;
      }
      case 4: {
        SettingsStore model = AppModels.appModel;
        model.showChordTips = cb;
        model.save(null);
        break;
      }
      case 5: {
        SettingsStore model = AppModels.appModel;
        model.autoNotes = cb;
        model.save(null);
        break;
      }
      case 6:
        if(App.playerService.hasFeature(feature)) {
          SettingsStore model = AppModels.appModel;
          model.proSemanticSml = cb;
          model.save(null);
        }
        else {
          AppNavigator.showShopDialog(context, feature);
        }
        break;
      case 7: {
        SettingsStore model = AppModels.appModel;
        model.simpleMessages = cb;
        model.save(null);
        // Switches the log level to match the new value: 5 (debug) when on, 4 (info) when off.
        if(cb) {
          App.logger.setLevel(5);
        }
        else {
          App.logger.setLevel(4);
        }
        break;
      }
      case 8: {
        BaseActivity ctx = context;
        ViewDelegate2 update = new ViewDelegate2(13, this);
        // Maps the checkbox to a font choice: checked asks for 2, unchecked for 1.
        int which = cb ? 2 : 1;
        // download the sound font first if it is neither active nor present
        if(!FormatUtils.isPrimary(which) && !FormatUtils.isPrimary(which)) {
          File file = new File(ctx.getFilesDir(), FormatUtils.soundFontFileName(which));
          // A missing file and a zero-length one both lead to a download.
          if(!file.exists() || file.length() <= 0L) {
            TaggedHolder web = new TaggedHolder(ctx);
            web.downloadSharedFile("soundfont", FormatUtils.soundFontFileName(which),
                new SettingsCache(ctx, which, update, 9));
            // Returns before the model is touched, so highQualitySound keeps its old value on this
            // path and the download is handed a SettingsCache built with which and the same update
            // delegate.
            return;
          }
        }
        SettingsStore model = AppModels.appModel;
        // Reached only when isPrimary holds or the file is present; the reload gets the same
        // update delegate the download path would use.
        model.highQualitySound = which == 2;
        model.save(null);
        SoundFontHelper.reloadSoundFont(ctx, update);
        break;
      }
      case 9: {
        SettingsStore model = AppModels.appModel;
        model.playSound = cb;
        model.save(null);
        break;
      }
      case 10:
        // Goes through the model's setter rather than a field write followed by save.
        AppModels.appModel.setUseHNote(cb);
        break;
      case 11: {
        SettingsStore model = AppModels.appModel;
        model.autoNotesPro = cb;
        model.save(null);
        break;
      }
      case 12: {
        EditorSettings store = AppModels.appStore;
        store.wordCountEnabled = cb;
        store.save(null);
        break;
      }
      case 13: {
        ChordProgressionState arpeggio = AppModels.getArpeggio();
        arpeggio.showSingleNotes = cb;
        arpeggio.save(null);
        break;
      }
      case 14: {
        ChordProgressionState arpeggio = AppModels.getArpeggio();
        arpeggio.showPositions = cb;
        arpeggio.save(null);
        break;
      }
      case 15: {
        SettingsStore model = AppModels.appModel;
        model.showHelp = cb;
        model.save(null);
        break;
      }
      case 18: {
        ChordComposerSettings composer = AppModels.getChordComposer();
        composer.showFingerWarning = cb;
        composer.save(null);
        // The confirm dialog appears only when the warning is switched on and the instrument
        // allows fewer than 4 fingers or fewer than 4 frets per chord; e.g. maxFingers 3 shows it,
        // while maxFingers 4 with fretsPerChord 5 does not.
        if(cb && (AppContext.getInstrumentSettings().maxFingers < 4
            || AppContext.getInstrumentSettings().fretsPerChord < 4))
        {
          AppNavigator.showConfirm(context, 2131822433, new ActionClickListener2(10, this));
        }
        break;
      }
      case 19: {
        ChordComposerSettings composer = AppModels.getChordComposer();
        composer.showFretWarning = cb;
        composer.save(null);
        break;
      }
      case 21: {
        ChordNameSettings chordName = AppModels.getChordName();
        chordName.allowSlash = cb;
        chordName.save(null);
        break;
      }
      case 22: {
        ChordNameSettings chordName = AppModels.getChordName();
        chordName.allowInverse = cb;
        chordName.save(null);
        break;
      }
      case 23: {
        ChordNameSettings chordName = AppModels.getChordName();
        chordName.allowIncomplete = cb;
        chordName.save(null);
        break;
      }
      case 24: {
        ChordNameSettings chordName = AppModels.getChordName();
        chordName.allowRootless = cb;
        chordName.save(null);
        break;
      }
      case 25: {
        ChordNameSettings chordName = AppModels.getChordName();
        chordName.playSound = cb;
        chordName.save(null);
        break;
      }
      case 26: {
        ChordNameSettings chordName = AppModels.getChordName();
        chordName.showSingleChord = cb;
        chordName.save(null);
        break;
      }
      case 27: {
        ChordProgressionSettings progression = AppModels.getChordProgression();
        progression.keepScreenOn = cb;
        progression.save(null);
        break;
      }
      // Catches 16, 17, 20, 28, 29 and any unknown type, which the superclass handles here; the
      // listed ones are written to the model in applySetting.
      default:
        super.onToggled(cb);
    }
  }

  @Override
  public void applySetting()
  {
    // Shared by the mutual-exclusion warnings of types 17 and 20.
    MessageType warning = MessageType.Warning;
    switch(type) {
      case 16: {
        FontBase settings = AppContext.getInstrumentSettings();
        boolean checked = isChecked();
        // Writing, clearing the layout and saving happen only on a real change, so applying the
        // same value again does no save.
        if(settings.showFiveString != checked) {
          settings.showFiveString = checked;
          settings.layout = null;
          settings.save();
        }
        boolean recalc = isChecked();
        // Runs over every visible variation even when the value is unchanged, passing the current
        // checked state; the values come through MultiCallback.synchronizedValues before
        // iterating.
        for(Variation cp : (Collection<Variation>) MultiCallback.synchronizedValues(ChordVariations.visibleVariationMap)) {
          cp.recalcMandatoryOptionalTones(recalc);
        }
        break;
      }
      case 17: {
        FontBase settings = AppContext.getInstrumentSettings();
        boolean checked = isChecked();
        if(settings.tabLabels != checked) {
          settings.tabLabels = checked;
          settings.layout = null;
          settings.save();
        }
        // tabLabels and fretsRight exclude each other: turning this on while fretsRight is set
        // turns fretsRight off and warns, naming the other option by the id titleRes returns for
        // type 20.
        if(isChecked() && AppContext.getInstrumentSettings().fretsRight) {
          FontBase current = AppContext.getInstrumentSettings();
          if(current.fretsRight) {
            current.fretsRight = false;
            current.layout = null;
            current.save();
          }
          String messageText = Helpers.concat("'", context.getString(2131821412), "' ",
              context.getString(2131821146).toLowerCase());
          DialogUtil.show(context, messageText, true, warning);
        }
        break;
      }
      case 20: {
        FontBase settings = AppContext.getInstrumentSettings();
        boolean checked = isChecked();
        if(settings.fretsRight != checked) {
          settings.fretsRight = checked;
          settings.layout = null;
          settings.save();
        }
        // Mirror of type 17: enabling fretsRight clears tabLabels and the warning names type 17's
        // title; e.g. with tabLabels true, checking this leaves only fretsRight set.
        if(isChecked() && AppContext.getInstrumentSettings().tabLabels) {
          FontBase current = AppContext.getInstrumentSettings();
          if(current.tabLabels) {
            current.tabLabels = false;
            current.layout = null;
            current.save();
          }
          String messageText = Helpers.concat("'", context.getString(2131820696), "' ",
              context.getString(2131821146).toLowerCase());
          DialogUtil.show(context, messageText, true, warning);
        }
        break;
      }
      case 28: {
        FontBase settings = AppContext.getInstrumentSettings();
        boolean checked = isChecked();
        if(settings.showBarChords != checked) {
          settings.showBarChords = checked;
          // Turning bar chords off also clears showJumboBarChords; turning them on leaves it as it
          // was.
          if(!checked) {
            settings.showJumboBarChords = false;
          }
          settings.layout = null;
          settings.save();
        }
        break;
      }
      case 29: {
        FontBase settings = AppContext.getInstrumentSettings();
        boolean checked = isChecked();
        if(settings.showIncompleteChords != checked) {
          settings.showIncompleteChords = checked;
          settings.layout = null;
          settings.save();
        }
        break;
      }
      // Types without instrument-settings handling here use the superclass's apply step.
      default:
        super.applySetting();
    }
  }

  /** Drops the user's choice and shows the model's value again, e.g. after a failed download. */
  public void revert()
  {
    storedValue = null;
    refresh();
  }

  /**
   * Fixes the type at 15, so getDefaultChecked and onToggled treat this toggle as the showHelp
   * setting whatever theCode is, and no suffix text is added.
   */
  public PreferenceToggle(BaseActivity theContext, int theCode, String theTitle, String theSummary)
  {
    super(theContext, theCode, theTitle, theSummary);
    type = 15;
  }

  /**
   * Takes code and ids as given, skipping the lookup tables and the suffix text, so code, texts
   * and type are not tied together here.
   */
  public PreferenceToggle(BaseActivity theContext, int theCode, int theTitle, int theSummary, int theType)
  {
    super(theContext, theCode, theTitle, theSummary);
    type = theType;
  }

}
