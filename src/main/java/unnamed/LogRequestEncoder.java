/*
 * Encodes a log request by adding its list of log requests to the encoder context under the
 * "logRequest" field, through one shared instance. The value must be a LogRequestDataImpl, because
 * the cast reads that list directly.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements ArgumentConsumer {

   public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
   public static final FieldDescriptor LOG_REQUEST_DESCRIPTOR = FieldDescriptor.withName("logRequest");


   @Override
   public final void encode(Object value, Object context) throws IOException {
      LogRequestData request = (LogRequestData) value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      ArrayList logRequests = ((LogRequestDataImpl) request).logRequests;
      encoderContext.add(LOG_REQUEST_DESCRIPTOR, logRequests);
   }
}
