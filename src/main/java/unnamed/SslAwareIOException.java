/*
 * Wraps an IOException in BaseException, reusing the cause's message. When an SSL handshake
 * failure is caused by certificate path validation, the failing certificate path is added to that
 * message. causeType records which constructor ran: 2 for the wrapping one, or the caller's value
 * for the message-only one. getCause casts the cause to IOException only when causeType is 2.
 */
package unnamed;

import java.io.IOException;
import java.security.cert.CertPathValidatorException;

import javax.net.ssl.SSLHandshakeException;

public class SslAwareIOException extends BaseException
{

  public final int causeType;

  public SslAwareIOException(IOException cause)
  {
    super(messageOf(cause), cause);
    causeType = 2;
  }

  private static String messageOf(IOException exception) {
    String message = exception.getMessage();
    // Only a handshake failure whose direct cause is a CertPathValidatorException gets its message
    // extended with the certificate path inside [CERT PATH: ...]. Every other exception keeps its
    // own message, which may be null.
    if (exception instanceof SSLHandshakeException) {
      Throwable cause = exception.getCause();
      if (cause instanceof CertPathValidatorException) {
        CertPathValidatorException certException = ((cause instanceof
                CertPathValidatorException) ? (CertPathValidatorException) cause : null);
        message = FormatUtils.builderOf(message, "[CERT PATH: ").append(certException.getCertPath()).append("]").toString();
      }

    }

    return message;
  }


  /**
   * With prefix load, params args and user message hi, this builds Exception in load: args (user
   * message: hi). The params and user-message parts are each left out when their argument is null.
   */
  public static String buildMessage(UserMessage userMessage, Object paramsToString, String prefix)
  {
    StringBuilder sb = new StringBuilder("Exception in ");
    sb.append(prefix);
    if (paramsToString != null) {
      sb.append(": ");
      sb.append(paramsToString);
    }

    if (!((userMessage == null))) {
      sb.append(" (user message: ");
      sb.append(userMessage);
      sb.append(")");
    }

    return sb.toString();
  }

  @Override
  public Throwable getCause()
  {
    switch (causeType)
    {
      case 2:
        return (IOException) super.getCause();
      default:
        return super.getCause();
    }
  }

    public SslAwareIOException(String message, int type) {
        super(message);
        this.causeType = type;
    }

}
