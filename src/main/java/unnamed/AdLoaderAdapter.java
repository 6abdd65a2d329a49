/*
 * Declares a final, empty subclass of ads_mobile_sdk.uk with no members.
 */
package unnamed;

public final class AdLoaderAdapter extends ads_mobile_sdk.uk {
}
