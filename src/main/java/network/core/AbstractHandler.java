/*
 * Empty abstract base class that declares nothing but a public no-argument constructor.
 */
package network.core;

public abstract class AbstractHandler {

    public AbstractHandler() {
    }

}
