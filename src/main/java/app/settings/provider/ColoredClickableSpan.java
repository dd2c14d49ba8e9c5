/*
 * Clickable text span that draws its range in a fixed color without an underline and hands the
 * clicked view to its listener.
 */
package app.settings.provider;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ColoredClickableSpan extends ClickableSpan {

	public final Function1<View, kotlin.Unit> listener;
	public final int color;

	public ColoredClickableSpan(int color, Function1 listener) {
		this.listener = listener;
		this.color = color;
	}

	@Override
	public final void onClick(View widget) {
		Intrinsics.checkNotNullParameter(widget, "widget");
		listener.invoke(widget);
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		Intrinsics.checkNotNullParameter(ds, "ds");
		ds.setColor(color);
		// Removes the underline that ClickableSpan draws by default.
		ds.setUnderlineText(false);
	}

}
