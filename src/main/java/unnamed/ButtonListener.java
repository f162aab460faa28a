package unnamed;

import android.view.View;

/**
 * A dialog button's action. On the first start's question about the automatic backup
 * (AppStartup): kind 0 restores the backup and goes on with the intro as after a restore,
 * kind 1 goes on with the intro without it.
 */
public final class ButtonListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public ButtonListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public ButtonListener(int kind, Object owner) {
        this(owner, kind);
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof AppStartup) {
            AppStartup startup = (AppStartup) owner;
            if (kind == 0) {
                try {
                    App.getCache().restoreBackup("AUTOMATIC_BACKUP_BRAVITRO");
                } catch (CodedException e) {
                    App.dialogs.showError(startup.activity, e);
                }
                startup.showIntroAndSamples(true);
            } else {
                startup.showIntroAndSamples(false);
            }
            return;
        }
        App.logger.warn("ButtonListener: no action of kind " + kind + " for " + owner);
    }
}
