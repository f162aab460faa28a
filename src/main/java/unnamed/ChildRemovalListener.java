/*
 * When a removal event arrives, drops that event from the list stored in childrenMap under the
 * holder's container, then unregisters itself from the event, so each registration handles only
 * one removal.
 */
package unnamed;

import androidx.collection.ArrayMap;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class ChildRemovalListener extends EventDispatchBase {

    public final ArrayMap childrenMap;

    public final ContainerHolder containerHolder;

    public ChildRemovalListener(ContainerHolder aContainerHolder, ArrayMap aChildrenMap) {
	this.containerHolder = aContainerHolder;
	this.childrenMap = aChildrenMap;
    }

    @Override
    public final void onChildRemoved(Event event3) {
	ViewGroup container = containerHolder.container;
	ArrayList childList = (ArrayList) childrenMap.get(container);
	childList.remove(event3);
	event3.removeListener(this);
    }
}
