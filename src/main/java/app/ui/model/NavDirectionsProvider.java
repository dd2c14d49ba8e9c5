package app.ui.model;

import app.navigation.Directions;

/**
 * Implemented by anything that can supply the navigation target to move to.
 */
public abstract interface NavDirectionsProvider
{
  public abstract Directions getDirections();
}
