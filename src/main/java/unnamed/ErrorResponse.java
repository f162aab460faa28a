/*
 * Models a JSON error payload: a list of per-error entries, a numeric code, a message and untyped
 * details, each field marked with JsonKey for the base class's key-based handling. The setters
 * delegate to the base set, and every copy method returns the base copy cast to the concrete type.
 */
package unnamed;

import java.util.List;

public class ErrorResponse extends DriveResource {

	@JsonKey
	private List<ErrorInfo> errors;
	@JsonKey
	private int code;
	@JsonKey
	private String message;

	@JsonKey
	private List<Object> details;

	@Override
	public final DriveResource set(Object v, String k) {
	  // Returns this after storing, so calls can be chained; put stores the same way but returns
	  // nothing.
	  super.set(v, k);
    return this;
  }

	@Override
	public final void put(Object v, String k) {
		super.set(v, k);
	}

	@Override
	public final DataObject copy() {
		return (ErrorResponse) super.copyData();
	}

	@Override
	public final Object clone() {
		return (ErrorResponse) super.copyData();
	}

	@Override
	public final DriveResource copyData() {
		return (ErrorResponse) super.copyData();
	}


	public static class ErrorInfo extends DriveResource {

		@JsonKey
		private String domain;
		@JsonKey
		private String reason;
		@JsonKey
		private String message;
		@JsonKey
		private String location;
		@JsonKey
		private String locationType;

		@Override
		public final DriveResource set(Object v, String k) {
	        super.set(v, k);
            return this;
	    }

		@Override
		public final void put(Object v, String k) {
			super.set(v, k);
		}

		@Override
		public final DataObject copy() {
			return (ErrorInfo) super.copyData();
		}

		@Override
		public final Object clone() {
			return (ErrorInfo) super.copyData();
		}

		@Override
		public final DriveResource copyData() {
			return (ErrorInfo) super.copyData();
		}
	}
	
	static
	{
	  // Registers the nested entry type with TypeRegistry when this class is initialized.
	  TypeRegistry.register(ErrorInfo.class);
	}
}
