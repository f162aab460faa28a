/*
 * Handles an incoming share link. handleIntent parses the intent's data URI into a
 * ShareLinkContent; a failed parse shows a warning and closes the activity. updateUI reads the
 * handler's description, action kind and capability flags to toggle the hint, import and show
 * controls. It hides the option views before calling the handler's showOptions. The import and
 * show actions pass the handler's file to its delegate and then finish.
 */
package de.bravitro.droid.share;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.R;

import java.io.File;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.DialogUtil;
import unnamed.InputActionKind;
import unnamed.MenuBuilder2;
import unnamed.MessageType;
import unnamed.ResourceConfig;
import unnamed.ShareContent;
import unnamed.ShareLinkContent;
import unnamed.StringFormat2;
import unnamed.StoreTexts;
import unnamed.StringUtils;

public class ShareActivity extends BaseActivity {

	public ShareLinkContent shareHandler;

	public CheckBox secondOptionBox;

	public View showButton;

	public View extraView;

	public CheckBox firstOptionBox;

	public View hintView;

	public TextView nameView;

	public TextView detailView;

	public ButtonCC importButton;

	@Override
	public int getHelpId() {
		return 59999;
	}

	@Override
	public int getTitleResId() {
		return 2131822705;
	}

	@Override
	public int getCurrentMenuItemId() {
		return 2131298195;
	}

	@Override
	public final void updateUI() {
		ShareContent activityDelegate = (ShareContent) shareHandler.delegate;
		// When the delegate is a separate object, it describes the file; when the handler is its
		// own delegate, its stored description is used. A null description shows the hint view.
		String description = activityDelegate != shareHandler ? activityDelegate.describeFile((File) shareHandler.file) : shareHandler.description;
		if (description != null) {
			hintView.setVisibility(View.GONE);
		} else {
			hintView.setVisibility(View.VISIBLE);
		}
		nameView.setText(description);
		InputActionKind shareKind = shareHandler.actionKind;
		if (shareKind != null) {
			detailView.setText(App.getStringWithPlaceholder(R.string.shareText, StoreTexts.getDisplayName(this, shareKind)));
		}

		if (shareHandler.isShareable()) {
			importButton.setVisibility(View.VISIBLE);
		} else {
			importButton.setVisibility(View.GONE);
		}

		if (shareHandler.isSelectable()) {
			showButton.setVisibility(View.VISIBLE);
		} else {
			showButton.setVisibility(View.GONE);
		}
		// These option views are hidden on every update before showOptions runs.
		extraView.setVisibility(View.GONE);
		firstOptionBox.setVisibility(View.GONE);
		secondOptionBox.setVisibility(View.GONE);
		shareHandler.showOptions();
		super.updateUI();
	}

	@Override
	public int getIconResId() {
		return 2131231314;
	}

	@Override
	public final boolean accepts(int menuId) {
		switch (menuId) {
		case 2131297376: {
			ShareLinkContent handler = shareHandler;
			BaseActivity activity = handler.activity;
			// The activity is closed unless the import asks to keep it open
			boolean finish = true;
			try {
				((ShareContent) handler.delegate).doImport((File) handler.file);
				// This flag is read only after a successful import; an exception leaves finish
				// true, so the activity still closes.
				finish = ((ShareContent) handler.delegate).finishAfterImport;
			} catch (Exception e) {
				App.logger.error(e, "Error doImport file: " + handler.file);
			} finally {
				if (finish) {
					// This finishes the handler's activity, the one passed to ShareLinkContent in
					// initContent.
					activity.finishSelf();
				}
			}
			return true;
		}
		case R.id.action_show: {
			ShareLinkContent handler = shareHandler;
			BaseActivity activity = handler.activity;
			try {
				if (handler.isSelectable()) {
					App.logger.info("handleShow: " + handler.file);
					((ShareContent) handler.delegate).show((File) handler.file);
				} else {
					App.logger.debug("handleShow not supported for : " + handler.actionKind);
				}
			} catch (Exception e) {
				App.logger.error(e, "Error doShow file: " + handler.file);
			} finally {
				// The handler's activity is finished even when showing fails or is unsupported,
				// and this activity finishes right after.
				activity.finishSelf();
			}
			finishSelf();
			return true;
		}
		case R.id.action_cancel:
			finishSelf();
			return true;
		default:
			return super.accepts(menuId);
		}
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.sharefile);
		detailView = findViewById(R.id.detailText);
		nameView = findViewById(R.id.nameText);
		importButton = findViewById(2131297376);
		// The label is the import string followed by an ellipsis character.
		importButton.setText(getString(R.string.shareImport) + "\u2026");
		setupButton(2131297376);

		showButton = findViewById(R.id.action_show);
		hintView = findViewById(R.id.hintLayout);
		extraView = findViewById(R.id.setListImportOptions);
		firstOptionBox = findViewById(R.id.checkBox);
		secondOptionBox = findViewById(R.id.setListImportLabel);

		// Created before handleIntent, which parses the link into this handler.
		shareHandler = new ShareLinkContent(this, null, null, 1);
		handleIntent(getIntent());
	}

	@Override
	public final void onAfterResume() {

	}

	@Override
	public final void onNewIntent(final Intent intent) {
		// The new link is parsed before the base class handles the intent.
		handleIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public final void populateActionMenu(final MenuBuilder2 builder) {
		builder.addItem(2131297376, R.string.shareImport, null, ActionPlacement.BOTTOM, null);
		builder.addItem(R.id.action_show, R.string.shareShow, null, ActionPlacement.BOTTOM, null);
		builder.addItem(R.id.action_cancel, R.string.general_cancel, null, ActionPlacement.BOTTOM, null);
		super.populateActionMenu(builder);
	}

	@Override
	public ResourceConfig createActivityInfo() {
		return new ResourceConfig();
	}

	public void handleIntent(Intent appLinkIntent) {
		String appLinkData = null;
		try {
			String appLinkAction = appLinkIntent.getAction();
			// An intent without data throws here; the catch turns this into the broken-link
			// warning and finish.
			appLinkData = appLinkIntent.getData().toString();

			App.logger.info("Got shareLink: " + appLinkData);
			App.logger.info("appLinkAction: " + appLinkAction);

			// Only a successful parse returns early; a false result or any exception both reach
			// the warning dialog and finishSelf.
			if (shareHandler.parseShareLink(appLinkData)) {
				return;
			}
		} catch (Exception e) {
			App.logger.logError(e, StringFormat2.format("Could not parse shareLink: ", appLinkData));
		}
		DialogUtil.show(this, getString(R.string.shareLinkBroken), true, MessageType.Warning);
		finishSelf();
	}

}
