package unnamed;

import android.app.job.JobParameters;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

/**
 * The log transport's job-scheduler service runnable that reports its job as done with no
 * reschedule. Its body stood in TaskRunner3 as kind 5, where the compiler had merged it; nothing in
 * the app calls it. The service is the library's own internal class, so this file stays out of the
 * build (README).
 */
public final class JobFinishedRunnable implements Runnable {

    public final Object target;
    public final Object payload;

    public JobFinishedRunnable(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) payload;
                int i2 = JobInfoSchedulerService.g;
                // Reports the job as done with no reschedule.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
    }
}
