package unnamed;

import com.google.android.gms.internal.consent_sdk.zzdj;

import java.util.Iterator;

/**
 * An iterator over the substrings separated by comma.
 */
public final class CommaSplitIterator implements Iterator {

    public final String input;
    /**
     * Starts as NOT_READY, so the first hasNext computes the first token.
     */
    public int state = NOT_READY;
    public int tokenStart = 0;
    /**
     * Counts down once per token. At 1, the rest of the input becomes one final token.
     */
    public int remainingLimit = Integer.MAX_VALUE;

    /**
     * The next token. If <code>state</code> is <code>READY</code>, <code>next
     * </code> contains the next token to return. Otherwise it is null.
     */
    public String nextToken;

    /*
     * INTERNAL INVARIANTS:
     *
     * state == READY: nextToken stores the lookahead token
     * state == NOT_READY: the next token has not been computed yet
     * state == DONE: there are no more tokens
     * state == FAILED: a computation of the next token did not complete
     *
     * tryToComputeNext(): sets nextToken if there is another token and
     * returns whether or not there was another token. it also sets state.
     */

    public CommaSplitIterator(String input) {
        this.input = input;
    }

    @Override
    public final boolean hasNext() {
        switch (state) {
            case DONE:
                return false;

            case READY:
                return true;

            // After a failed computation, every later hasNext returns false.
            case FAILED:
                Logger5.logUnexpected();
                return false;

            default:
                return tryToComputeNext();
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Resetting to NOT_READY makes the next hasNext compute a fresh token, and clearing
            // nextToken drops the returned reference.
            state = NOT_READY;
            String token = nextToken;
            nextToken = null;
            return token;
        }

        // Reached only when the iterator is exhausted. Returns null if checkHasNext returns
        // normally.
        Preconditions2.checkHasNext();
        return null;
    }

    /**
     * Returns true if the iteration has more elements and sets
     * <code>nextToken</code> to the element.
     */
    private boolean tryToComputeNext() {
        // The state is marked FAILED first, so a throw partway through leaves the iterator failed
        // rather than half ready.
        state = FAILED;

        // Find the next token
        String token = null;
        int currentStart = tokenStart;
        while (true) {
            // -1 means the last token has already been produced.
            if (tokenStart == -1) {
                state = DONE;
                break;
            }

            int end = indexOf(input, ',', tokenStart);
            if (end == -1) {
                end = input.length();
                // The last token runs to the end of the input. Empty tokens are kept: "a,,b" gives
                // "a", "", "b", "a," gives "a", "", and "" gives one "".
                tokenStart = -1;
            } else {
                tokenStart = end + 1;
            }

            if (tokenStart == currentStart) {
                tokenStart++;
                if (tokenStart > input.length()) {
                    tokenStart = -1;
                }
                continue;
            }

            // Tokens are not trimmed; these reads have no effect
            if (currentStart < end) {
                input.charAt(currentStart);
            }
            if (currentStart < end) {
                input.charAt(end - 1);
            }

            if (remainingLimit == 1) {
                // The limit is 1, so the rest of the input is the final token
                end = input.length();
                tokenStart = -1;
                if (end > currentStart) {
                    input.charAt(end - 1);
                }
            } else {
                remainingLimit--;
            }

            token = input.subSequence(currentStart, end).toString();
            break;
        }

        // nextToken is left null when the state is DONE.
        nextToken = token;
        if (state != DONE) {
            state = READY;
            return true;
        }
        return false;
    }

    /**
     * Returns the index of {@code character} in {@code string} at or after
     * {@code start}, or -1 if none is found.
     */
    private static int indexOf(String string, char character, int start) {
        int length = string.length();

        zzdj.b(start, length);
        for (int i = start; i < length; i++) {
            if (string.charAt(i) == character) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Internal state of the iterator.
     */
    private static final int DONE = 3;
    private static final int FAILED = 4;
    private static final int NOT_READY = 2;
    /**
     * We have computed the next element and haven't returned it yet.
     */
    private static final int READY = 1;
}
