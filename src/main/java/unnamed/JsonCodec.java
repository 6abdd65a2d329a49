/*
 * Converts between JSON text and values described by a JsonNode format. parse reads one value
 * through a CategoryTask over the string, then requires that nothing but whitespace follows it.
 * encode borrows a character buffer from the shared pool, runs a JsonEncoder into a writer and
 * returns the written text. The constructor builds the parser, pool and factory for each instance,
 * and DEFAULT offers a ready one.
 */
package unnamed;

public final class JsonCodec {
    public static final JsonCodec DEFAULT = new JsonCodec();
    public final DispatchWrapper parser;
    public final CodecPool pool;
    public final SettingsFactory updateEventFactory;

    public final Object parse(JsonNode format, String string) {
        format.getClass();
        SubscribeTask subscribeTask = new SubscribeTask(string);
        CategoryTask categoryTask = new CategoryTask(this, ValueKind.OBJ, subscribeTask, format.getContext());
        Object parseValue = categoryTask.parseValue(format);
        String str = (String) subscribeTask.source;
        // Trailing whitespace is skipped from where the parser stopped. For the input {} followed
        // by two spaces, the loop reaches the end and sets token 10. For {} x it stops at x and
        // leaves the position just past it.
        int i = subscribeTask.position;
        // token code 10 marks the end of the input
        byte token;
        while (true) {
            // A position of -1 counts the same as running off the end of the text.
            if (i == -1 || i >= str.length()) {
                subscribeTask.position = str.length();
                token = 10;
                break;
            }
            int i2 = i + 1;
            char charAt = str.charAt(i);
            if (charAt != ' ' && charAt != '\n' && charAt != '\r' && charAt != '\t') {
                subscribeTask.position = i2;
                token = CharClassifier.lookupCharByte(charAt);
                break;
            }
            i = i2;
        }
        if (token != 10) {
            // position minus one points back at the character just read, which the message quotes.
            SubscribeTask.fail(subscribeTask, "Expected EOF after parsing, but had " + string.charAt(subscribeTask.position - 1) + " instead", 0, 6);
            throw null;
        }
        return parseValue;
    }

    public final String encode(JsonNode format, Object value) {
        format.getClass();
        ObfuscatedCodecHelper writer = new ObfuscatedCodecHelper(3, false);
        CharArrayPool charArrayPool = CharArrayPool.SHARED;
        char[] cArr;
        // The pool stays locked while its last array is taken and that array's length is
        // subtracted from the running total; an empty pool yields null.
        synchronized (charArrayPool) {
            ObjectDeque arrays = charArrayPool.arrays;
            boolean empty = arrays.isEmpty();
            cArr = null;
            char[] pooled = (char[]) (empty ? null : arrays.removeLast());
            if (pooled != null) {
                charArrayPool.totalChars -= pooled.length;
                cArr = pooled;
            }
        }
        // Without a pooled array, a fresh 128-character buffer is allocated.
        writer.secureRandom = cArr == null ? new char[128] : cArr;
        try {
            ValueKind kind = ValueKind.OBJ;
            JsonEncoder[] encoders = new JsonEncoder[ValueKind.KNOWN_KINDS.size()];
            EventLogger eventLogger = new EventLogger(writer, 1);
            new JsonEncoder(eventLogger, this, kind, encoders).writeTo(format, value);
            return writer.toString();
        } finally {
            // Closing in finally means the writer is closed both on a normal return and when
            // encoding throws.
            writer.close();
        }
    }

    public JsonCodec() {
        DispatchWrapper dispatchWrapper = new DispatchWrapper(11);
        SettingsFactory settingsFactory = Utf8Processor.DEFAULT_POOL;
        this.parser = dispatchWrapper;
        this.updateEventFactory = settingsFactory;
        this.pool = new CodecPool(14);
    }
}
