/*
 * Value setter that can also supply its model data through getModel.
 */
package unnamed;

public interface ModelProvider extends ValueSetter2 {
    ModelData getModel();
}
