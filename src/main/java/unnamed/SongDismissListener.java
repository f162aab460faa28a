/*
 * When a song dialog is dismissed, logs which dialog closed and refreshes auto-hide on the song
 * bottom bar.
 */
package unnamed;

import android.content.DialogInterface;

import de.bravitro.droid.song.SongActivity;

public final class SongDismissListener implements DialogInterface.OnDismissListener {
  public final int dialogKind;
  public final SongActivity songActivity;
  
  public SongDismissListener(SongActivity songActivity, int dialogKind) {
	  this.dialogKind = dialogKind;
	  this.songActivity = songActivity;
  }
  @Override
  public final void onDismiss(DialogInterface dialog) {
	  SongActivity self = songActivity;
	  // Kind 0 logs the text-padding dialog and every other kind logs the line-height dialog; both
	  // then refresh auto-hide.
	  switch(dialogKind) {
    default:
      App.logger.log("showLineHeightDialog finished");
      self.songBottomBar.refreshAutoHide();
      return;

	  case 0:
		App.logger.log("showSongTextPaddingDialog finished");
		self.songBottomBar.refreshAutoHide();
		return;
    }
  }
}
