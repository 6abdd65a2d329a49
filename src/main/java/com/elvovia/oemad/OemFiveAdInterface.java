package com.elvovia.oemad;

/** One ad slot of the OEM ad SDK (OemFiveAdBounce is one format): load it, follow its state, sound. */
public interface OemFiveAdInterface {

    OemFiveAdState getState();

    void setListener(OemFiveAdListener listener);

    OemFiveAdListener getListener();

    void loadAd();

    String getSlotId();

    void enableSound(boolean enable);

    boolean isSoundEnabled();

    String getAdParameter();
}
