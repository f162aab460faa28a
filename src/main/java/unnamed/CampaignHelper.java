/*
 * Shows marketing prompts for rating, recommending and giving feedback, and keeps per-campaign
 * records in the shared settings store. registerSuccess stores the latest success moment in static
 * state and bumps a show counter. showCampaign later reads that moment to fill the dialog's
 * pre-title, updates the campaign's count and time, and wires the negative and neutral buttons.
 * getCampaignState lazily creates a campaign's stored record and markDismissed flags it done; each
 * change saves the store at once.
 */
package unnamed;

import de.bravitro.droid.R;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

public abstract class CampaignHelper {

	public static final int[] thresholds = { 30, 90 };

	public static void showCampaignDialog(BaseActivity activity, int type) {
		ThreeButtonDialog tbd;
		ActivityAction action;
		// Each branch pairs an icon, title and message with a campaign type: the first uses type
		// 1, the second type 2, the third type 3; any other ordinal shows nothing.
		switch (Strings2.ordinal(type)) {

		case 0:
			tbd = CampaignHelper.showCampaign(activity,
					R.drawable.ic_star_black_24dp, 2131821828,
					2131821829, 1);
			action = new ActivityAction(activity, 5);
			tbd.positiveButton.setText(Integer.valueOf(2131821827));
			tbd.positiveAction = action;
			tbd.show();
			break;
		case 1:
			tbd = CampaignHelper.showCampaign(activity,
					R.drawable.ic_person_add_black_24dp,
					2131821831,
					2131821832, 2);
			action = new ActivityAction(activity, 7);
			tbd.positiveButton.setText(Integer.valueOf(2131821830));
			tbd.positiveAction = action;
			tbd.show();
			break;
		case 2:
			tbd = CampaignHelper.showCampaign(activity,
					R.drawable.ic_feedback_black_24dp, 2131821825,
					2131821826, 3);
			action = new ActivityAction(activity, 6);
			tbd.positiveButton.setText(Integer.valueOf(2131821824));
			tbd.positiveAction = action;
			tbd.show();
			break;
		}
	}

	public static ThreeButtonDialog showCampaign(final BaseActivity activity,
			int iconRes, int titleRes, int messageRes, final int campaignType) {
		// The count and time are updated and the whole store saved before the dialog is built.
		RateInfo cs = getCampaignState(campaignType);
		long now = System.currentTimeMillis();
		cs.count++;
		cs.time = now;
		AppModels.appModel.save(null);

		// Campaign types map to log labels 1 RATE, 2 RECOMMEND, 3 FEEDBACK; anything else logs
		// "null".
		App.logger.info("campaign "
				+ (campaignType != 1 ? campaignType != 2 ? campaignType != 3 ? "null"
						: "FEEDBACK" : "RECOMMEND" : "RATE"));
		ThreeButtonDialog tbd = new ThreeButtonDialog(activity, iconRes,
				titleRes, messageRes);
		// Uses the moment last stored by registerSuccess: 0 leaves the title view untouched, and a
		// nonzero value outside 1 to 4 throws a NullPointerException.
		if (successType != 0) {
			int strRes;
			switch (successType) {
			case 1:
				strRes = R.string.smItemSaved;
				break;
			case 2:
				strRes = R.string.smSetListPlayed;
				break;
			case 3:
				strRes = R.string.smQuizPassed;
				break;
			case 4:
				strRes = R.string.smExported;
				break;
			default:
				throw null;
			}
			String preTitle = activity.getString(strRes);
			TextView preTitleView = tbd.titleView;
			preTitleView.setText(preTitle);
			preTitleView.setVisibility(preTitle != null && !preTitle.isEmpty() ? View.VISIBLE : View.GONE);
		}

		// The negative and neutral buttons get CampaignButtonAction with the same campaign type and
		// selectors 0 and 1.
		tbd.negativeAction = new CampaignButtonAction(campaignType, 0);
		tbd.neutralAction = new CampaignButtonAction(campaignType, 1);
		tbd.linkView.setVisibility(View.VISIBLE);
		return tbd;
	}

	public static RateInfo getCampaignState(int campaignType) {
		SettingsStore as = AppModels.appModel;
		int id;
		// Maps campaign type to its storage key: 1 to 1, 2 to 3 and 3 to 2; any other type throws
		// a NullPointerException.
		switch (campaignType) {
		case 1:
			id = 1;
			break;
		case 2:
			id = 3;
			break;
		case 3:
			id = 2;
			break;
		default:
			throw null;
		}
		RateInfo campaign = (RateInfo) as.marketingStates.get(id);
		// A missing record is created and put into the map but not saved here; the callers save
		// afterwards.
		if (campaign == null) {
			campaign = new RateInfo(id);
			as.marketingStates.put(id, campaign);
		}
		return campaign;
	}

	public static boolean successRegistered;

	public static boolean enabled;

	public static int successType;

	public static boolean isOreoOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	/**
	 * Any exception while updating or saving is logged and swallowed, so no failure reaches the
	 * caller.
	 */
	public static void registerSuccess(int momentType) {
		try {
			successRegistered = true;
			successType = momentType;
			SettingsStore as = AppModels.appModel;

			as.marketingShowCount++;
			as.save(null);
			int marketingScore = as.marketingShowCount;
			String strType;
			switch (momentType) {
			case 1:
				strType = "ITEM_SAVED";
				break;
			case 2:
				strType = "SET_LIST_PLAYED";
				break;
			case 3:
				strType = "QUIZ_PASSED";
				break;
			case 4:
				strType = "EXPORTED";
				break;
			default:
				strType = "null";
				break;
			}
			App.logger.info("Success moment " + strType + ", count "
					+ marketingScore);
		} catch (Exception e) {
			App.logger.error(e, "Problems registerSuccess");
		}
	}

	public static void markDismissed(int type) {
		getCampaignState(type).done = true;
		AppModels.appModel.save(null);
	}
}
