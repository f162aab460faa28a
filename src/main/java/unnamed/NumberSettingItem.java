package unnamed;

import java.util.Locale;

/**
 * A setting row holding a number between a lower and an upper limit, shown with a fixed count of
 * decimals; a touch asks for a new value. kind names the stored value: 0 and 1 the set-list
 * link's spacing and zoom factors a follower gives the songs it receives, 2 the set list's scroll
 * delay (seconds, stored in milliseconds), 3 the songbook's chords per line, 4 the songbook's
 * auto-advance, 5 its easiness factor.
 */
public final class NumberSettingItem extends CollapsibleHtmlItem {

    /** decimals shown and accepted */
    public final int decimals;
    public float value;
    public final float minValue;
    public final float maxValue;
    public final int kind;

    public NumberSettingItem(BaseActivity activity, int id, int titleId, int summaryId, int decimals,
                             float value, float minValue, float maxValue, int kind) {
        super(activity, id, titleId, summaryId);
        this.decimals = decimals;
        this.value = value;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.kind = kind;
    }

    /**
     * The set-list link's rows: kind 0 its spacing factor, kind 1 its zoom factor, with the limits,
     * decimals and strings of the songbook's own spacing and zoom rows.
     */
    public NumberSettingItem(BaseActivity activity, int kind) {
        this(activity, kind == 0 ? 51824 : 51825, kind == 0 ? 2131820908 : 2131822593, 2131822594, 2,
                kind == 0 ? AppModels.getSetListLink().scaleFactor : AppModels.getSetListLink().zoomFactor,
                kind == 0 ? 0.1f : 0.25f, kind == 0 ? 9.99f : 4.0f, kind);
    }

    public String format(float number) {
        return String.format(Locale.getDefault(), "%." + decimals + "f", number);
    }

    @Override
    public String getTitleText() {
        return format(value);
    }

    @Override
    public void onActionClick() {
        InputDialog dialog = new InputDialog(context, context.getString(titleRes));
        dialog.text = format(value);
        dialog.selectAll = true;
        // whole numbers get the number keyboard; decimals are typed as text
        dialog.numeric = decimals == 0;
        dialog.okCallback = text -> {
            float entered;
            try {
                entered = Float.parseFloat(text.trim().replace(',', '.'));
            } catch (NumberFormatException e) {
                App.logger.warn("NumberSettingItem: no number: " + text);
                return;
            }
            // the row offers only values from its lower to its upper limit
            setValue(Math.max(minValue, Math.min(maxValue, entered)));
        };
        dialog.show();
    }

    /** Stores the value in the setting of this kind and shows it. */
    public void setValue(float newValue) {
        value = newValue;
        switch (kind) {
            case 0: {
                SetListLinkSettings setListLink = AppModels.getSetListLink();
                setListLink.scaleFactor = newValue;
                setListLink.save(null);
                break;
            }
            case 1: {
                SetListLinkSettings setListLink = AppModels.getSetListLink();
                setListLink.zoomFactor = newValue;
                setListLink.save(null);
                break;
            }
            case 2: {
                SetListState setList = AppModels.getSetList();
                setList.scrollDuration = Math.round(newValue * 1000.0f);
                setList.save(null);
                break;
            }
            case 3: {
                SongbookSettings songbook = AppModels.getSongbook();
                songbook.chordsPerLine = Math.round(newValue);
                songbook.save(null);
                break;
            }
            case 4: {
                SongbookSettings songbook = AppModels.getSongbook();
                songbook.autoAdvance = newValue;
                songbook.save(null);
                break;
            }
            case 5: {
                SongbookSettings songbook = AppModels.getSongbook();
                songbook.easinessFactor = newValue;
                songbook.save(null);
                break;
            }
            default:
                App.logger.warn("NumberSettingItem: unknown kind " + kind);
                break;
        }
        notifyListeners();
        refresh();
    }
}
