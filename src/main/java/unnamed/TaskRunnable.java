package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Runs the start (0) or the finish steps of a progress task, or (4) fits a grid's columns to its
 * adapter's items.
 */
public final class TaskRunnable implements Runnable {
	public final ProgressTask task;
	// 0: start, otherwise finish
	public final int action;
	// action 4: the grid adapter, its grid view and the items
	public final Object owner;
	public final Object view;
	public final Object items;

	public TaskRunnable(final ProgressTask _task,final int _action) {
		action=_action;
		task=_task;
		owner=null;
		view=null;
		items=null;
	}

	public TaskRunnable(final Object _owner,final Object _view,final Object _items,final int _action) {
		action=_action;
		task=null;
		owner=_owner;
		view=_view;
		items=_items;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				// Marks the task as running before any callbacks, so they can see that it is
				// running.
				task.running.set(true);
				task.onPreExecute();
				// Removes any dialog left over before a new one is created.
				task.dismissDialog();

				// get the weak reference of the activity
				WeakReference<Activity> activityReference=task.activityRef;

				// we can show now the progress dialog
				if (ActivityHelper.isReferenceAlive(activityReference)) {
					// The dialog is created only while the activity is still reachable; otherwise
					// only a warning is logged.
					task.dialog=App.dialogs.createProgressDialog((Context)activityReference.get(),task.title,task.message,task.cancelable,
							new DialogCancelHandler(0, task));
				} else {
					App.logger.warn("showProgressDialog: Activity is not alive");
				}
				break;
			case 4:
				((GridItemAdapter)owner).updateColumns((android.widget.GridView)view,(java.util.List)items);
				break;
			case 1:
			default:
				// removes the progress dialog
				task.dismissDialog();

				// when not cancelled and no error, perform the on success action; otherwise perform the
				// on failure action
				if (task.cancelled||task.error!=null) {
					task.onFailure();
				} else {
					task.onSuccess();
				}
				
				// perform the on finished action
				task.onFinished();
				task.running.set(false);
				break;
		}
	}
}
