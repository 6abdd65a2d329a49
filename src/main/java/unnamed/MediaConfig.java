/*
 * Mutable holder for a media configuration's JSON text, slot and id lists, sound flag and
 * third-party feature. Every field starts null, and toString prints them all.
 */
package unnamed;

import java.util.ArrayList;

public final class MediaConfig {
    public String jsonString;
    public ArrayList deliverableSlots;
    public Boolean soundEnabled;
    public ArrayList webViewMediaIds;
    public StateHolder thirdPartyMediaFeature;

    public MediaConfig() {
    }

    @Override
    public final String toString() {
        return "MediaConfig{jsonString='" + this.jsonString + '\'' + ", deliverableSlots=" + this.deliverableSlots + ", soundEnabled=" + this.soundEnabled + ", webViewMediaIds=" + this.webViewMediaIds + ", thirdPartyMediaFeature=" + this.thirdPartyMediaFeature + '}';
    }

}
