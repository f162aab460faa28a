package unnamed;

public interface ErrorCallback {

  /**
   * Called with the exception that occurred.
   *
   * @param exception {@link Exception}.
   */
  void onError(Exception exception);

}
