/*
 * Runnable bound to a campaign id. For kind 0 it counts one more response on the campaign's
 * RateInfo and saves the app model; for any other kind it marks the campaign dismissed.
 */
package unnamed;

public final class CampaignButtonAction implements Runnable {
    public final int kind;
    public final int campaignId;

    public CampaignButtonAction(int campaignId, int kind) {
        this.kind = kind;
        this.campaignId = campaignId;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:


                int id = this.campaignId;
                RateInfo state = CampaignHelper.getCampaignState(id);
                // Starting from a count of 0, the third kind-0 run takes count from 2 to 3, the
                // first value above 2, so done is first set on that run.
                state.count++;

                if (state.count > 2) {
                    state.done = true;
                }

                AppModels.appModel.save(null);

                return;

            default:

                CampaignHelper.markDismissed(campaignId);
                return;
        }

    }
}
