/*
 * Declares a Connector that exposes an input end and an output end.
 */
package unnamed;

public interface ConnectorPair extends Connector {

    ConnectorEnd getInput();

    ConnectorEnd getOutput();

}
