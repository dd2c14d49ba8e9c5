/*
 * A single-method contract for anything that can supply the NavDirections to navigate with.
 */
package app.ui.model;

import androidx.navigation.NavDirections;

public abstract interface NavDirectionsProvider
{
  public abstract NavDirections getDirections();
}
