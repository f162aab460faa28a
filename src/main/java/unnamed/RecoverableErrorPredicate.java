/*
 * Cancellable callback that decides whether a given throwable counts as recoverable.
 */
package unnamed;

public interface RecoverableErrorPredicate extends Cancellable {
    boolean isRecoverable(Throwable cause);
}
