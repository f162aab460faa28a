/*
 * A message type whose shared default instance is registered when the class loads and whose
 * requests are answered by dynamicMethod.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessageBase{

	private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();

	private int flags;

	private int version;

	private IndexedList2 entries = ArrayBackedList.EMPTY_LIST;

	private String label = "";

	static{
		registerDefaultInstance(ProtoRecord.class, DEFAULT_INSTANCE);
	}

	@Override
	public final Object dynamicMethod(int method) {
		// Codes are shifted down by one: code 1 yields the byte 1, code 3 the message info, 4 a
		// new record, 5 a builder and 6 the default instance.
		switch(method - 1){

			case 0: return (byte) 1;

			case 2:
				Object[] objects={"", "", "", ""};

				return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
			case 3:return new ProtoRecord();
			case 4:return new MessageBuilder(DEFAULT_INSTANCE);
			case 5:return DEFAULT_INSTANCE;

			default:
				throw null;
		}
	}
}
