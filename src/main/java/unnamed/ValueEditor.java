package unnamed;

import android.view.View;

import de.ralribex.chords.setlist.model.SetListEntry;
import de.bravitro.droid.setlist.SetListActivity;

/**
 * Button listener of several confirmation dialogs; kind selects the dialog and how target, first
 * and second are read: 5 buys the offered product, 7 edits a song field of a set-list entry, 9
 * resumes the stored live session, 11 discards unsaved changes and goes on.
 */
public final class ValueEditor implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public ValueEditor(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5: {
                // the offer dialog's OK starts the purchase of the offered product
                OfferManager offerManager = (OfferManager) target;
                ProductInfo product = (ProductInfo) first;
                App.playerService.launchPurchaseFlow(offerManager.context, product.productId);
                ((PromptDialog) second).dismiss();
                return;
            }
            case 7:
                // the user confirmed editing a field that changes the stored song
                ((SetListActivity) target).editEntryValue((SetListEntry) first, (ChordSheetItemType) second);
                return;
            case 9:
                // the same resume as a recent stored session gets without asking
                AppLog.getInstance().info(Strings2.concat("SongLiveController: continuing the live session ", (String) target));
                SongLiveController.sessionId = (String) target;
                SongLiveController.sessionToken = (String) first;
                SongLiveController.live = true;
                SongLiveController.lastHtml = null;
                ((Runnable) second).run();
                return;
            case 11:
                // discard: close the question and go on without saving
                ((PromptDialog) second).dismiss();
                ((Runnable) first).run();
                return;
            default:
                App.logger.warn("ValueEditor: no action for kind " + kind);
        }
    }
}
