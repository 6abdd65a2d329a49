/*
 * Builds a state list of ShapeAppearanceModel entries, keeping state-spec arrays and models in
 * parallel arrays that grow as needed. build wraps the builder in a StateListHolder once at least
 * one entry exists. The same untyped fields also serve as ad-load state: onAdLoaded casts them to
 * the types AdPostTask needs and posts it to the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.StateSet;
import android.view.ViewGroup;

public final class StateListBuilder implements StateListContract {
    public Object context;
    public Object config;
    public Object stateSpecs;
    public Object stateValues;
    public int stateCount;
    public Object defaultState;
    public Object adListener;
    public Object tag;

    public StateListBuilder(ShapeAppearanceModel baseStateValues) {
        // reset must run before addState, which reads stateSpecs as an int[][]; the no-argument
        // constructor leaves these fields unset.
        reset();
        // Being first, the wildcard entry also becomes defaultState.
        addState(StateSet.WILD_CARD, baseStateValues);
    }

    public StateListBuilder() {
    }

    public void addState(int[] states, ShapeAppearanceModel shapeAppearanceModel) {
        int i = stateCount;
        // The first entry, or any entry with an empty state array, replaces defaultState, and a
        // later empty array overrides an earlier one.
        if (i == 0 || states.length == 0) {
            defaultState = shapeAppearanceModel;
        }
        int[][] stateSpecs = (int[][]) this.stateSpecs;
        // Both arrays grow by 10 slots when full: adding an 11th entry to the initial 10-slot
        // arrays reallocates them to 20 and copies the first 10.
        if (i >= stateSpecs.length) {
            int i2 = i + 10;
            int[][] iArr = new int[i2][];
            System.arraycopy(stateSpecs, 0, iArr, 0, i);
            this.stateSpecs = iArr;
            ShapeAppearanceModel[] shapeAppearanceModelArr = new ShapeAppearanceModel[i2];
            System.arraycopy((ShapeAppearanceModel[]) stateValues, 0, shapeAppearanceModelArr, 0, i);
            stateValues = shapeAppearanceModelArr;
        }
        ((int[][]) this.stateSpecs)[i] = states;
        ((ShapeAppearanceModel[]) stateValues)[i] = shapeAppearanceModel;
        stateCount = i + 1;
    }

    public StateListHolder build() {
        // With no entries there is no holder, and callers receive null.
        if (stateCount == 0) {
            return null;
        }
        StateListHolder stateListHolder = new StateListHolder(this);
        return stateListHolder;
    }

    @Override
    public void onAdLoaded(ads_mobile_sdk.bu1 interstitialAd) {
        // Posting to the main looper's Handler runs AdPostTask on the UI thread, whichever thread
        // delivers the loaded ad.
        new Handler(Looper.getMainLooper()).post(new AdPostTask(this, 
                (BaseActivity) defaultState, 
                (ViewGroup) stateSpecs, interstitialAd, 
                (AppHelper2) stateValues, 
                (Context) context, 
                stateCount, 
                (AdCallbacks) config));
    }

    public void reset() {
        defaultState = new ShapeAppearanceModel();
        stateSpecs = new int[10][];
        stateValues = new ShapeAppearanceModel[10];
    }

    @Override
    public void onAdFailedToLoad(AdError loadAdError) {
        // The failure handler is likewise posted to the main thread, using the adListener field
        // cast to AdFailureHandler.
        new Handler(Looper.getMainLooper()).post((AdFailureHandler) adListener);
    }
}
