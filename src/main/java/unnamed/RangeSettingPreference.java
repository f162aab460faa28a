/*
 * Chooses a font size for one of three settings, picked by variant. Variant 0 is the editor size
 * in appStore, clamped to 6..48; variant 1 is the lyrics pad; any other value is the notepad.
 * Choices run from half to five times the app text size, and minValue converts between a size and
 * a choice index. The one-argument constructor uses variant 0 and fixed resource ids.
 */
package unnamed;

public final class RangeSettingPreference extends NumberPreference {

  public final int variant;
  
  /**
   * Size of the first choice, set by createChoices; a size's index is the size minus this value.
   */
  public int minValue;
  
  public RangeSettingPreference(BaseActivity _context) {
    super(_context, 50181, 2131821410, 2131820577);
    
    variant = 0;
  }

  public RangeSettingPreference(BaseActivity _context, int _idPreference, int _idTitle, int _idSummary, int _variant) {
    super(_context, _idPreference, _idTitle, _idSummary);
    
    variant = _variant;
  }

  @Override
  public void onChoiceSelectedText(String _v) {
    switch(variant) {
      case 0: {
        // EDITOR
        EditorSettings s = AppModels.appStore;
  
        int v = Integer.parseInt(_v);
        // Example: "60" is stored as 48 and "3" as 6; text that is not a number throws from
        // parseInt.
        v = (int) Math.max(6f, Math.min(v, 48f));
        
        s.editFontSize = v;
        s.markChanged(null);
      } break;
      
      case 1: {
        // LYRICS
        LyricsPadSettings s = AppModels.getLyricsPad();
        
        int v = Integer.parseInt(_v);
        // Unlike the editor size, the lyrics and notepad sizes are stored without clamping.
        s.fontSize = v;

        // notify the world
        s.markChanged(null);
      } break;
      
      default: {
        // NOTE PAD
        ScaleViewSettings s = AppModels.getNotepad();
        
        int v = Integer.parseInt(_v);
        s.fontSize = v;

        // notify the world
        s.markChanged(null);        
      }
    }
  }

  @Override
  public Integer getDefaultIndex() {
    switch(variant) {
    case 0: {
      int h = AppModels.appStore.editFontSize;
      // The result is measured from minValue, which only createChoices sets. Calling this first
      // subtracts 0. A size of 0 or less gives 0.
      return h > 0 ? h - minValue : 0;
    }
    
    case 1: {
      // LYRICS
      int h = AppModels.getLyricsPad().fontSize;
      return h > 0 ? h - minValue : 0;
    }
    
    default: {
      int h = AppModels.getNotepad().fontSize;
      return h > 0 ? h - minValue : 0;
    }
        
    }
  }
  
  @Override
  public String[] createChoices() {
    switch(variant) {
    case 0: 
      // return the list [baseSize/2, baseSize*5]
      int numbers = App.settingsStore.textSize;
      // Integer division rounds down. Example: text size 16 gives choices 8 to 80 in steps of 1,
      // so an editor size of 20 has index 12; text size 15 starts at 7.
      minValue = numbers / 2;
      return StringUtils.intRangeStrings(minValue, numbers * 5, 1);
      
    case 1:
      // LYRICS
      // return the list [baseSize/2, baseSize*5]
      numbers = App.settingsStore.textSize;
      minValue = numbers / 2;
      return StringUtils.intRangeStrings(minValue, numbers * 5, 1);
      
    default:
      numbers = App.settingsStore.textSize;
      minValue = numbers / 2;
      return StringUtils.intRangeStrings(minValue, numbers * 5, 1);
        
    }    
  }

}
