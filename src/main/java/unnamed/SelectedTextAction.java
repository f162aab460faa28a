package unnamed;

/**
 * Runs one of the selection actions of a {@link SongSearchSelectionCallback}, chosen by {@code action}.
 */
public record SelectedTextAction(SongSearchSelectionCallback instance, int action) implements Runnable {

    @Override
    public final void run() {
        SongSearchSelectionCallback instance = this.instance;

        switch (action) {
            // Actions 0 and 1 re-post themselves as actions 3 and 2 on the UI thread.
            case 0/*Copy to clipboard on the UI thread*/ -> instance.activity.runOnUiThread(new SelectedTextAction(instance, 3));
            case 1/*Custom chord on the UI thread*/ -> instance.activity.runOnUiThread(new SelectedTextAction(instance, 2));
            // Arrow cases do not fall through, so action 2 ends after this block.
            case 2/*Custom chord*/ -> {
                // Blank or null selections are logged and skipped rather than shown.
                if (StringUtils.isNotBlank(instance.selectedText)) {
                    instance.helper.showSongTexts(CollectionUtil.listOf(instance.selectedText), instance.helper.pageHtml, null, null, null);
                } else {
                    App.logger.warn("handleCustomChord: selectedText was empty");
                }
            }
            // Action 3 and any other unknown value copy the selection to the clipboard.
            default/*Copy to clipboard*/ -> {
                if (StringUtils.isNotBlank(instance.selectedText)) {
                    App.vibrator.getClipboardHelper().copyText(instance.selectedText, instance.activity.getString(2131822831));
                } else {
                    App.logger.warn("handleCopyToClipboard: selectedText was empty");
                }
            }
        }


    }
}
