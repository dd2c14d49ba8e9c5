/*
 * Runs one of four UI actions chosen by kind, casting target and argument to the types that branch
 * needs. It can navigate or reload a WebView for an error response, simulate a long press with a
 * short vibration, focus a filename dialog's input with the keyboard shown, or apply a color
 * filter to a drawable. Any kind other than 1, 5, 7 or 8 falls through the switch and does
 * nothing.
 */
package app.dispatch;

import app.rename.FilenameDialog;

import app.settings.provider.ActivityUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import browser.errorpage.ExternalUrlHandler;

import com.talvono.browser.oversea.view.BrowserTextInputEditText;
import com.talvono.browser.oversea.view.InputEnhanceSliderView;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable whose behaviour is picked by kind. target and argument must have the types that branch
 * casts to; other kinds (library internals, kept in TaskRunnableLibraryCases) do nothing here.
 */
public final class TaskRunnable implements Runnable {

    public final Object argument;

    public final Object target;
    public final int kind;

    public TaskRunnable( final Object target , final int kind , final Object argument )
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * This constructor fixes kind to 9, which has no branch in run, so such a runnable does
     * nothing when run; resumeFailedCause is not stored.
     */
    public TaskRunnable( DownloadTask task , BreakpointInfo resumeInfo , ResumeFailedCause resumeFailedCause )
    {
        kind = 9;
        target = task;
        argument = resumeInfo;
    }

    @Override
    public final void run()
    {
        switch( kind )
        {
            case 1:
                WebView webView = (WebView) target;
                // Intrinsics.areEqual treats a null current URL as unequal to a non-null uri. A
                // different page loads the error response's uri, and a page already at that uri is
                // reloaded instead.
                if( !Intrinsics.areEqual( webView.getUrl() , ( (ExternalUrlHandler.ErrorResponse) argument ).uri ) )
                {
                    webView.loadUrl( ( (ExternalUrlHandler.ErrorResponse) argument ).uri );
                    return;
                }
                webView.reload();
                return;
            case 5:
                InputEnhanceSliderView view = (InputEnhanceSliderView) target;
                view.performLongClick();

                Context context = (Context) argument;
                // getSystemService can return null, and then the vibration is skipped but
                // longPressed is still set; the 100L passed to vibrate is a duration in
                // milliseconds.
                Vibrator vibrator = ContextCompat.getSystemService( context , Vibrator.class );
                if( vibrator != null )
                {
                    vibrator.vibrate( 100L );
                }
                view.longPressed = ( true );
                return;

            case 7:
                FilenameDialog dialog =
                        (FilenameDialog) target;

                BrowserTextInputEditText inputEdit =
                        (BrowserTextInputEditText) dialog.binding.getInput();
                // This throws NullPointerException if the binding returns no input, before the
                // keyboard is requested.
                Intrinsics.checkNotNullExpressionValue( inputEdit , "inputEdit" );
                // The cursor is then placed at the argument string's length, for example 10 for
                // "report.pdf". That length must not exceed the field's text length, or
                // setSelection throws IndexOutOfBoundsException.
                ActivityUtils.showKeyboard( inputEdit );
                ( (BrowserTextInputEditText) dialog.binding.getInput() ).setSelection( ( (String) argument ).length() );
                return;
            case 8:
                Drawable drawable = (Drawable) target;
                // A null drawable skips the work, while a null argument casts without error and is
                // passed straight to setColorFilter.
                if( drawable != null )
                {
                    Object o = argument;
                    android.graphics.ColorFilter filter = (android.graphics.ColorFilter) o;
                    drawable.setColorFilter( filter );
                }
                return;
        }
    }
}
