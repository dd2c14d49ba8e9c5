package app.awesomebar;

/**
 * Text typed in the search view (trimmed), for the suggestions to follow.
 */
public interface SearchSuggestionListener {

    void onTextChanged(String text);
}
