/*
 * Builds a fixed set of shared codec constants once and offers one helper that evaluates an
 * interceptor. Each MultiTypeHolder constant takes a leading 6, then a first function (a
 * DispatchFunction or a SaveFunction) and a second function (a RestoreFunction or a
 * ConvertFunction). Each LambdaAdapter takes just such a pair. The fields are public and final, so
 * every caller shares the same instances rather than building its own.
 */
package unnamed;

public abstract class Codecs {
    /**
     * Assigned exactly once in the static block below. Java requires every static final field to
     * be set there, so a new constant needs both a declaration and an assignment.
     */
    public static final MultiTypeHolder INT_CODEC_A;
    public static final MultiTypeHolder INT_CODEC_B;
    public static final MultiTypeHolder INT_CODEC_C;
    public static final MultiTypeHolder INT_CODEC_D;
    public static final MultiTypeHolder INT_CODEC_E;
    public static final MultiTypeHolder INT_CODEC_F;
    public static final MultiTypeHolder INT_CODEC_G;
    public static final MultiTypeHolder INT_CODEC_H;
    public static final MultiTypeHolder INT_CODEC_I;
    public static final MultiTypeHolder INT_CODEC_J;
    public static final MultiTypeHolder INT_CODEC_K;
    public static final MultiTypeHolder INT_CODEC_L;
    public static final MultiTypeHolder INT_CODEC_M;
    public static final MultiTypeHolder INT_CODEC_N;
    public static final MultiTypeHolder INT_CODEC_O;
    /**
     * The LambdaAdapter constants are mixed in among the holders in declaration order, but they
     * are built without the leading 6.
     */
    public static final LambdaAdapter PAIR_CODEC_P;
    public static final LambdaAdapter PAIR_CODEC_Q;
    public static final LambdaAdapter PAIR_CODEC_R;
    public static final LambdaAdapter PAIR_CODEC_S;
    public static final MultiTypeHolder INT_CODEC_T;
    public static final MultiTypeHolder INT_CODEC_U;
    public static final LambdaAdapter PAIR_CODEC_V;
    public static final LambdaAdapter PAIR_CODEC_W;
    public static final LambdaAdapter PAIR_CODEC_X;
    public static final MultiTypeHolder INT_CODEC_Y;
    public static final MultiTypeHolder INT_CODEC_Z;
    public static final MultiTypeHolder INT_CODEC_AA;
    public static final LambdaAdapter PAIR_CODEC_AB;
    public static final LambdaAdapter PAIR_CODEC_AC;
    public static final LambdaAdapter PAIR_CODEC_AD;

