package search

/**
 * Keeps the user's chosen search engine (id and name) between runs.
 */
interface SearchEngineStore {

    /** The stored choice; its id and name are null where none was stored. */
    data class UserChoice(val engineId: String?, val engineName: String?)

    /** Stores the chosen engine; a null id and name clear the choice. */
    suspend fun selectEngine(engineId: String?, engineName: String?)

    /** The stored choice, or null when the user never picked an engine. */
    suspend fun getUserChoice(): UserChoice?
}
