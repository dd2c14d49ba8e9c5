/*
 * A Function3 that, for kind 0, turns a loader result into an icon for a request. It checks all
 * three arguments for null and builds an IconSize from the dimension the request names and the
 * icons' i and h. It asks c_2.b for an icon and falls back to icons.b when that gives null. The
 * icon then goes through each processor in f in order, each taking the previous output; any other
 * kind only returns Unit.
 */
package app.icons;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import app.iconprocessors.IconProcessor;
import app.iconresources.IconResource;
import app.iconsizes.IconSize;
import mozilla.components.browser.icons.Icon;
import mozilla.components.browser.icons.IconRequest;
import mozilla.components.browser.icons.BrowserIcons;
import mozilla.components.browser.icons.c_2;
import mozilla.components.browser.icons.loader.IconLoader;

/**
 * Three-argument callback chosen by kind. The target must match the kind: a BrowserIcons for kind 0, an
 * AppSearchSuggestionView for any other kind.
 * Library internals split from IconLoadCallback (Mozilla browser-icons loading); no caller in the
 * app constructs kind 0.
 */
public final class IconLoadCallbackLibraryCases implements Function3 {

    public final int kind;

    public final Object target;

    public IconLoadCallbackLibraryCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.kind) {
            case 0:
                IconRequest iconRequest = (IconRequest) first;
                IconRequest.Resource resource = (IconRequest.Resource) second;
                IconLoader.Result result = (IconLoader.Result) third;
                Intrinsics.checkNotNullParameter(iconRequest, "request");
                Intrinsics.checkNotNullParameter(resource, "resource");
                Intrinsics.checkNotNullParameter(result, "result");
                BrowserIcons icons = (BrowserIcons) this.target;
                Context context = icons.a;
                IconResource iconResource = c_2.a;
                Intrinsics.checkNotNullParameter(context, "context");
                // getDimensionPixelSize turns the dimension resource into whole pixels for this
                // context's density.
                IconSize iconSize = new IconSize(context.getResources().getDimensionPixelSize(iconRequest.b.a), icons.i, icons.h);
                Icon icon = c_2.b(result, icons.e, iconSize);
                // Only a null icon from c_2.b triggers the fallback; the fallback may itself give
                // null.
                if (icon == null) {
                    icon = icons.b.a(icons.a, iconRequest);
                }
                Icon icon2 = icon;
                // Once an icon is null, before or after a processor, the loop stops and Unit is
                // returned; an empty processor list leaves the icon as it was.
                for (IconProcessor iconProcessor : icons.f) {
                    if (icon2 == null) {
                        return Unit.INSTANCE;
                    }
                    icon2 = iconProcessor.process(icons.a, iconRequest, resource, icon2, iconSize);
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
