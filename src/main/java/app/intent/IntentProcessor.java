/*
 * Contract for handlers that examine an incoming intent and report, as a boolean, whether they
 * acted on it.
 */
package app.intent;

import android.content.Intent;

import androidx.navigation.NavController;

public interface IntentProcessor {
    boolean process(Intent intent, NavController navController, Intent resultIntent);
}
