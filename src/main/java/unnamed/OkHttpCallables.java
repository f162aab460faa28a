package unnamed;

import java.io.IOException;
import java.util.List;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * OkHttp's deferred calls (kinds 6 to 8): a certificate-chain block whose peer-unverified failure
 * gives an empty list, a list passed through, and an HTTP/2 ping that closes the connection on
 * failure. They stood in ServiceFactory, where the compiler had merged them; nothing in the app
 * calls them. They need the library's connection and error-code classes, so this file stays out of
 * the build (README).
 */
public final class OkHttpCallables implements NullaryFunction {
  public final int kind;
  public final Object payload;

  public OkHttpCallables(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Object invoke() {
    try {
      switch (kind) {
      case 6: {
        NullaryFunction block = (NullaryFunction) payload;

        List result;

        try {
          // Lets the catch below compile: invoke() may throw it without declaring it.
          if (false) {
            throw (SSLPeerUnverifiedException) null;
          }
          // Only an SSLPeerUnverifiedException from the block becomes EmptyListHolder.INSTANCE.
          // Any other failure propagates.
          result = (List) block.invoke();
        } catch (SSLPeerUnverifiedException e) {
          result = EmptyListHolder.INSTANCE;
        }

        return result;
      }

      case 7:
        return (List) payload;

      default: {
        Http2Connection connection = (Http2Connection) payload;
        try {
          // A failed ping write closes the connection with PROTOCOL_ERROR as both codes and the
          // IOException as cause. UnitResult is still returned.
          connection.writer.ping(2, 0, false);
        } catch (IOException e) {
          ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
          connection.close(errorCode, errorCode, e);
        }
        return UnitResult.INSTANCE;
      }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
