/*
 * Builds five fixed MultiTypeHolder tables once, when the class is initialized. Each holds 6 and
 * pairs a ValueMapper with an OffsetMapper whose argument is four higher.
 */
package unnamed;

public abstract class SpecTable
{
    static
    {
        // Arguments rise by one per table: tableA uses 19 and 23, up to tableE with 23 and 27.
        ValueMapper m1 = new ValueMapper(19);
        OffsetMapper t1 = new OffsetMapper(23);
        tableA = new MultiTypeHolder(6, m1, t1);

        ValueMapper m2 = new ValueMapper(20);
        OffsetMapper t2 = new OffsetMapper(24);
        tableB = new MultiTypeHolder(6, m2, t2);

        ValueMapper m3 = new ValueMapper(21);
        OffsetMapper t3 = new OffsetMapper(25);
        tableC = new MultiTypeHolder(6, m3, t3);

        ValueMapper m4 = new ValueMapper(22);
        OffsetMapper t4 = new OffsetMapper(26);
        tableD = new MultiTypeHolder(6, m4, t4);

        ValueMapper m5 = new ValueMapper(23);
        OffsetMapper t5 = new OffsetMapper(27);
        tableE = new MultiTypeHolder(6, m5, t5);
    }

    public static final MultiTypeHolder tableA;
    public static final MultiTypeHolder tableB;
    public static final MultiTypeHolder tableC;
    public static final MultiTypeHolder tableD;
    public static final MultiTypeHolder tableE;
}
