/*
 * Abstract base that implements CompletionListener and adds no members of its own.
 */
package unnamed;

public abstract class AbstractCompletionListener implements CompletionListener {}
