/*
 * A Runnable that stores a target, a flag and a string when it is built. When run, it passes them
 * to one of two static methods on the target's class, chosen by mode.
 */
package unnamed;

public final class DeferredDispatch
    implements Runnable
{
    public final int mode;
    public final com.inmobi.media.ub target;
    public final String argument;
    public final boolean flag;

    @Override
    public final void run()
    {
        String s = argument;
        boolean flag1 = flag;
        com.inmobi.media.ub ub = target;
        switch (mode)
        {
            case 0:
                com.inmobi.media.ub.a(ub, flag1, s);
                return;
            // Every mode other than 0, not only 1, takes this second call.
            default:
                com.inmobi.media.ub.b(ub, flag1, s);
                return;
        }
    }

    public DeferredDispatch(com.inmobi.media.ub ub1, boolean flag1, String s, int i)
    {
        mode = i;
        target = ub1;
        flag = flag1;
        argument = s;
    }
}
