package unnamed;

import android.view.View;

import de.bravitro.droid.timer.TimerCC;

/**
 * The answer to a small dialog or popup, chosen by kind: 1 (the translator question) opens the
 * store's search for translator apps, 2 (the scale choice) shows the chosen scale, 3 (the
 * Spotify question) opens Spotify's store page, 10 (the timer's duration dialog) sets the
 * countdown in seconds, 11 (the dashboard's tool popup) opens the picked tool.
 */
public final class ActionCallback implements View.OnClickListener, PositionFilter, InputCallback {
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ActionCallback(BaseActivity activity, int kind) {
        this(kind, activity);
    }

    public ActionCallback(AppNavigator navigator, BaseActivity activity) {
        this(3, activity);
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) target;
        switch (kind) {
            case 1:
                AppNavigator.openViewUri(activity, "https://play.google.com/store/search?q=translator&c=apps");
                break;
            case 2:
                activity.updateUI();
                break;
            default:
                AppNavigator.openViewUri(activity, "https://play.google.com/store/apps/details?id=com.spotify.music");
                break;
        }
    }

    /** Kind 10: the entered whole seconds become the timer's countdown; blank input keeps it. */
    @Override
    public void handleInput(String text) {
        if (StringUtils.isBlank(text)) {
            return;
        }
        TimerCC timer = (TimerCC) target;
        timer.setCountdownTime(Long.parseLong(text.trim()) * 1000L);
        timer.updateUI();
    }

    @Override
    public boolean accepts(int id) {
        ToolDashboardHandler handler = (ToolDashboardHandler) target;
        return handler.activity.accepts(id);
    }
}
