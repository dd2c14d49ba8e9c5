/*
 * Navigates with the given directions only while the controller is on the expected destination,
 * logging an error and doing nothing on a mismatch; a null expectedId skips the check.
 */
package app.settings.provider;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;

import mozilla.components.support.base.log.logger.Logger;

public final class NavControllerKt {

	public static final void navigateIfCurrent(NavController controller, Integer expectedId, NavDirections directions, NavOptions navOptions) {
		Intrinsics.checkNotNullParameter(controller, "<this>");
		if (expectedId != null) {
			NavDestination current = controller.getCurrentDestination();
			// With no current destination the id compares as null, which never equals a non-null
			// expectedId, so navigation is skipped.
			if (!Intrinsics.areEqual(current != null ? Integer.valueOf(current.getId()) : null, expectedId)) {
				NavDestination destination = controller.getCurrentDestination();
				Logger.Companion.error("Fragment id "
						+ String.valueOf(destination != null ? Integer.valueOf(destination.getId()) : null)
						+ " did not match expected " + expectedId, null);
				return;
			}
		}

		// Navigates by the directions' action id and arguments together with the given options.
		controller.navigate(directions.getActionId(), directions.getArguments(), navOptions);
	}

}
