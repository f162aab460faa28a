/*
 * Range setting whose value lives in one of two stored model fields, chosen by type. Type 0 maps
 * to the song writer's rangeValue and any other type maps to the piano's minInst. Values are
 * wrapped in a LoopMarker whose second argument is 0, and each set saves its model at once.
 */
package unnamed;

public final class SettingsValue extends SettingsValueBase
{
  private final int type;

  public SettingsValue(BaseActivity owner, int from, int to, int current, int type)
  {
    super(owner, from, to, current);
    this.type = type;
  }

  @Override
  public LoopMarker getValue()
  {
    LoopMarker result;
    switch (this.type)
    {
      case 0:
        result = new LoopMarker(AppModels.getSongWriter().rangeValue, 0);
        break;
      default:
        result = new LoopMarker(AppModels.getPiano().minInst, 0);
    }

    return result;
  }

  @Override
  public void setValue(LoopMarker newValue)
  {
    switch (this.type)
    {
      case 0:
        DisplaySettings songWriter = AppModels.getSongWriter();
        songWriter.rangeValue = newValue.value;
        songWriter.save(null);
        break;
      default:
        PiaSettings piano = AppModels.getPiano();
        piano.minInst = newValue.value;
        piano.save(null);
        break;
    }

  }

  @Override
  public int[] getIndices()
  {
    int[] indices;
    switch (this.type)
    {
      default:
        // Every type currently gets the default index array.
        indices = IndexArrays.DEFAULT;
    }

    return indices;
  }


}
