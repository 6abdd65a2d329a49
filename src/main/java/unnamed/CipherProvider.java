/*
 * Factory hook that takes an algorithm string and a Provider and returns an Object; failed lookups
 * surface as the JCE checked exceptions.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

public interface CipherProvider {

    Object getInstance(String str, Provider provider)
            throws NoSuchAlgorithmException, NoSuchPaddingException;
}
