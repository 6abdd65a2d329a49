/*
 * Protobuf-lite message holding a single int field, version_, with field number 1. The static
 * block registers the shared default instance. parseFrom decodes bytes through the parent class. h
 * answers the runtime's requests for schema info, new instances, builders and the parser.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public final class Version extends GeneratedMessageLite {
	private static final Version DEFAULT_INSTANCE;
	public static final int VERSION_FIELD_NUMBER = 1;
	private static volatile MessageParser PARSER;
	private int version_;

	static {
		DEFAULT_INSTANCE = new Version();
		// Registration lets the protobuf runtime look up the default instance by class.
		GeneratedMessageLite.registerDefaultInstance(Version.class, DEFAULT_INSTANCE);
	}

	public static Version getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static Version parseFrom(ByteSequence data, ExtensionRegistry registry) {
		return (Version) GeneratedMessageLite.r(DEFAULT_INSTANCE, data, registry);
	}

	// Protobuf-lite dispatch by method index.
	@Override
	public final Object h(int method) {
		switch (JsonUtils2.toMethodIndex(method)) {
			case 0:
				return Byte.valueOf((byte) 1);
			case 2: {
				String type = "version_";
				return new RawMessageInfo(Version.DEFAULT_INSTANCE, "", new Object[]{type});
			}
			case 3: {
				return new Version();
			}
			case 4: {
				return new MessageBuilder(Version.DEFAULT_INSTANCE, 4);
			}
			case 5: {
				return Version.DEFAULT_INSTANCE;
			}
			case 6: {
				// Double-checked locking on the volatile PARSER field creates at most one parser
				// even under concurrent calls.
				MessageParser parser = Version.PARSER;
				if(parser == null) {
					Class lock = Version.class;
					synchronized(lock) {
						parser = Version.PARSER;
						if(parser == null) {
							DefaultParser created = new DefaultParser();
							Version.PARSER = created;
							return created;
						}

						return parser;
					}
				}

				return parser;
			}
			default: {
				// Throwing null raises NullPointerException for any unhandled index.
				throw null;
			}
		}
	}

	public final int getVersion() {
		return this.version_;
	}
}
