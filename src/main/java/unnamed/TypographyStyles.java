package unnamed;

/**
 * All fifteen styles start from the same base style, null and 16645977, and differ only in five
 * b35 values each.
 */
public abstract class TypographyStyles {
    // Predefined typography styles
    public static final rv4 displayLarge;
    /**
     * Each style reads its group of five b35 fields as third, fifth, first, fourth, second. For
     * example, displayLarge takes c, e, a, d, b and displayMedium takes h, j, f, i, g.
     */
    public static final rv4 displayMedium;
    public static final rv4 displaySmall;
    public static final rv4 headlineLarge;
    public static final rv4 headlineMedium;
    public static final rv4 headlineSmall;
    public static final rv4 titleLarge;
    public static final rv4 titleMedium;
    public static final rv4 titleSmall;
    public static final rv4 bodyLarge;
    public static final rv4 bodyMedium;
    public static final rv4 bodySmall;
    public static final rv4 labelLarge;
    public static final rv4 labelMedium;
    /**
     * Each final field must be assigned exactly once in the static block, or the class does not
     * compile.
     */
    public static final rv4 labelSmall;

    static {
        // Base style shared by every entry
        rv4 baseStyle = s35.a;

        // Create the display large style
        displayLarge = rv4.a(baseStyle, b35.c, b35.e, b35.a, b35.d, b35.b, null, 16645977);

        // Create the display medium style
        displayMedium = rv4.a(baseStyle, b35.h, b35.j, b35.f, b35.i, b35.g, null, 16645977);

        // Create the display small style
        displaySmall = rv4.a(baseStyle, b35.m, b35.o, b35.k, b35.n, b35.l, null, 16645977);

        // Create the headline large style
        headlineLarge = rv4.a(baseStyle, b35.r, b35.t, b35.p, b35.s, b35.q, null, 16645977);

        // Create the headline medium style
        headlineMedium = rv4.a(baseStyle, b35.w, b35.y, b35.u, b35.x, b35.v, null, 16645977);

        // Create the headline small style
        headlineSmall = rv4.a(baseStyle, b35.B, b35.D, b35.z, b35.C, b35.A, null, 16645977);

        // Create the title large style
        titleLarge = rv4.a(baseStyle, b35.G, b35.I, b35.E, b35.H, b35.F, null, 16645977);

        // Create the title medium style
        titleMedium = rv4.a(baseStyle, b35.L, b35.N, b35.J, b35.M, b35.K, null, 16645977);

        // Create the title small style
        titleSmall = rv4.a(baseStyle, b35.Q, b35.S, b35.O, b35.R, b35.P, null, 16645977);

        // Create the body large style
        bodyLarge = rv4.a(baseStyle, b35.V, b35.X, b35.T, b35.W, b35.U, null, 16645977);

        // Create the body medium style
        bodyMedium = rv4.a(baseStyle, b35.a0, b35.c0, b35.Y, b35.b0, b35.Z, null, 16645977);

        // Create the body small style
        bodySmall = rv4.a(baseStyle, b35.f0, b35.h0, b35.d0, b35.g0, b35.e0, null, 16645977);

        // Create the label large style
        labelLarge = rv4.a(baseStyle, b35.k0, b35.m0, b35.i0, b35.l0, b35.j0, null, 16645977);

        // Create the label medium style
        labelMedium = rv4.a(baseStyle, b35.p0, b35.r0, b35.n0, b35.q0, b35.o0, null, 16645977);

        // Create the label small style
        labelSmall = rv4.a(baseStyle, b35.u0, b35.w0, b35.s0, b35.v0, b35.t0, null, 16645977);

        // Further styles are built but not kept
        rv4.a(baseStyle, b35.z0, b35.B0, b35.x0, b35.A0, b35.y0, null, 16645977);
        // The rows keep the same group pattern, here E0, G0, C0, F0, D0, so any new row must
        // follow that order.
        rv4.a(baseStyle, b35.E0, b35.G0, b35.C0, b35.F0, b35.D0, null, 16645977);
        rv4.a(baseStyle, b35.J0, b35.L0, b35.H0, b35.K0, b35.I0, null, 16645977);
        rv4.a(baseStyle, b35.O0, b35.Q0, b35.M0, b35.P0, b35.N0, null, 16645977);
        rv4.a(baseStyle, b35.T0, b35.V0, b35.R0, b35.U0, b35.S0, null, 16645977);
        rv4.a(baseStyle, b35.Y0, b35.a1, b35.W0, b35.Z0, b35.X0, null, 16645977);
        rv4.a(baseStyle, b35.d1, b35.f1, b35.b1, b35.e1, b35.c1, null, 16645977);
        rv4.a(baseStyle, b35.i1, b35.k1, b35.g1, b35.j1, b35.h1, null, 16645977);
        rv4.a(baseStyle, b35.n1, b35.p1, b35.l1, b35.o1, b35.m1, null, 16645977);
        rv4.a(baseStyle, b35.s1, b35.u1, b35.q1, b35.t1, b35.r1, null, 16645977);
        rv4.a(baseStyle, b35.x1, b35.z1, b35.v1, b35.y1, b35.w1, null, 16645977);
        rv4.a(baseStyle, b35.C1, b35.E1, b35.A1, b35.D1, b35.B1, null, 16645977);
        rv4.a(baseStyle, b35.H1, b35.J1, b35.F1, b35.I1, b35.G1, null, 16645977);
        rv4.a(baseStyle, b35.M1, b35.O1, b35.K1, b35.N1, b35.L1, null, 16645977);
        rv4.a(baseStyle, b35.R1, b35.T1, b35.P1, b35.S1, b35.Q1, null, 16645977);
    }
}
