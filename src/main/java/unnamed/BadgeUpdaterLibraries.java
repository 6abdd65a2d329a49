package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import java.util.Iterator;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

// Library internals moved out of the kind hub BadgeUpdater (whose app kinds are the badge count task,
// kind 0, the badge view update, kind 1, and the swipe gesture, kind 3): Material's BottomSheetBehavior
// and SideSheetBehavior settling trackers (kinds 2 and 4, onSlide), Guava's Splitter (kind 5:
// Splitter.on(char), splitToList) and an unidentified library's kind 6. Nothing in the app makes
// these kinds. Not in the build (README, "Not in the build").
// The class line is: public final class BadgeUpdater implements SingleOnSubscribe, SingleObserver {
final class BadgeUpdaterLibraries {
    public int kind;
    public boolean isRunning;
    public Object collector;
    public int count;
    public Object helper;

    public static BadgeUpdater newInstance(char character) {
        CharHolder matcher = new CharHolder(character);
        return new BadgeUpdater(new LauncherActionHandler(matcher, 27));
    }

    /**
     * Every kind other than 2 takes the default branch. That branch expects helper to be the
     * SideSheetBehavior set by the kind 4 constructor. While isRunning is set, only the latest
     * newState is kept in count and no second task is posted.
     */
    public void onSlide(int newState) {
        switch (kind) {
            case 2:
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.helper;
                // Nothing is recorded when the view reference is absent or already cleared.
                if (behavior.Y != null && behavior.Y.get() != null) {
                    this.count = newState;
                    if (!this.isRunning) {
                        ((View) behavior.Y.get()).postOnAnimation((StagedTaskRunner) this.collector);
                        this.isRunning = true;
                    }
                }
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.helper;
                if (sideSheetBehavior.p != null && sideSheetBehavior.p.get() != null) {
                    this.count = newState;
                    if (!this.isRunning) {
                        ((View) sideSheetBehavior.p.get()).postOnAnimation((CallbackTask) this.collector);
                        this.isRunning = true;
                    }
                }
                return;
        }
    }

    /**
     * A null sequence throws NullPointerException. Every token must be a String, and the returned
     * list cannot be modified.
     */
    List splitToList(CharSequence sequence) {
        sequence.getClass();

        Iterator iterator = ((Tokenizer) this.helper).tokenize(this, sequence);

        List list;
        for(list = new ArrayList(); iterator.hasNext(); list.add((String)iterator.next())) {
        }

        return Collections.unmodifiableList(list);
    }

    public BadgeUpdaterLibraries(int count, String collector, byte[] helper) {
        this.kind = 6;
        this.isRunning = true;
        this.count = count;
        this.collector = collector;
        this.helper = helper;
    }

    /**
     * For kind 5, isRunning holds trimResults, collector the trimmer and count the limit.
     */
    public BadgeUpdaterLibraries(Tokenizer blockWordTokenizer,
                        boolean trimResults,
                        CharMatcher trimmer,
                        int limit) {
        this.kind = 5;
        this.helper = blockWordTokenizer;
        this.isRunning = trimResults;
        this.collector = trimmer;
        this.count = limit;
    }

    public BadgeUpdaterLibraries(Tokenizer blockWordTokenizer) {
        // Integer.MAX_VALUE as the limit puts no practical cap on the token count.
        this(blockWordTokenizer, false, CharMatchers.DEFAULT, Integer.MAX_VALUE);
    }

    public BadgeUpdaterLibraries(SideSheetBehavior behavior) {
        this.kind = 4;
        this.helper = behavior;
        this.collector = new CallbackTask(this, 16);
    }

    public BadgeUpdaterLibraries(BottomSheetBehavior behavior) {
        this.kind = 2;
        this.helper = behavior;
        this.collector = new StagedTaskRunner(this, 6);
    }

    /**
     * Kind 6 with collector and helper left null.
     */
    public BadgeUpdaterLibraries() {
        this.kind = 6;
        this.isRunning = false;
    }
}
