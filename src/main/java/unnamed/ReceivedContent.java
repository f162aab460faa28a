package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Read access to received content: its clip data, source, flags and the platform ContentInfo.
 */
public interface ReceivedContent {

    int getFlags();

    ClipData getClip();

    int getSource();

    ContentInfo getContentInfo();
}
