/*
 * Holds ten view references for search screens, and three constructors assign three different
 * layouts positionally to the same fields. The static inflate() builds the device search layout
 * and looks up its required children in a fixed order. It then returns a binding made by the
 * second constructor, or throws an exception that names the first view it could not find.
 */
package app.download.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.common.ViewUtils;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.search.browserawesomebar.SearchSuggestionView;
import com.talvono.browser.oversea.search.suggestion.ClipboardSuggestionView;
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView;
import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.BrowserHomeSearchView;
import com.talvono.browser.oversea.view.BrowserSearchView;
import com.talvono.browser.oversea.view.CommonBottomTipsView;
import com.talvono.browser.oversea.view.InputEnhanceView;
import com.talvono.browser.oversea.view.SafeNestedScrollView;
import com.talvono.browser.oversea.view.shortcut.SearchShortcutView;
import com.talvono.browser.oversea.view.shortcut.ShortcutView;

public final class SearchPageBinding {

    /**
     * Fields are typed as View or ViewGroup, and FrameLayout for contentView, so that all three
     * layouts can share them; a field's concrete type depends on the constructor.
     */
    public final View rootView;

    public final FrameLayout contentView;

    public final View tipsView;

    public final View clipboardView;

    public final View inputView;

    public final View shortcutGroup;

    public final View searchView;

    public final ViewGroup historyView;

    public final View suggestionView;

    public final View browserView;


    public SearchPageBinding(ConstraintLayout constraintLayout, BottomBar bottomBar, CommonBottomTipsView commonBottomTipsView, ConstraintLayout constraintLayout2, ImageView imageView, View view, BrowserHomeSearchView browserHomeSearchView, ShortcutView shortcutView, View view2, ImageView imageView2) {
        this.rootView = constraintLayout;
        this.contentView = bottomBar;
        this.tipsView = commonBottomTipsView;
        this.clipboardView = constraintLayout2;
        this.inputView = imageView;
        this.shortcutGroup = view;
        this.searchView = browserHomeSearchView;
        this.historyView = shortcutView;
        this.suggestionView = view2;
        this.browserView = imageView2;
    }

    /**
     * In this layout the root scroll view goes into contentView, not rootView; rootView receives
     * the first image view.
     */
    public SearchPageBinding(SafeNestedScrollView root, ImageView ivSearchWrapper, ImageView ivSearchIcon, View dividerCenter, EditText etSearchInput, EditText etCustomSearchEngine, TextView tvWebSearchTitle, LinearLayout llWebSearchContents, LinearLayout llWebSearchAgencies, TextView tvBrowser) {
        this.contentView = root;
        this.rootView = ivSearchWrapper;
        this.tipsView = ivSearchIcon;
        this.clipboardView = dividerCenter;
        this.inputView = etSearchInput;
        this.shortcutGroup = etCustomSearchEngine;
        this.searchView = tvWebSearchTitle;
        this.historyView = llWebSearchContents;
        this.suggestionView = llWebSearchAgencies;
        this.browserView = tvBrowser;
    }

    /**
     * Here tipsView receives the second scroll view and no bottom tips view is involved, unlike
     * the first constructor.
     */
    public SearchPageBinding(ConstraintLayout constraintLayout, SafeNestedScrollView safeNestedScrollView, ClipboardSuggestionView clipboardSuggestionView, InputEnhanceView inputEnhanceView, Group group, SearchShortcutView searchShortcutView, SearchKeywordHistoryView searchKeywordHistoryView, SearchSuggestionView searchSuggestionView, BrowserSearchView browserSearchView, SafeNestedScrollView safeNestedScrollView2) {
        this.rootView = constraintLayout;
        this.contentView = safeNestedScrollView;
        this.clipboardView = clipboardSuggestionView;
        this.inputView = inputEnhanceView;
        this.shortcutGroup = group;
        this.searchView = searchShortcutView;
        this.historyView = searchKeywordHistoryView;
        this.suggestionView = searchSuggestionView;
        this.browserView = browserSearchView;
        this.tipsView = safeNestedScrollView2;
    }

    /**
     * The parent only supplies layout parameters: attachToRoot is false, so the caller must add
     * the returned root to a view hierarchy itself.
     */
    public static SearchPageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.fragment_device_search, parent, false);
        // id is reassigned before every lookup so that, if a lookup fails, it still holds the ID
        // of the view that was missing.
        int id = R.id.btn_search_clear_input;
        ImageView ivSearchWrapper = (ImageView) ViewUtils.findChildViewById(root, id);
        if (ivSearchWrapper != null) {
            id = R.id.btn_search_go;
            ImageView ivSearchIcon = (ImageView) ViewUtils.findChildViewById(root, id);
            if (ivSearchIcon != null) {
                id = R.id.device_websearch_close_button;
                // This lookup and the later ones for the closed shortcuts title, search history
                // title and closed shortcuts contents only check that the view exists; those views
                // are not kept in the binding.
                if (ViewUtils.findChildViewById(root, id) != null) {
                    id = R.id.divider_center;
                    View dividerCenter = ViewUtils.findChildViewById(root, id);
                    if (dividerCenter != null) {
                        id = R.id.et_custom_search_engine;
                        EditText etSearchInput = (EditText) ViewUtils.findChildViewById(root, id);
                        if (etSearchInput != null) {
                            id = R.id.et_search_input;
                            EditText etCustomSearchEngine = (EditText) ViewUtils.findChildViewById(root, id);
                            if (etCustomSearchEngine != null) {
                                id = R.id.tv_closed_shortcuts_title;
                                if (((TextView) ViewUtils.findChildViewById(root, id)) != null) {
                                    id = R.id.tv_search_history_title;
                                    if (((TextView) ViewUtils.findChildViewById(root, id)) != null) {
                                        id = R.id.tv_web_search_title;
                                        TextView tvWebSearchTitle = (TextView) ViewUtils.findChildViewById(root, id);
                                        if (tvWebSearchTitle != null) {
                                            id = R.id.ll_closed_shortcuts_contents;
                                            if (((LinearLayout) ViewUtils.findChildViewById(root, id)) != null) {
                                                id = R.id.ll_web_search_agencies;
                                                LinearLayout llWebSearchAgencies = (LinearLayout) ViewUtils.findChildViewById(root, id);
                                                if (llWebSearchAgencies != null) {
                                                    id = R.id.ll_web_search_contents;
                                                    LinearLayout llWebSearchContents = (LinearLayout) ViewUtils.findChildViewById(root, id);
                                                    if (llWebSearchContents != null) {
                                                        id = R.id.tv_browser;
                                                        TextView tvBrowser = (TextView) ViewUtils.findChildViewById(root, id);
                                                        if (tvBrowser != null) {
                                                            // The inflated root must be a SafeNestedScrollView
                                                            // or this cast throws ClassCastException. The
                                                            // arguments land by position:
                                                            // et_custom_search_engine goes into inputView,
                                                            // et_search_input into shortcutGroup,
                                                            // ll_web_search_agencies into historyView and
                                                            // ll_web_search_contents into suggestionView.
                                                            return new SearchPageBinding((SafeNestedScrollView) root, ivSearchWrapper, ivSearchIcon, dividerCenter, etSearchInput, etCustomSearchEngine, tvWebSearchTitle, llWebSearchAgencies, llWebSearchContents, tvBrowser);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returns null. For example, if btn_search_go is absent, id
        // still holds R.id.btn_search_go and the message ends with its full resource name.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
