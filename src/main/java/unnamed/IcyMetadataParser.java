/*
 * Parses a block of key='value'; pairs into one MetadataItem that carries the stream title, the
 * stream URL and the raw bytes. The buffer is decoded with the primary charset, then with the
 * fallback charset if that fails. Each decoder is reset and the buffer rewound after its attempt,
 * so the raw copy afterwards starts at position zero. If neither charset decodes, the item has a
 * null title and URL but still keeps the bytes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataParser extends ActivityUtils {
    /**
     * Both groups are non-greedy and DOTALL is set, so a value ends at the first '; and may span
     * lines. For StreamTitle='A';StreamUrl='b'; the matches are (StreamTitle, A) and (StreamUrl,
     * b).
     */
    public static final Pattern METADATA_PATTERN = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);

    public final CharsetDecoder primaryDecoder;
    public final CharsetDecoder fallbackDecoder;

    public IcyMetadataParser() {
        this.primaryDecoder = CharsetConstants.PRIMARY_CHARSET.newDecoder();
        this.fallbackDecoder = CharsetConstants.FALLBACK_CHARSET.newDecoder();
    }

    @Override
    public final ParseResult decode(ParseSource source, ByteBuffer buffer) {
        CharsetDecoder fallback = this.fallbackDecoder;
        CharsetDecoder primary = this.primaryDecoder;
        String text = null;
        try {
            text = primary.decode(buffer).toString();
        } catch (CharacterCodingException a) {
            primary.reset();
            buffer.rewind();
            try {
                text = fallback.decode(buffer).toString();
            } catch (CharacterCodingException b) {
                // ignored
            } finally {
                fallback.reset();
                buffer.rewind();
            }
        } finally {
            primary.reset();
            buffer.rewind();
        }
        // Copies every byte from position zero up to the limit, whatever the decode outcome was.
        byte[] data = new byte[buffer.limit()];
        buffer.get(data);

        if (text == null) {
            ParcelableLike[] items = {new MetadataItem(null, null, data)};
            return new ParseResult(items);
        }

        Matcher matcher = METADATA_PATTERN.matcher(text);
        String title = null;
        String url = null;
        int index = 0;
        // find(index) resets the matcher and searches from index, which then moves past each
        // match's closing ';. Keys other than the two names are ignored, and a repeated key
        // overwrites the earlier value.
        while (matcher.find(index)) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if (key != null) {
                String path = Media3.toLowerAscii(key);
                switch (path) {
                    case "streamurl": {
                        url = value;
                        break;
                    }
                    case "streamtitle": {
                        title = value;
                        break;
                    }
                }
            }
            int end = matcher.end();
            index = end;
        }
        ParcelableLike[] items = {new MetadataItem(title, url, data)};
        return new ParseResult(items);
    }
}
