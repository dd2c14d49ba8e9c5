package app.settings.provider;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

import mozilla.components.browser.icons.IconRequest;

public final class IconLoaderKt {

	/**
	 * Starts loading the icon for url into view and returns the job doing it. Loader, view and url
	 * are checked for null; placeholder is not.
	 */
	public static final Job loadIconInto(mozilla.components.browser.icons.BrowserIcons loader, ImageView view, String url, Drawable placeholder) {
		Intrinsics.checkNotNullParameter(loader, "<this>");
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(url, "url");
		return loader.loadIntoView(view, new IconRequest(url, null, false, 62), placeholder, null);
	}

	/**
	 * Loads url's icon into view as loadIconInto does; with no url the view shows the placeholder.
	 */
	public static final void loadIcon(mozilla.components.browser.icons.BrowserIcons loader, ImageView view, String url, Drawable placeholder) {
		if (url == null) {
			view.setImageDrawable(placeholder);
			return;
		}
		loadIconInto(loader, view, url, placeholder);
	}
}
