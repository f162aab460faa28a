package unnamed;

import de.bravitro.droid.R;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.CheckBoxSC;
import de.ralribex.droid.widget.SeekBarCC;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Base dialog with optional title, message, up to four buttons and feature-driven sections;
 * subclasses fill the sections through the setup hooks.
 */
public abstract class PromptDialog extends UrlHost implements
        ActivityResultHandler {

    /**
     * Title of the dialog
     */
    public String title;

    /**
     * icon to display on the dialog
     */
    public Integer iconResId;

    /**
     * string resource of the message
     */
    public Integer messageResId;

    /**
     * a message to show on the dialog
     */
    public String message;

    /**
     * string resource for the text of the positive button
     */
    public Integer positiveTextRes;

    /**
     * Listener for clicks on the positive button
     */
    public View.OnClickListener positiveListener;

    /**
     * string resource for the text of the negative button
     */
    public Integer negativeTextRes;

    /**
     * Listener for clicks on the negative button
     */
    public View.OnClickListener negativeListener;

    /**
     * string resource for the text of the neutral button
     */
    public Integer neutral1TextRes;

    /**
     * icon resource for the neutral button
     */
    public Integer neutral1IconRes;
    
    /**
     * flag to dismiss when the neutral button was pressed
     */
    public boolean dismissOnNeutral1;

    /**
     * Listener for clicks on the neutral button
     */
    public View.OnClickListener neutral1Listener;

    /**
     * string resource for the text of the neutral button 2
     */
    public Integer neutral2TextRes;

    /**
     * icon resource for the neutral button 2
     */
    public Integer neutral2IconRes;
    
    /**
     * Listener for clicks on the neutral button 2
     */
    public View.OnClickListener neutral2Listener;

    /**
     * flag to keep the dialog open on negative click and back key
     */
    public boolean sticky;

    /**
     * Optional validator to handle input values
     */
    public InputValidator validator;

    /**
     * Title bar where the title and the icon (if any) is located
     */
    public ViewGroup titleBar;

    /**
     * text view for message
     */
    public HtmlTextView messageView;

    /**
     * image button on the dialog
     */
    public ImageView imageButton;
    /**
     * flag that indicates that an image was assigned
     */
    public boolean imageEnabled;

    /**
     * positive button at the bottom
     */
    public ButtonCC positiveButton;

    /**
     * negative button at the bottom
     */
    public ButtonCC negativeButton;

    /**
     * first neutral button at the bottom
     */
    public ButtonCC neutralButton1;

    /**
     * second neutral button at the bottom
     */
    public ButtonCC neutralButton2;
    
    /**
     * text edit for filtering the list
     */
    public EditText filterInput;

    /**
     * button of the list area
     */
    public ButtonCC listButton;

    /**
     * optional title background color
     */
    public Integer titleBackgroundColor;

    /**
     * list view container for all elements related to list view
     */
    public ViewGroup listContainer;

    /**
     * list view of the dialog
     */
    public ListView listView;

    /**
     * secondary image view
     */
    public ImageView secondaryImage;

    /**
     * check box option
     */
    public CheckBoxSC checkBox;

    /**
     * secondary text view
     */
    public HtmlTextView secondaryText;

    /**
     * input container for the complete input elements
     */
    public ViewGroup inputContainer;

    /**
     * edit text field for user input
     */
    public EditText textInput;

    /**
     * slider for user inputs
     */
    public SeekBarCC seekBar;

    /**
     * extension point
     */
    public LinearLayout extraLayout;

    /**
     * flag to track that the content of the dialog was inflated
     */
    public boolean inflated;

    /**
     * features of the dialog
     */
    public final int[] features;

    /**
     * title hidden
     */
    public boolean titleHidden;

    public PromptDialog(final BaseActivity host, final String dialogTitle,
            final int... configuration) {
        super(host);
        this.title = dialogTitle;
        this.features = configuration;
    }

    /**
     * check if validation is in place and return validation result. shows
     * message if not valid
     * 
     * @return flag that indicates if input is valid
     */
    public final boolean validateAt(final int id) {
        // Button ids 1 to 4 go to the validator; a failing check shows its message and stops that
        // button's action.
        if (this.validator != null && !this.validator.isValid(id)) {
            DialogUtil.show(this.activity, this.validator.getMessage(id), false, MessageType.Info);
            return false;
        }
        return true;
    }

    public final void setNegativeTextRes(final Integer ntr) {
        this.negativeTextRes = ntr;
    }

    public final void setPositiveTextRes(final Integer ptr) {
        this.positiveTextRes = ptr;
    }

    /**
     * set the message for the dialog if there is one
     */
    public void updateMessageViews() {
        // The message view is shown only when help texts are on (showHelp, the image button toggles it) and the text is not blank;
        // the image button is hidden only when no image was set and the message is blank.
        if (AppModels.appModel.showHelp
                && StringUtils.isNotBlank(message)) {
            this.messageView
                    .setVisibility(View.VISIBLE);
        } else {
            this.messageView.setVisibility(View.GONE);
        }
        if (!this.imageEnabled && !StringUtils.isNotBlank(this.message)) {
            this.imageButton.setVisibility(View.GONE);
            return;
        }
        if (AppModels.appModel.showHelp) {
            this.imageButton.setImageResource(2131231327);
        } else {
            this.imageButton.setImageResource(2131231328);
        }
    }

    @Override
    public final boolean onActivityResult(final int requestCode,
            final int resultCode, final Intent intent) {
        // 1325 is the same request code registered in inflateDialog and removed in dismiss.
        if (ActivityHelper.isValidResult(1325,
                requestCode, resultCode, intent, RecognizerIntent.EXTRA_RESULTS)) {
            // fill edit with result
            final ArrayList<String> texts = intent
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first recognition result goes into the text input; an empty list leaves the
            // input unchanged.
            if (NullSafeCollections.isNotEmpty(texts)) {
                String msgStr = texts.get(0);
                App.logger
                        .info(StringFormat2.format(
                                "onActivityResult: SPEECH_TO_TEXT",
                                msgStr));
                this.textInput.requestFocus();
                this.textInput.setText(msgStr);
            }
        }
        // Returns true even for results with other request codes.
        return true;
    }

    @Override
    public void dismiss() {
        // Drops the speech result handler so a closed dialog no longer gets results.
        this.activity.activityResultHandlers
                .remove(Integer.valueOf(1325));
        super.dismiss();
    }

    // request code of the speech input
    @Override
    public final int getRequestCode() {
        return 1325;
    }

    @Override
    public final void onBackPressed() {
        // handle negative click with event
        if (!this.sticky) {
            handleNegativeClick(this.negativeButton);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(final View src) {
        if (src == this.positiveButton) {
            if (this.validateAt(1)) {
                this.handlePositiveClick(src);
            }
        } else if (src == this.negativeButton) {
            if (this.validateAt(2)) {
                this.handleNegativeClick(src);
            }
        } else if (src == this.neutralButton1) {
            if (this.validateAt(3)) {
                App.logger.info("handleNeutral1Click: " + this.title);
                // dispatch event
                if (this.neutral1Listener != null) {
                    this.neutral1Listener.onClick(src);
                }
                // Goes through this class's dismiss so the speech result handler is removed too.
                if (this.dismissOnNeutral1) {
                    this.dismiss();
                }
            }
        } else if (src == this.neutralButton2) {
            if (this.validateAt(4)) {
                App.logger.info("handleNeutral2Click: " + this.title);
                // dispatch event
                if (this.neutral2Listener != null) {
                    this.neutral2Listener.onClick(src);
                }
            }
        }
    }

    /**
     * inflates the dialog. Called after is created with new instance but before
     * it is shown.
     */
    public void inflateDialog() {
        // Guards against a second inflation when show is called again.
        if (this.inflated) {
            if (hasFeature(2)) {
                this.activity.registerActivityResultHandler(this, 1325);
            }
            return;
        }
        final BaseActivity host = this.activity;
        // use inflater to create dialog
        this.contentView = this.inflater.inflate(2131492984, null);

        // prepare title bar
        this.titleBar = contentView.findViewById(R.id.titleBar);
        if (this.titleHidden) {
            this.titleBar.setVisibility(View.GONE);
        } else {
            final TextView titleText = this.titleBar
                    .findViewById(R.id.titleText);
            titleText.setText(this.title);
            if (this.iconResId != null) {
                ImageView iconView = this.titleBar
                        .findViewById(R.id.iconView);
                iconView.setImageResource(this.iconResId);
            }
            this.titleBar.setOnTouchListener(new WindowDragListener(this));
        }
        if (this.titleBackgroundColor != null) {
            contentView.findViewById(R.id.titleLayout)
                    .setBackgroundColor(this.titleBackgroundColor);
        }

        // complete message view
        this.messageView = contentView.findViewById(R.id.messageView);
        this.imageButton = contentView.findViewById(R.id.imageButton);
        // An explicit message takes precedence over the message resource.
        if (this.messageResId != null && this.message == null) {
            this.message = host.getString(this.messageResId);
        }
        // The link host and image click are wired only when there is an image or a non-blank
        // message, the same rule that keeps the image button visible.
        if (this.imageEnabled || StringUtils.isNotBlank(this.message)) {
            LinkMovementHelper.attach(this.messageView).linkClickListener = this;
            // set message
            this.messageView.setHtml(this.message, true, true);
            // enable onClick for image button
            this.imageButton.setOnClickListener(new ActionClickListener4(4, this));
        }
        this.updateMessageViews();

        // handle buttons
        if (this.positiveTextRes == null && this.negativeTextRes == null
                && this.neutral1TextRes == null
                && this.neutral2TextRes == null) {
            contentView.findViewById(R.id.buttonBar).setVisibility(View.GONE);
        } else {
            this.positiveButton = contentView.findViewById(R.id.okButton);
            if (this.positiveTextRes != null) {
                this.positiveButton.setText(this.positiveTextRes);
                this.positiveButton.setOnClickListener(this);
            } else {
                this.positiveButton.setVisibility(View.GONE);
            }
            this.negativeButton = contentView.findViewById(R.id.cancelButton);
            if (this.negativeTextRes != null) {
                this.negativeButton.setText(this.negativeTextRes);
                this.negativeButton.setOnClickListener(this);
            } else {
                this.negativeButton.setVisibility(View.GONE);
            }
            this.neutralButton1 = contentView.findViewById(R.id.neutral1Button);
            if (this.neutral1TextRes != null) {
                this.neutralButton1.setText(this.neutral1TextRes);
                this.neutralButton1.setOnClickListener(this);
            } else if (this.neutral1IconRes != null) {
                this.neutralButton1.setIcon(this.neutral1IconRes);
                this.neutralButton1.setLayoutParams(new LinearLayout.LayoutParams(App.settingsStore.getDimension(2131165275), ViewGroup.LayoutParams.MATCH_PARENT));
                this.neutralButton1.setOnClickListener(this);
            } else {
                this.neutralButton1.setVisibility(View.GONE);
            }
            // The icon is set in both branches so a button with text and icon shows both.
            if (this.neutral1IconRes != null) {
                this.neutralButton1.setIcon(this.neutral1IconRes);
            }
            this.neutralButton2 = contentView.findViewById(R.id.neutral2Button);
            if (this.neutral2TextRes != null) {
                this.neutralButton2.setText(this.neutral2TextRes);
                this.neutralButton2.setOnClickListener(this);
            } else if (this.neutral2IconRes != null) {
                this.neutralButton2.setIcon(this.neutral2IconRes);
                this.neutralButton2.setLayoutParams(new LinearLayout.LayoutParams(App.settingsStore.getDimension(2131165275), ViewGroup.LayoutParams.MATCH_PARENT));
                this.neutralButton2.setOnClickListener(this);
            } else {
                this.neutralButton2.setVisibility(View.GONE);
            }
            if (this.neutral2IconRes != null) {
                this.neutralButton2.setIcon(this.neutral2IconRes);
            }
        }

        setContentView(contentView);

        // get views
        this.secondaryImage = contentView.findViewById(R.id.secondaryImageView);
        this.listContainer = contentView.findViewById(R.id.listContainer);
        this.filterInput = contentView.findViewById(R.id.filterEdit);
        this.listButton = contentView.findViewById(R.id.listButton);
        this.listView = contentView.findViewById(R.id.listView);
        this.checkBox = contentView.findViewById(R.id.checkBox);
        this.secondaryText = contentView.findViewById(R.id.secondaryText);
        this.inputContainer = contentView.findViewById(R.id.inputContainer);
        this.textInput = contentView.findViewById(R.id.textInput);
        this.extraLayout = contentView.findViewById(R.id.optionsLayout);
        this.seekBar = contentView.findViewById(R.id.seekBar);

        // do setup on views depending on features
        if (hasFeature(1)) {
            setupCheckBox(this.checkBox);
        } else {
            this.checkBox.setVisibility(View.GONE);
        }
        if (hasFeature(3)) {
            setupImage(this.secondaryImage);
        } else {
            this.secondaryImage.setVisibility(View.GONE);
        }
        // Only dialogs with feature 2 register for speech results; dismiss still removes the
        // handler either way.
        if (hasFeature(2)) {
            contentView.findViewById(R.id.sttButton).setOnClickListener(new ClickHandler(20, this));
            host.registerActivityResultHandler(this, 1325);
            setupInput(this.textInput);
        } else {
            this.inputContainer.setVisibility(View.GONE);
        }
        if (hasFeature(5)) {
            setupList(this.listView, this.listContainer, this.filterInput, this.listButton);
        } else {
            this.listContainer.setVisibility(View.GONE);
            this.listView.setVisibility(View.GONE);
        }
        if (hasFeature(7)) {
            setupMessage(this.secondaryText);
        } else {
            contentView.findViewById(R.id.secondaryTextService).setVisibility(View.GONE);
        }
        if (hasFeature(6)) {
            setupSeekBar(this.seekBar);
        } else {
            this.seekBar.setVisibility(View.GONE);
        }
        if (hasFeature(4)) {
            setupExtra(this.extraLayout);
        } else {
            this.extraLayout.setVisibility(View.GONE);
        }
        // Set last, so an exception part way through lets a later show inflate again.
        this.inflated = true;
    }

    /**
     * called by onClick if negative button was clicked. will execute the
     * negativeListener and call dismiss() unless sticky
     */
    public void handleNegativeClick(final View src) {
        App.logger.info("handleNegativeClick: " + this.title);
        // dispatch event
        if (this.negativeListener != null) {
            this.negativeListener.onClick(src);
        }
        // Sticky dialogs stay open after the negative listener runs.
        if (!this.sticky) {
            this.dismiss();
        }
    }

    /**
     * inflates and shows the dialog if it can be shown
     */
    @Override
    public void show() {
        // Failures while inflating or showing are logged, not thrown, so callers get no signal
        // that the dialog did not appear.
        try {
            // check if dialog can actually be shown
            if (!this.canShow()) {
                return;
            }
            // inflate dialog
            this.inflateDialog();
            // show dialog
            super.show();
        } catch (final Exception e) {
            App.logger.errorDroid(e, "Couldn't show Dialog");
        }
    }

    /**
     * called by onClick if positive button was clicked. will execute the
     * positiveListener and call dismiss()
     */
    public void handlePositiveClick(final View src) {
        App.logger.info("handlePositiveClick: " + this.title);
        // dispatch event
        if (this.positiveListener != null) {
            this.positiveListener.onClick(src);
        }
        this.dismiss();
    }

    /**
     * @return flag that indicates that given feature is available on this
     *         dialog
     */
    public final boolean hasFeature(final int feature) {
        boolean result = false;
        // Linear scan; features is the varargs array from the constructor and may be empty, in
        // which case no section is shown.
        for (int i = 0; i < this.features.length; i++) {
            if (feature == this.features[i]) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * can be overridden to setup the check box, is only called when feature 1
     * is present
     */
    public void setupCheckBox(final CheckBoxSC checkBox) {
        // override to use
    }

    /**
     * can be overridden to setup input field, is only called when
     * feature 2 is present
     */
    public void setupInput(final EditText textInput) {
        // can be overridden
    }

    /**
     * can be overridden to setup image, is only called when feature 3 is
     * present
     */
    public void setupImage(final ImageView imageView) {
        // override to use
    }

    /**
     * can be overridden to setup extra layout, is only called when
     * feature 4 is present
     */
    public void setupExtra(final LinearLayout layout) {
        // override to use
    }

    /**
     * can be overridden to setup message, is only called when feature 7
     * is present
     */
    public void setupMessage(final HtmlTextView messageView) {
        // override to use
    }

    /**
     * can be overridden to setup lists, is only called when feature 5 is
     * present
     */
    public void setupList(final ListView listView,
            final ViewGroup listContainer, final EditText filterInput,
            final ButtonCC listButton) {
        // override to use
    }

    /**
     * can be overridden to setup the seek bar, is only called when feature 6 is
     * present
     */
    public void setupSeekBar(final SeekBarCC seekBar) {
        // override to use
    }
}
