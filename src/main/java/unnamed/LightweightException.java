/*
 * Unchecked exception that carries only a message and never records a stack trace.
 */
package unnamed;

public final class LightweightException extends RuntimeException
{
    public LightweightException(final String s) {
        super(s);
    }
    
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }
}
