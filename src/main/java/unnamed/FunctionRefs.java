/*
 * Holds a single IdentityFunction instance that callers share instead of creating their own.
 */
package unnamed;

/**
 * Shared function instances.
 */
public final class FunctionRefs {
    public static final IdentityFunction IDENTITY = new IdentityFunction();
}
