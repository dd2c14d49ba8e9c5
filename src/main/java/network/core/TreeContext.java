/*
 * Holds a root Address and a list of children that is empty at construction.
 */
package network.core;

import java.util.ArrayList;

public final class TreeContext {
  public final Address root;
  public final ArrayList children = new ArrayList();

  public TreeContext(Address root) {
    this.root = root;
  }
}
