/*
 * Token payload with the email, email_verified and hd JSON keys. Every copy and put override
 * delegates to TokenPayload's copyPayload and putPayload. The copies narrow their return type to
 * this class, and the put methods that return a value return this.
 */
package unnamed;

public class GoogleUserInfo extends TokenPayload {

  @JsonKey("email")
  private String email;

  /**
   * Typed as Object, so whatever JSON value arrives is kept as parsed.
   */
  @JsonKey("email_verified")
  private Object emailVerified;

  @JsonKey("hd")
  private String hostedDomain;

  @Override
  public final DataMap copyMap() {
    // The cast relies on super.copyPayload returning an instance of this class; any other type
    // throws a ClassCastException.
    return (GoogleUserInfo) super.copyPayload();
  }

  @Override
  public final void putValue(Object value, String fieldName) {
    super.putPayload(value, fieldName);
  }

  @Override
  public final Object clone() {
    return (GoogleUserInfo) super.copyPayload();
  }

  @Override
  public final JsonData copyJson() {
    return (GoogleUserInfo) super.copyPayload();
  }

  @Override
  public final JsonData putJson(Object value, String fieldName) {
    // Returning this lets these calls be chained.
    super.putPayload(value, fieldName);
    return this;
  }

  @Override
  public final JsonRecord copyRecord() {
    return (GoogleUserInfo) super.copyPayload();
  }

  @Override
  public final JsonRecord putRecord(Object value, String fieldName) {
    super.putPayload(value, fieldName);
    return this;
  }

  @Override
  public final TokenPayload copyPayload() {
    return (GoogleUserInfo) super.copyPayload();
  }

  @Override
  public final TokenPayload putPayload(Object value, String fieldName) {
    super.putPayload(value, fieldName);
    return this;
  }

  public final String getEmail() {
    return email;
  }
  
}
