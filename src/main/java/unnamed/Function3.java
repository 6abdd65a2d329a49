package unnamed;

/**
 * RxJava 3's Function (apply), under the name the merged lambda classes use.
 */
public interface Function3 extends io.reactivex.rxjava3.functions.Function {
}
