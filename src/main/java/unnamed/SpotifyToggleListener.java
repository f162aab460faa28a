/*
 * Checkable model over a SpotifyPlayerCC whose behavior depends on mode. In mode 0 each setChecked
 * call advances a loop-marker cycle: with no markers it records the current position as start,
 * with only a start it records the end, and with both it clears them. The argument is ignored
 * there, and checked becomes true while any marker is set. Other modes store the argument and pass
 * it to the controller's repeat setting.
 */
package unnamed;

import android.view.View;

import de.ralribex.spotify.player.SpotifyPlayerCC;

public final class SpotifyToggleListener implements CheckableModel
{
    public final int mode;
    public final SpotifyPlayerCC player;
    
    public boolean checked;
    
    public SpotifyToggleListener(SpotifyPlayerCC p, int mode)
    {
        this.mode = mode;
        this.player = p;
    }
    
    @Override
    public boolean isChecked()
    {
        int mode = this.mode;
        switch (mode)
        {
            case 0:
            return this.checked;

            default:
            return checked;

        }
    }
    
    @Override
    public void setChecked(boolean checked)
    {
        int mode = this.mode;
        switch (mode)
        {
            case 0:
            {
                
            SpotifyPlayerCC p = player;
            SpotifyController sc = p.playerModel;
            
            if (p.startMarker == null && p.endMarker == null)
            {
                // Start
                p.startMarker = sc.getPosition();
                p.startSeekBar.setVisibility(View.VISIBLE);
                p.startSeekBar.setProgress(p.startMarker.intValue());
            }
            else if (p.startMarker != null && p.endMarker == null)
            {
                // End
                p.endMarker = sc.getPosition();
                p.endSeekBar.setVisibility(View.VISIBLE);
                p.endSeekBar.setProgress(p.endMarker.intValue());
                
                // The markers are swapped so that start never follows end, and the seek bars
                // follow the swap.
                if (p.startMarker > p.endMarker)
                {
                    // Swap
                    Integer t = p.startMarker;
                    // Example: a start of 30000 and an end of 12000 become 12000 and 30000, and
                    // both seek bars are moved to match.
                    p.startMarker = p.endMarker;
                    p.endMarker = t;
                    p.startSeekBar.setProgress(p.startMarker.intValue());
                    p.endSeekBar.setProgress(p.endMarker.intValue());
                }
            }
            else
            {
                // Cancel
                p.startSeekBar.setVisibility(View.GONE);
                p.endSeekBar.setVisibility(View.GONE);
                
                // Clearing both markers returns the cycle to its first state, so the next call
                // sets a new start.
                p.startMarker = null;
                p.endMarker = null;

            }
            
            // The parameter is overwritten here, so in mode 0 the caller's value never decides the
            // checked state.
            checked = p.startMarker != null || p.endMarker != null;
            this.checked = checked;
            
            break;
            }

            default:
            {
                
            this.checked = checked;
            
            SpotifyController sc = player.playerModel;
            sc.getClass();
            App.logger.debug((new StringBuilder("Spotify app: setLooping ")).append(checked).toString());
            
            // The repeat flag is stored on the controller as well as passed to setRepeat.
            sc.repeat = checked;
            sc.setRepeat(checked);
            
            break;
            }

        }
    }
}
