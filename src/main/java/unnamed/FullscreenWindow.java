/*
 * Window helper that toggles a pair of window flags and a UI flag together.
 */
package unnamed;

import android.view.Window;

public final class FullscreenWindow extends WindowHelper
{
    @Override
    public final void setFullscreen( boolean z )
    {
        if( z ) {
            Window window = this.window;
            window.clearFlags( 134217728 );
            window.addFlags( Integer.MIN_VALUE );
            addUiFlags( 16 );
            return;
        }
        // Turning fullscreen off only removes the UI flag; the window flags set when enabling stay
        // as they are.
        removeUiFlags( 16 );
    }

    public FullscreenWindow( Window window, ViewDelegate2 viewDelegate2 )
    {
        super( window, viewDelegate2 );
    }
}
