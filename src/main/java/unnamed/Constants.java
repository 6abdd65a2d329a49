package unnamed;

public abstract class Constants {

    public static final EasingCurve PRIMARY = new EasingCurve(0.4F, 0.2F);

    public static final CoreSupport POOL;

    static {
        // These two curves are built and discarded. Only PRIMARY and POOL are kept.
        new EasingCurve(0.0F, 0.2F);
        new EasingCurve(0.4F, 1.0F);
        POOL = new CoreSupport(16);
    }
}
