/*
 * Contract that produces a GeneratedKey from a UiUtils argument and may throw
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeysetFactory
{
    GeneratedKey newKey(final UiUtils p0) throws GeneralSecurityException;
}
