package unnamed;

/**
 * How an ad click is redirected (Ad.sdkRedirectType), parsed by code in AdConfigParser.
 */
public enum RedirectMode {
    REDIRECT_IN_BROWSER
}
