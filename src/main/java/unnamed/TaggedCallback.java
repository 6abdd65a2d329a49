/*
 * accept switches on kind. Kind 0 hands the result to an AppHelper2 target. Any other kind treats
 * target as a String tag in FontLoader's shared request table and delivers the result to every
 * consumer stored under that tag.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Either hands a result to a single target or dispatches it to all consumers waiting on a tag.
 */
public final class TaggedCallback implements ResultConsumer {

    public final int kind;
    public final Object target;

    public TaggedCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: obj = (RequestResult) obj;
                    // A null result is replaced by a RequestResult built with -3, so deliverResult
                    // is never passed null.
                    if (obj == null) {
                        obj = new RequestResult(-3);
                    }
                    AppHelper2 appHelper = (AppHelper2) target;
                    appHelper.deliverResult((RequestResult) obj);
                    break;
            default:
                     RequestResult callbackAndResult3 = (RequestResult) obj;
                     Object sync = FontLoader.lock;
                     ArrayList<ResultConsumer> callbacks;
                     // The tag's list is looked up and removed together under FontLoader.lock. If
                     // two results race for one tag, only the first finds the list; when no entry
                     // exists, the call returns without delivering anything.
                     synchronized (sync) {
                         TrieLookup requests = FontLoader.requestLock;
                         String tag = (String) target;
                         callbacks = (ArrayList) requests.get(tag);
                         if (callbacks == null) {
                             return;
                         }
                         TrieLookup requests2 = FontLoader.requestLock;
                         String tag2 = (String) target;
                         requests2.remove(tag2);
                     }
                     // Consumers are called after the lock is released, in list order, and each
                     // gets the same result object.
                     int i = 0;

                     while (i < callbacks.size()) {
                         obj = callbacks.get(i);
                         ((ResultConsumer) obj).accept(callbackAndResult3);
                         i += 1;
                     }
                     break;
        }
    }
}
