/*
 * Shows a list of help and info entries built from the helpItems table, and on a click runs the
 * action tied to the entry's title id. The action can be an info dialog, a web link, another
 * activity, a share, confirm or settings dialog, or the help page. initContent resolves the labels
 * and wires the list and an invisible gesture overlay. onItemClick maps the clicked label back to
 * its helpItems row and switches on that row's title id. onGesturePerformed matches drawn gestures
 * against a raw gesture library to open the log or lab screens. itemLabels is index-aligned with
 * helpItems, which is what lets a clicked label find its row.
 */
package de.bravitro.droid;

import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.ralribex.droid.LogActivity;
import de.bravitro.droid.faq.FAQActivity;
import de.bravitro.droid.help.HelpActivity;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ActionClickListener4;
import unnamed.App;
import unnamed.AppNavigator;
import unnamed.BaseActivity;
import unnamed.CollectionUtil;
import unnamed.FormatUtils;
import unnamed.ConfirmDialog;
import unnamed.DialogActionListener;
import unnamed.DialogFragmentBase;
import unnamed.MenuBuilder2;
import unnamed.DialogUtil;
import unnamed.MessageType;
import unnamed.ResourceConfig;

import unnamed.WhatsNewDialog;

public class InfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, GestureOverlayView.OnGesturePerformedListener {

	/**
	 * Each row holds a title string id and a second id. Row order here is the order shown;
	 * onItemClick finds a clicked row here by its label, as the list can be filtered.
	 */
	public static final int[][] helpItems = { { 2131821514, 2131821464 }, { 2131821200, 2131821200 }, { 2131822058, 2131822058 },
			{ 2131823404, 2131823404 }, { 2131821428, 2131821428 }, { 2131823307, 2131823307 }, { 2131823438, 2131823438 },
			{ 2131822151, 2131822151 }, { 2131822717, 2131822717 }, { 2131822472, 2131822472 }, { 2131822479, 2131822479 },
			{ 2131822059, 2131822059 }, { 2131821607, 2131821607 }, { 2131821344, 2131821344 }, { 2131823111, 2131823111 },
			{ 2131823462, 2131823462 }, { 2131823426, 2131755010 }, { 2131823496, 2131823496 }, { 2131823495, 2131823495 },
			{ 2131822250, 2131822251 }, { 2131821667, 2131821668 }, { 2131821358, 2131821073 }, { 2131821819, 2131821819 },
			{ 2131820907, 2131821206 }, { 2131823103, 2131823104 }, { 2131821087, 2131821088 }, { 2131822309, 2131822310 },
			{ 2131821315, 2131821316 }, { 2131821704, 2131823355 }, { 2131820611, 2131820611 } };

	public ListView listView;

	/**
	 * Labels resolved from the first column of helpItems, in the same order. They are built only
	 * while null, so a repeated initContent reuses them.
	 */
	public String[] itemLabels;

	/**
	 * Set whenever the overlay view exists, even if loading fails; it stays null without the
	 * overlay, which onGesturePerformed checks for.
	 */
	public GestureLibrary gestureLibrary;

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getTitleResId() {
		return R.string.infoTitle;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.menu_info2;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_launcher_background;
	}

	@Override
	public final boolean accepts(int menuId) {
		// One menu id is consumed here with no action; every other id goes to the base class.
		switch (menuId) {
		case 2131298533:
			return true;
		}
		return super.accepts(menuId);
	}

