/*
 * Works out the text to show for a page URL: app-link pages get a title from a string resource,
 * URLs recognised as a search by a configured engine yield the engine's extracted value, and other
 * URLs fall back to the URL itself, capped in length. getSearchUrl finds the tab for the URL and
 * passes its search terms into resolveQuery, which calls findSearchEngine when it has none and, on
 * two hosts, swaps in searchQuery for the suffixed variant.
 */
package app.settings.provider;

import android.content.Context;
import android.net.Uri;

import engine.SearchUrlMatcher;

import com.talvono.browser.oversea.AppInstance;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.selector.SelectorsKt;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.browser.state.state.ContentState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import mozilla.components.browser.state.search.SearchEngine;
import mozilla.components.support.ktx.kotlin.StringKt;

public final class SearchEngineUtilsKt {

	public static final int defaultIndex;

	static {
		defaultIndex = 0;
		TimeUnit.DAYS.toMillis(14L);
	}

	public static final String getSearchUrl(BrowserState browserState, Context context, String url, String searchQuery, String searchQueryWithSuffix, boolean check) {
		Intrinsics.checkNotNullParameter(browserState, "<this>");
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(url, "url");
		Intrinsics.checkNotNullParameter(searchQuery, "searchQuery");
		Intrinsics.checkNotNullParameter(searchQueryWithSuffix, "searchQueryWithSuffix");
		// Finds the first tab whose content URL equals url exactly, or null when none does or
		// there are no tabs.
		Iterator iterator = ((Iterable) browserState.getTabs()).iterator();
		Object element;
		do {
			if (!iterator.hasNext()) {
				element = null;
				break;
			}
			element = iterator.next();
		} while (!Intrinsics.areEqual(((TabSessionState) element).getContent().getUrl(), url));

		TabSessionState sessionState = (TabSessionState) element;
		ArrayList engines = new ArrayList(app.common.ViewUtils.getSearchEngines(browserState.getSearch()));
		// Tab search terms are passed only when check is set and a tab was found; blank terms
		// become null, so resolveQuery derives the value from the URL instead.
		if (check && sessionState != null) {
			return resolveQuery(context, url, engines, StringsKt.isBlank(sessionState.getContent().getSearchTerms()) ? null : sessionState.getContent().getSearchTerms(), searchQuery, searchQueryWithSuffix);
		}
		return resolveQuery(context, url, engines, null, searchQuery, searchQueryWithSuffix);

	}

	public static final String resolveQuery(Context context, String url, ArrayList searchEngines, String queryParamName, String searchQuery, String searchQueryWithSuffix) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(url, "url");
		Intrinsics.checkNotNullParameter(searchQuery, "searchQuery");
		Intrinsics.checkNotNullParameter(searchQueryWithSuffix, "searchQueryWithSuffix");
		String appLinkTitle;
		// Any exception while reading the host or matching the path is caught and treated as no
		// app link.
		if (AppInstance.appLinksEnabled) {
			Object result;
			try {
				String host = Uri.parse(url).getHost();
				Boolean hostMatches;
				if (host != null) {
					String domain = context.getString(2131952184);
					Intrinsics.checkNotNullExpressionValue(domain, "getString(...)");
					hostMatches = StringsKt.contains(host, domain, false);
				} else {
					hostMatches = null;
				}
				if (Intrinsics.areEqual(hostMatches, Boolean.TRUE)) {
					// Matches /app/ followed by one letter and digits, ending at /, ?, # or the
					// string end: /app/a123?x yields a123, while /app/123 does not match.
					MatchResult match = new Regex("/app/([A-Za-z]\\d+)(?:/|\\?|#|$)").find(url, 0);
					MatchGroupCollection groups;
					MatchGroup group;
					String appId;
					if (match != null && (groups = match.getGroups()) != null && (group = groups.get(1)) != null) {
						appId = group.getValue();
					} else {
						appId = null;
					}
					if (appId != null) {
						result = context.getString(2131951806);
					} else {
						result = null;
					}
				} else {
					result = null;
				}
			} catch (Throwable e) {
				result = ResultKt.createFailure(e);
			}
			appLinkTitle = (String) (result instanceof Result.Failure ? null : result);
		} else {
			appLinkTitle = null;
		}
		if (appLinkTitle != null && !StringsKt.isBlank(appLinkTitle)) {
			return appLinkTitle;
		}

		String found = null;
		// Without given terms, the first engine match's non-blank value is used; failing that, the
		// URL itself, cut to its first 25000 characters.
		if (queryParamName == null) {
			Pair pair = findSearchEngine(url, searchEngines, false);
			if (pair != null) {
				String second = (String) pair.getSecond();
				if (second != null && !StringsKt.isBlank(second)) {
					found = second;
				}
			}
			queryParamName = found;

			if (queryParamName == null) {
				int maxLength = StringKt.MAX_URI_LENGTH;
				queryParamName = StringsKt.take(url, 25000);
			}
		}

		// Only non-blank values that are not an alphanumeric-led URL reach this check; searchQuery
		// is returned when the value equals searchQueryWithSuffix and the URL's full host equals
		// one of the two string resources, otherwise the value stands.
		if (!StringsKt.isBlank(queryParamName) && !UrlUtilsKt.startsWithAlphanumeric(queryParamName)) {
			return !queryParamName.equals(searchQueryWithSuffix) || !Intrinsics.areEqual(context.getString(2131952183), UrlUtilsKt.getHostDomain(url, true)) && !Intrinsics.areEqual(context.getString(2131952182), UrlUtilsKt.getHostDomain(url, true)) ? queryParamName : searchQuery;
		}
		return queryParamName;
	}

	/**
	 * Returns the selected tab's private flag, or false when no tab is selected.
	 */
	public static final boolean isDefaultEngine(BrowserState browserState) {
		Intrinsics.checkNotNullParameter(browserState, "<this>");
		TabSessionState session = SelectorsKt.getSelectedTab(browserState);
		if (session != null) {
			ContentState tab = session.getContent();
			if (tab != null) {
				return tab.getPrivate();
			}
		}

		return false;
	}

	public static final Pair<SearchEngine, String> findSearchEngine(String url, List<SearchEngine> searchEngines, boolean decoded) {
		Intrinsics.checkNotNullParameter(url, "url");
		Intrinsics.checkNotNullParameter(searchEngines, "searchEngines");
		Uri uri = Uri.parse(decoded ? UrlUtilsKt.decodeUrl(url) : url);
		Pair pair = null;
		String resolvedQueryParam = null;
		SearchEngine engine = null;
		Iterator<SearchEngine> iterator = searchEngines.iterator();

		// Engines are tried in list order, and the first one whose matcher returns a non-blank
		// string wins.
		while (iterator.hasNext()) {
			engine = iterator.next();
			Intrinsics.checkNotNull(uri);
			resolvedQueryParam = SearchUrlMatcher.matches(engine, uri);
			if (resolvedQueryParam != null && !StringsKt.isBlank(resolvedQueryParam)) {
				break;
			}
		}

		if (resolvedQueryParam != null && !StringsKt.isBlank(resolvedQueryParam)) {
			pair = new Pair<>(engine, resolvedQueryParam);
		} else if (!decoded) {
			pair = findSearchEngine(url, searchEngines, true);
		}
		return pair;
	}

}
