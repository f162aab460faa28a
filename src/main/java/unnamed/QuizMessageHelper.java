/*
 * Shows quiz-related messages in the bound activity. Permission failures open the shop dialog for
 * the missing feature, store failures show a warning, and labels and instrument names are
 * formatted for display.
 */
package unnamed;

public final class QuizMessageHelper
    implements LabelProvider, Translator {

    public BaseActivity context;
    public final int mode;

    /**
     * Leaves context null, so getLabel needs the two-argument constructor.
     */
    public QuizMessageHelper() {
        mode = 1;
    }

    public void onError(PermissionDeniedException exception) {
        App.logger.warn(exception.getMessage());
        BaseActivity baseActivity = context;
        ProFeature feature = exception.feature;
        AppNavigator.showShopDialog(baseActivity, feature);
    }

    /**
     * Logs a failed store access and tells the user it failed.
     */
    public void report(StoreException exception) {
        App.logger.error(exception);
        DialogUtil.show(context, exception.getMessage(), false, MessageType.Warning);
    }

    @Override
    public String getLabel(int maxValue) {
        // For 12, the label is "12", a space, the resource string, then the range label for 12 in
        // parentheses.
        return Integer.valueOf(maxValue).toString()
            + " " + context.getString(2131820844)
            + " (" + AppTexts.getRangeLabel(maxValue) + ")";
    }

    public QuizMessageHelper(BaseActivity context, int i) {
        mode = i;
        this.context = context;
    }

    @Override
    public String translate(String name) {
        // Both branches call getInstrumentName, so mode does not change the result.
        switch (mode){
            default:
                return App.instrumentManager.getInstrumentName(name);
            case 2:
                return App.instrumentManager.getInstrumentName(name);
        }

    }


}
