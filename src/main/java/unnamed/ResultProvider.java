/*
 * Exposes a Response2 as the future and a Client as the job.
 */
package unnamed;

public interface ResultProvider {
    Response2 getFuture();

    Client getJob();
}
