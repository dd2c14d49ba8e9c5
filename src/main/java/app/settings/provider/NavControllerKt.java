package app.settings.provider;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.jvm.internal.Intrinsics;

import v2.NavDirections;

public final class NavControllerKt {

	/**
	 * A null expectedId skips the check and always navigates.
	 */
	public static final void navigateIfCurrent(NavController controller, Integer expectedId, NavDirections directions, androidx.navigation.d_2 navOptions) {
		Intrinsics.checkNotNullParameter(controller, "<this>");
		if (expectedId != null) {
			NavDestination current = controller.g();
			// Navigation happens only when the current destination's id equals expectedId. A
			// missing destination or other id is logged and ignored.
			if (!Intrinsics.areEqual(current != null ? Integer.valueOf(current.h) : null, expectedId)) {
				NavDestination destination = controller.g();
				Ua.Logger2.Companion.log("Fragment id "
						+ String.valueOf(destination != null ? Integer.valueOf(destination.h) : null)
						+ " did not match expected " + expectedId, null);
				return;
			}
		}

		controller.l(directions.b(), directions.a(), navOptions);
	}

}
