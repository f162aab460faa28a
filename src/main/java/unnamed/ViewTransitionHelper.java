/*
 * Starts a transition on a FrameLayout once per root and keeps per-thread lists of running
 * transitions. attachTransition skips roots that are already listed or not laid out yet, and
 * clones the given or default transition. It then adds the root as a target of transitions already
 * running for it, applies the clone, and registers a TransitionAttachListener for attach-state and
 * pre-draw callbacks. getViewTransitions returns a per-thread map that is created on first use and
 * held weakly.
 */
package unnamed;

import androidx.collection.ArrayMap;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

//-[ VIEW TRANSITION HELPER ]---------------------------------------------------------
public abstract class ViewTransitionHelper {

	//-[ CLASS FIELDS ]-----------------------------------------------------------------
	public static final TransitionSet DEFAULT_TRANSITION;
	public static final ThreadLocal THREAD_TRANSITION_MAP;
	public static final ArrayList ATTACHED_VIEWS;

	//-[ STATIC INITIALIZER ]-----------------------------------------------------------
	static {
		TransitionSet defaultSet = new TransitionSet();
		defaultSet.childTransitions = new ArrayList();
		defaultSet.dirty = false;
		defaultSet.propagationFlags = 0;
		defaultSet.playTogether = false;
		defaultSet.addChild(new PresentationHost(2));
		defaultSet.addChild(new ChangeTransition());
		defaultSet.addChild(new PresentationHost(1));
		DEFAULT_TRANSITION = defaultSet;
		THREAD_TRANSITION_MAP = new ThreadLocal();
		ATTACHED_VIEWS = new ArrayList();
	}
	
	//-[ METHODS ]----------------------------------------------------------------------
	public static void attachTransition(FrameLayout root, Event transition) {
		// A root already in ATTACHED_VIEWS is ignored, so a second call does nothing while the
		// first is still listed.
		if(!ATTACHED_VIEWS.contains(root) && root.isLaidOut()) {

			ATTACHED_VIEWS.add(root);
			if(transition == null) {
				transition = DEFAULT_TRANSITION;
			}

			// The clone keeps the shared DEFAULT_TRANSITION, or the caller's object, from being
			// changed for this root.
			Event transitionCopy = transition.clone();
			ArrayList running = (ArrayList) getViewTransitions().get(root);
			if(running != null && running.size() > 0) {
				Iterator iterator = running.iterator();

				while(iterator.hasNext()) {
					Event runningTransition = (Event) iterator.next();
					runningTransition.addTarget(root);
				}
			}

			transitionCopy.applyTo(root, true);
			if(root.getTag(2131298637) == null) {
				root.setTag(2131298637, (Object) null);
				TransitionAttachListener listener = new TransitionAttachListener();
				// A single listener gets both the attach-state and the pre-draw callbacks, with
				// the cloned transition and the root.
				listener.transition = transitionCopy;
				listener.view = root;
				root.addOnAttachStateChangeListener(listener);
				ViewTreeObserver observer = root.getViewTreeObserver();
				observer.addOnPreDrawListener(listener);
			} else {
				ErrorHelper.fail();
			}
		} 
	}

	public static ArrayMap getViewTransitions() {
		// The map is reached through a WeakReference, so it can be collected once nothing else
		// holds it, and the next call creates a new one.
		WeakReference ref = (WeakReference) THREAD_TRANSITION_MAP.get();
		if (ref != null) {
			ArrayMap map = (ArrayMap) ref.get();
			if (map != null) {
				return map;
			}
		}

		ArrayMap created = new ArrayMap(0);
		THREAD_TRANSITION_MAP.set(new WeakReference(created));
		return created;
	}

} //Class end
