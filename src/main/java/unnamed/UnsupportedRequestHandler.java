/*
 * Catch-all handler: it accepts every request, then fails with an IllegalStateException naming the
 * request, so it never returns a writer.
 */
package unnamed;

public final class UnsupportedRequestHandler extends BaseRequestHandler {
   @Override
   public boolean canHandle(SettingsCache request) {
      return true;
   }

   @Override
   public ProtoWriter handle(SettingsCache request, int flags) {
      StringBuilder message = new StringBuilder("Unrecognized type of request: ");
      message.append(request);
      throw new IllegalStateException(message.toString());
   }
}
