/*
 * Collects the fields of an InstallationEntry and builds one only when registrationStatus is
 * non-zero and initializedFlags is 3; there, 1 marks expiresInSecs as set and 2 marks
 * tokenCreationEpochInSecs. Otherwise the missing names are listed in an error. For example, flags
 * 1 with status 2 reports " tokenCreationEpochInSecs".
 */
package unnamed;

/** Builder class for {@link InstallationEntry}. */
public final class TokenBuilder {
    public String authToken;
    public int registrationStatus;
    public String fid;
    public String refreshToken;
    public long expiresInSecs;
    public long tokenCreationEpochInSecs;
    public String secret;
    public byte initializedFlags;

    public final InstallationEntry build() {
        final int status = registrationStatus;
        if (initializedFlags == 3 && status != 0) {
            return new InstallationEntry(
                    authToken, status, fid, refreshToken, expiresInSecs, tokenCreationEpochInSecs, secret);
        }
        final StringBuilder sb = new StringBuilder();
        if (status == 0) {
            sb.append(" registrationStatus");
        }
        if ((initializedFlags & 1) == 0) {
            sb.append(" expiresInSecs");
        }
        if ((initializedFlags & 2) == 0) {
            sb.append(" tokenCreationEpochInSecs");
        }
        // If FailureThrower.error returns, build returns null.
        FailureThrower.error(GeometryUtil.appendMessage(sb, "Missing required properties:"));
        return null;
    }
}
