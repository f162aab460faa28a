/*
 * Routes a view click to one of six actions, chosen by the integer kind given at construction. The
 * fields target and argument are plain objects that each case casts to the types it expects, so
 * the kind must match what was passed in or a ClassCastException is thrown on click. The actions
 * cover sending a crash report by email, forwarding a click and then dismissing a dialog, opening
 * a store link, intro-page navigation and error feedback, assigning a MIDI command, and collecting
 * a multi-choice selection.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;
import de.bravitro.droid.R;

import android.content.Context;
import android.view.View;
import android.view.Window;

import de.bravitro.droid.intro.IntroActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Takes argument before target, the reverse of the three-argument constructor's parameter
     * order.
     */
    public ActionClickListener(int kind, Object argument, Object target, boolean z) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * The third parameter is stored as argument, so callers pass the receiving object second and
     * the payload third.
     */
    public ActionClickListener(int kind, Object target, Object view) {
        this.kind = kind;
        this.target = target;
        this.argument = view;
    }

    @Override
    public final void onClick(View view) {
        int i;
        Object target = this.target;
        Object argument = this.argument;
        String str;
        switch (this.kind) {
            case 0:
                BackupManager crashReportDialog = (BackupManager) target;
                String report = (String) argument;
                crashReportDialog.getClass();
                // The text before the " x#x " marker becomes the mail subject suffix only when the
                // marker sits at index 2 to 209; for example "NullPointer x#x trace" gives index
                // 11 and the subject "<title>: NullPointer", while a missing marker (-1), a marker
                // at 0 or 1, or one at 210 or later leaves the bare app title.
                int indexOf = report.indexOf(" x#x ");
                str = AppContext2.getAppTitle();
                String subject = (indexOf <= 1 || indexOf >= 210) ? str : FormatUtils.builderOf(str, ": ").append(report.substring(0, indexOf)).toString();
                str = App.getString(R.string.errorReport);
                File cacheFile = FileUtils.getCacheFile(crashReportDialog.activity, "braviTro_error_report.txt");
                // The report normally goes out as a text attachment; if no cache file is available
                // or writing fails, it is sent in the mail body instead, after the localized
                // heading and two line separators.
                if (cacheFile == null || !FileUtils.writeText(cacheFile, report)) {
                    App.logger.warn("Could not write crash report attachment, send it as mail body");
                    AppNavigator dialogs = App.dialogs;
                    BaseActivity baseActivity = crashReportDialog.activity;
                    StringBuilder body = StringFormat2.builderOf(str);
                    body.append(StringUtils.getLineSeparator());
                    body.append(StringUtils.getLineSeparator());
                    body.append(report);
                    dialogs.sendEmail(baseActivity, "exception@bravitro.de", subject, body.toString());
                } else {
                    App.dialogs.sendEmailWithAttachment(crashReportDialog.activity, "exception@bravitro.de", subject, str, cacheFile, "text/plain");
                }
                // Runs after either send path, so crash info is archived whether or not the
                // attachment was written.
                BackupManager.archiveCrashInfo(crashReportDialog);
                return;
            case 1:
                View.OnClickListener onClickListener = (View.OnClickListener) argument;
                // The wrapped listener runs before the dialog is dismissed, so it still sees the
                // dialog while it is shown.
                onClickListener.onClick(view);
                ((DialogFragmentBase) target).dismiss();
                return;
            case 2:
                AppNavigator navigator = (AppNavigator) target;
                BaseActivity owner = (BaseActivity) argument;
                navigator.getClass();
                AppNavigator.openViewUri(owner, FormatUtils.storeLinkUrl(2));
                return;
            case 3:
                IntroPage introPage = (IntroPage) argument;
                // The pager moves to the next page with a smooth scroll only when the current page
                // reports completion; otherwise the user is told to finish the page first.
                if (introPage.isCompleted()) {
                    ViewPager pagerView = ((IntroActivity) target).viewPager;
                    i = pagerView.getCurrentItem() + 1;
                    pagerView.setCurrentItem(i, true);
                } else {
                    i = IntroActivity.DEFAULT_INDEX;
                    ((IntroActivity) target).showCompleteFirstMessage(introPage);
                }
                return;
            case 4:
                AnimationHolder animationHolder = (AnimationHolder) target;
                // The animation is optional; the snackbar hint is shown in either case.
                if (animationHolder.errorAnimation != null) {
                    animationHolder.view.startAnimation(animationHolder.errorAnimation);
                }
                IntroActivity introActivity = (IntroActivity) argument;
                introActivity.showSnackbar(introActivity.getString(R.string.enter_to_swipe_text));
                return;
            case 5:
                ((SetListKeyAssignDialog) target).assignMidiCommand((String) argument);
                return;
            case 6:
                i = 0;
                MultiChoiceDialog multiChoiceDialog = (MultiChoiceDialog) argument;
                // The Boolean array and the list of names are built in step, one index per item
                // name: each checked row contributes its name, in order, and every row gets a true
                // or false flag.
                Boolean[] boolArr = new Boolean[multiChoiceDialog.itemNames.length];
                List arrayList = new ArrayList();
                while (i < multiChoiceDialog.itemNames.length) {
                    if (((ListScreen) target).listView.isItemChecked(i)) {
                        boolArr[i] = Boolean.valueOf(true);
                        arrayList.add(multiChoiceDialog.itemNames[i]);
                    } else {
                        boolArr[i] = Boolean.valueOf(false);
                    }
                    i++;
                }
                multiChoiceDialog.applySelection((String[]) arrayList.toArray(new String[arrayList.size()]), boolArr);
                return;
            default:
                return;
        }
    }
}
