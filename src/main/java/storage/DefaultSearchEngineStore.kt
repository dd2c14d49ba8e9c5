/*
 * Stores the engine id and the engine name as two strings in one private preferences file, opened
 * through the application context. selectEngine writes both, and getUserChoice reads both back.
 */
package storage

import android.content.Context
import search.SearchEngineStore

/**
 * Keeps the user's search-engine choice in the app's shared preferences.
 */
class DefaultSearchEngineStore(context: Context) : SearchEngineStore {

    private val preferences = context.applicationContext
        .getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE)

    override suspend fun selectEngine(engineId: String?, engineName: String?) {
        // apply() updates the in-memory values at once and writes the file in the background.
        // Putting a null id or name removes that key.
        preferences.edit()
            .putString(KEY_ENGINE_ID, engineId)
            .putString(KEY_ENGINE_NAME, engineName)
            .apply()
    }

    override suspend fun getUserChoice(): SearchEngineStore.UserChoice? {
        val engineId = preferences.getString(KEY_ENGINE_ID, null)
        val engineName = preferences.getString(KEY_ENGINE_NAME, null)
        // There is no choice only when both keys are absent. One key alone still gives a
        // UserChoice, with the other field null.
        if (engineId == null && engineName == null) {
            return null
        }
        return SearchEngineStore.UserChoice(engineId, engineName)
    }

    companion object {
        private const val PREFERENCE_FILE = "search_engine_choice"
        private const val KEY_ENGINE_ID = "user_selected_search_engine_id"
        private const val KEY_ENGINE_NAME = "user_selected_search_engine_name"
    }
}
