/*
 * Single-method functional interface mapping one float to another.
 */
package unnamed;

public interface FloatMapper {
    float map(float f);
}
