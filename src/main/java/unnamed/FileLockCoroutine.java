/*
 * Continuation frame for FileLockHandler.withFileLock, keeping the stream, lock, session, label
 * and last result between resumptions.
 */
package unnamed;

import java.io.FileInputStream;
import java.nio.channels.FileLock;

public final class FileLockCoroutine extends ContinuationImpl {
    public boolean done;
    public int labelState;
    public FileInputStream inputStream;
    public FileLock fileLock;
    public StateHolder session;
    public Object result;
    public final FileLockHandler owner;

    public FileLockCoroutine(FileLockHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on labelState before withFileLock is re-entered with a null first
        // argument and this frame.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.withFileLock(null, this);
    }
}