    static {
        // Static initialization runs once, on first use of the class, in textual order. Within
        // each function class no constructor index repeats anywhere in this block: SaveFunction
        // uses 0 to 18, RestoreFunction 0 to 22, DispatchFunction 18 to 29 and ConvertFunction 22
        // to 29, each exactly once. Reusing a number would give two constants identical arguments.
        new MultiTypeHolder(6,
                new DispatchFunction(18),
                new ConvertFunction(23)
        );
        INT_CODEC_A = new MultiTypeHolder(6,
                new DispatchFunction(25),
                new RestoreFunction(5)
        );
        INT_CODEC_B = new MultiTypeHolder(6,
                new SaveFunction(7),
                new RestoreFunction(17)
        );
        INT_CODEC_C = new MultiTypeHolder(6,
                new SaveFunction(14),
                new RestoreFunction(19)
        );
        INT_CODEC_D = new MultiTypeHolder(6,
                new SaveFunction(16),
                new RestoreFunction(20)
        );
        INT_CODEC_E = new MultiTypeHolder(6,
                new DispatchFunction(23),
                new RestoreFunction(2)
        );
        INT_CODEC_F = new MultiTypeHolder(6,
                new SaveFunction(4),
                new RestoreFunction(13)
        );
        INT_CODEC_G = new MultiTypeHolder(6,
                new SaveFunction(15),
                new RestoreFunction(21)
        );
        INT_CODEC_H = new MultiTypeHolder(6,
                new SaveFunction(17),
                new RestoreFunction(22)
        );
        INT_CODEC_I = new MultiTypeHolder(6,
                new SaveFunction(18),
                new ConvertFunction(22)
        );
        INT_CODEC_J = new MultiTypeHolder(6,
                new DispatchFunction(19),
                new ConvertFunction(24)
        );
        INT_CODEC_K = new MultiTypeHolder(6,
                new DispatchFunction(20),
                new ConvertFunction(25)
        );
        INT_CODEC_L = new MultiTypeHolder(6,
                new DispatchFunction(21),
                new ConvertFunction(26)
        );
        INT_CODEC_M = new MultiTypeHolder(6,
                new DispatchFunction(22),
                new ConvertFunction(27)
        );
        INT_CODEC_N = new MultiTypeHolder(6,
                new DispatchFunction(24),
                new ConvertFunction(28)
        );
        new MultiTypeHolder(6,
                new DispatchFunction(26),
                new ConvertFunction(29)
        );
        INT_CODEC_O = new MultiTypeHolder(6,
                new DispatchFunction(27),
                new RestoreFunction(0)
        );
        // This is the only constant built from the shared DEFAULT instances of StaticSaveFunction
        // and StaticRestoreFunction instead of fresh indexed objects.
        PAIR_CODEC_P = new LambdaAdapter(
                StaticSaveFunction.DEFAULT,
                StaticRestoreFunction.DEFAULT
        );
        PAIR_CODEC_Q = new LambdaAdapter(
                new DispatchFunction(28),
                new RestoreFunction(1)
        );
        PAIR_CODEC_R = new LambdaAdapter(
                new DispatchFunction(29),
                new RestoreFunction(3)
        );
        PAIR_CODEC_S = new LambdaAdapter(
                new SaveFunction(0),
                new RestoreFunction(4)
        );
        // From here on every first function is a SaveFunction. The paired RestoreFunction index
        // rises alongside it from 6 to 18, skipping 13 and 17, which INT_CODEC_F and INT_CODEC_B
        // already use.
        INT_CODEC_T =
                new MultiTypeHolder(6, new SaveFunction(1), new RestoreFunction(6));
        INT_CODEC_U =
                new MultiTypeHolder(6, new SaveFunction(2), new RestoreFunction(7));
        PAIR_CODEC_V =
                new LambdaAdapter(new SaveFunction(3), new RestoreFunction(8));
        PAIR_CODEC_W =
                new LambdaAdapter(new SaveFunction(5), new RestoreFunction(9));
        PAIR_CODEC_X =
                new LambdaAdapter(new SaveFunction(6), new RestoreFunction(10));
        INT_CODEC_Y =
                new MultiTypeHolder(6, new SaveFunction(8), new RestoreFunction(11));

        INT_CODEC_Z =
                new MultiTypeHolder(6, new SaveFunction(9), new RestoreFunction(12));

        INT_CODEC_AA =
                new MultiTypeHolder(6, new SaveFunction(10), new RestoreFunction(14));

        PAIR_CODEC_AB =
                new LambdaAdapter(new SaveFunction(11), new RestoreFunction(15));

        PAIR_CODEC_AC =
                new LambdaAdapter(new SaveFunction(12), new RestoreFunction(16));

        PAIR_CODEC_AD = new LambdaAdapter(new SaveFunction(13), new RestoreFunction(18));
    }

    /**
     * Returns the interceptor's result for a non-null o. It returns Boolean.FALSE in two cases:
     * when o is null, in which case the interceptor is never called, and when evaluate returns
     * null. The chain is passed to evaluate first and o second. The result is never null, but a
     * genuine FALSE from the interceptor looks the same as the fallback.
     */
    public static final Object evaluateOrFalse(final Object o, final Interceptor interceptor, final InterceptorChain chain) {
        if(o != null) {
            final Object result = interceptor.evaluate(chain, o);
            if(result != null) {
                return result;
            }
        }
        return Boolean.FALSE;
    }
}
