/*
 * Runs at most one named import search at a time for a host activity. startTask cancels the
 * current task when a different non-blank name arrives, then starts a new ImportTask.
 */
package unnamed;

import de.bravitro.droid.R;

public final class TaskController {
    public String currentName;
    public final BaseActivity host;
    public ImportTask currentTask;
    public String lastName;
    public SearchQuery query;
    public final int taskType;

    public TaskController(BaseActivity baseActivity, int i) {
        this.host = baseActivity;
        this.taskType = i;
    }

    public final void startTask(String name, MediaLookupCallback mediaLookupCallback) {
        // A blank name or a repeat of the current name never cancels the running task.
        if (this.currentTask != null && StringUtils.isNotBlank(name) && !ObjectUtil.isEqual(this.currentName, name)) {
            this.currentTask.cancelled = true;
            this.currentTask = null;
        }
        // Because currentTask was just cleared, a new name always starts a task here, and
        // currentName guards against repeats.
        if (this.currentTask == null && StringUtils.isNotBlank(name) && !ObjectUtil.isEqual(this.currentName, name)) {
            this.currentName = name;
            this.lastName = name;
            BaseActivity baseActivity = this.host;
            this.currentTask = new ImportTask(this, baseActivity, baseActivity.getString(R.string.searching), name, mediaLookupCallback, name);
            this.currentTask.execute();
        }
    }
}
