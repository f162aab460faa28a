package unnamed;

/**
 * Setting row for one int colour value kept elsewhere (getStyleValue/setStyleValue): the title
 * shows a sample of the colour, a touch opens the colour chooser and stores the chosen colour.
 */
public abstract class IntValueSetting extends CollapsibleHtmlItem {

    /** False keeps the row compact: the summary line stays hidden. */
    public boolean showMaximized = true;

    public IntValueSetting(BaseActivity activity, int settingId, String title, String summary) {
        super(activity, settingId, title, summary);
    }

    public abstract int getStyleValue();

    public abstract void setStyleValue(int value);

    /** Builds the row's views; reads no value, so subclasses may call it before their own fields are set. */
    public final void initValue() {
        initViews();
        prepare();
    }

    @Override
    public String getTitleText() {
        int color = getStyleValue() & 0xFFFFFF;
        return String.format("<span style=\"color:#%06X\">&#9632;</span>&nbsp;%s", color, currentText);
    }

    @Override
    public void onActionClick() {
        AppNavigator.showKeyChooser(context, currentText, Integer.valueOf(getStyleValue()), null, color -> {
            setStyleValue(color);
            refresh();
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        if (!showMaximized && valueView != null) {
            valueView.setVisibility(android.view.View.GONE);
        }
    }
}