	/**
	 * Adds no items and does not call super, so this screen gets no base action items either.
	 */
	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.info);
		setGestureFlags(true, true, false, false);

		GestureOverlayView gestures = (GestureOverlayView) findViewById(R.id.gestureOverlayView01);
		if (gestures != null) {
			// Both colors are transparent, so strokes drawn on the overlay stay invisible while
			// still being recognized.
			gestures.setGestureColor(Color.TRANSPARENT);
			gestures.setUncertainGestureColor(Color.TRANSPARENT);
			gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
			// The listener is registered only after a successful load, so a failed load turns
			// gesture handling off.
			if (gestureLibrary.load()) {
				gestures.addOnGesturePerformedListener(this);
			}
		}

		listView = (ListView) findViewById(R.id.nav_list);
		Integer resId = android.R.layout.simple_list_item_1;
		if (itemLabels == null) {
			itemLabels = new String[helpItems.length];
			for (int i = 0; i < helpItems.length; i++) {
				itemLabels[i] = getString(helpItems[i][0]);
			}
		}
		listView.setAdapter(new ArrayAdapter<>(this, resId, CollectionUtil.asList(itemLabels)));
		listView.setOnItemClickListener(this);
		// Text filtering can hide rows and shift their positions, so adapter positions cannot be
		// used as helpItems indexes.
		listView.setTextFilterEnabled(true);

		setTitle(getString(R.string.help) + " - " + getString(R.string.infoTitle));
	}

	@Override
	public final void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		if (gestureLibrary != null) {
			ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
			// Only the top prediction counts. A score above 4 runs the action named "logging" or
			// "lab". A score above 2.5 up to and including 4 only shows it; for example 4.0 is not
			// above 4 and shows "4.0 < 4.0". Lower scores do nothing.
			if (predictions.size() > 0) {
				Prediction prediction = predictions.get(0);
				App.logger.info("GestureScore: " + prediction.score);
				if (prediction.score > 4) {
					String action = predictions.get(0).name;
					if ("logging".equals(action)) {
						App.dialogs.startActivitySafely(this, LogActivity.class, null);
					}
					if ("lab".equals(action)) {
						App.dialogs.startActivitySafely(this, LabActivity.class, null);
					}
				} else if (prediction.score > 2.5) {
					DialogUtil.show(this, prediction.score + " < 4.0", false, MessageType.Info);
				}
			}
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Used only by the branch that breaks out of the switch and opens the help page; the other
		// branches return before it is read.
		ResourceConfig info = new ResourceConfig();
		info.enabled = false;
		// The clicked row's label is looked up in itemLabels to find its index into helpItems.
		int[] item = helpItems[Arrays.asList(itemLabels).indexOf(parent.getItemAtPosition(position))];
		// Rows that share a label resolve to the first such row, because indexOf returns the first
		// match.
		int titleId = item[0];
		info.titleResId = titleId;
		// Each case either acts and returns, or breaks to the help-page launch below. In the rows
		// of helpItems, only 2131823426 breaks.
		switch (titleId) {
		case 2131820611:
			// Fills a fixed text into the placeholder string to build the message.
			App.dialogs.showInfoDialog(this, getString(titleId), App.getStringWithPlaceholder(2131820612, "V13.13 (13131)"), null);
			return;
		case 2131820907:
		case 2131821072:
		case 2131821087:
		case 2131821315:
		case 2131821543:
		case 2131821667:
		case 2131821703:
		case 2131821704:
		case 2131822158:
		case 2131822309:
		case 2131823103:
		case 2131823354:
			// The message comes from the row's second column. For example, the row {2131821667,
			// 2131821668} shows string 2131821668 under title 2131821667.
			info.messageResId = item[1];
			App.dialogs.showInfoDialog(this, getString(titleId), getString(info.messageResId), null);
			return;
		case 2131821200:
			// The URL is read from a string resource and opened only if openUrlIfValid accepts it;
			// the same pattern repeats in the cases below.
			App.dialogs.openUrlIfValid(this, getString(2131821575));
			return;
		case 2131821344:
			App.dialogs.openUrlIfValid(this, getString(2131822833));
			return;
		case 2131821358:
			App.dialogs.showInfoDialog(this, getString(titleId), App.getStringWithPlaceholder(2131821073, "V13.13"), null);
			return;
		case 2131821415:
			App.dialogs.openUrlIfValid(this, getString(2131821576));
			return;
		case 2131821428:
			App.dialogs.startActivitySafely(this, FAQActivity.class, null);
			return;
		case 2131821514:
			App.dialogs.showInfoDialog(this, getString(titleId), App.getStringWithPlaceholder(2131821464, "V13.13"), null);
			return;
		case 2131821607:
			App.dialogs.openUrlIfValid(this, getString(2131822839));
			return;
		case 2131821819:
		case 2131823404:
			// Two titles lead to the same store link, built by FormatUtils rather than read from a
			// string resource.
			App.dialogs.openUrl(this, FormatUtils.storeLinkUrl(1));
			return;
		case 2131822058:
			App.dialogs.openUrlIfValid(this, getString(2131821577));
			return;
		case 2131822059:
			App.dialogs.openUrlIfValid(this, getString(2131821578));
			return;
		case 2131822151:
			// Calls the base class's handling of another menu id directly, skipping this class's
			// own accepts override; the result is ignored.
			super.accepts(2131297754);
			return;
		case 2131822250: {
			String message = getString(item[1]);
			// The button opens the app's page of the system settings.
			ActionClickListener4 listener = new ActionClickListener4(5, this);
			// The message comes from the row's second column, and the dialog's single positive
			// button runs the listener.
			DialogFragmentBase dialog = new DialogFragmentBase(this, getString(titleId));
			dialog.message = message;
			dialog.positiveTextId = 2131820999;
			dialog.positiveListener = listener;
			dialog.show();
			return;
		}
		case 2131822471:
		case 2131822472:
			App.dialogs.shareApp(this);
			return;
		case 2131822479: {
			AppNavigator dialogs = App.dialogs;
			ConfirmDialog dialog = new ConfirmDialog(this, 2131231314, 2131821831, 2131821832);
			DialogActionListener listener = new DialogActionListener(dialogs, this, 4);
			dialog.infoView.setText(Integer.valueOf(2131821830));
			dialog.listener = listener;
			dialog.show();
			return;
		}
		case 2131822713:
			App.dialogs.openPlusApp(this);
			return;
		case 2131822717:
			super.accepts(2131298202);
			return;
		case 2131822868:
			super.accepts(2131298269);
			return;
		case 2131823111:
			App.dialogs.openUrlIfValid(this, getString(2131822877));
			return;
		case 2131823307:
			App.dialogs.showInfoDialog(this, getString(titleId), App.mediaPlayer.buildHelpText(null), null);
			return;
		// Takes the row's second column as a raw resource id, so the row {2131823426, 2131755010}
		// shows raw resource 2131755010 on the help page.
		case 2131823426:
			info.rawResId = item[1];
			break;
		case 2131823438:
			App.dialogs.openUrlIfValid(this, getString(2131821579));
			return;
		case 2131823462:
			// A failure while building or showing the dialog is logged and the click ends quietly.
			try {
				new WhatsNewDialog(this).show();
			} catch (Exception e) {
				App.logger.warn(e, "showWhatsNew");
			}
			return;
		case 2131823495:
			App.dialogs.showInfoDialog(this, getString(titleId), App.playerService.getOwnedFeaturesHtml(), null);
			return;
		case 2131823496:
			App.playerService.openStore(this);
			return;
		default:
			break;
		}
		// Opens HelpActivity with info, which carries the title id, the raw resource id set above
		// and enabled false.
		Intent intent = new Intent();
		intent.setClass(this, HelpActivity.class);
		intent.putExtra("helpParam", info);
		startActivity(intent);
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig();
	}

}
