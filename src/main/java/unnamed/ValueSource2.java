package unnamed;

public interface ValueSource2 extends ValueSourceBase {

    Object getValue();

    Object resolve(Continuation2 c);

}
