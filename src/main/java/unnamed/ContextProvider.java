/*
 * Builds an object for the stored context, chosen by kind on each get call. Kind 2 gives a new
 * AdapterHelper, kind 1 a MediaSourceFactoryImpl over a ContextFactory and a fresh SimpleCache,
 * and kind 0 a ContextFactory. Kind 3 and any other value return a shared TransferListener that is
 * created once and then reused.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ContextProvider implements ComponentFactory {

    public final int kind;
    public final Context context;

    public ContextProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object get() {

        Object _instance;

        switch (kind) {
            case 2:
                return new AdapterHelper(context);
            case 1:{

                final SimpleCache cache = new SimpleCache();
                final ContextFactory holder = new ContextFactory(context, 22);

                _instance = new MediaSourceFactoryImpl(holder, cache);

                break;
            }
            case 0: {

                _instance = new ContextFactory(context, 23);

                break;
            }
            case 3: default: {

                final TransferListener instance;

                // Locking on the TransferListener class means concurrent calls from here create
                // one instance, and every call returns whatever is stored in
                // TransferListener.instance.
                synchronized (TransferListener.class) {

                    final TransferListener unlocked = TransferListener.instance;

                    if (unlocked == null) {

                        final ContextHolder holder = new ContextHolder(context, 21);
                        // The holder's first and second slots are cast to Context and HashMap for
                        // the constructor.
                        final Context ctx = (Context) holder.first;
                        final HashMap tagMap = (HashMap) holder.second;

                        instance = new TransferListener(ctx, tagMap);
                        TransferListener.instance = instance;
                    } else {
                        instance = unlocked;
                    }
                }

                _instance = instance;

            }
        }

        return _instance;
    }
}
