/*
 * Maps each button index to an item type and a number passed to DrawableCache.select: 0 KEY 1, 1
 * VIDEO_CONTENT 2, 2 KEY 2, 3 FINGERINGS 2, 4 AUDIO_CONTENT 2, 5 VIDEO_CONTENT 1.
 */
package unnamed;

import android.view.View;

public final class SettingsClickListener2 implements View.OnClickListener
{
    public final int index;

    public final DrawableCache settings;

    public SettingsClickListener2(int index, DrawableCache settings)
    {
        this.index = index;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view)
    {
        switch (index)
        {
        case 0:
            settings.select(ChordSheetItemType.KEY, 1);
            break;
        case 1:
            settings.select(ChordSheetItemType.VIDEO_CONTENT, 2);
            break;
        case 2:
            settings.select(ChordSheetItemType.KEY, 2);
            break;
        case 3:
            settings.select(ChordSheetItemType.FINGERINGS, 2);
            break;
        case 4:

            settings.select(ChordSheetItemType.AUDIO_CONTENT, 2);
            break;
        case 5:

            settings.select(ChordSheetItemType.VIDEO_CONTENT, 1);
            break;
        // Any other index, negative ones included, selects AUDIO_CONTENT with 1.
        default:
            settings.select(ChordSheetItemType.AUDIO_CONTENT, 1);
            break;
        }
    }
}
