package app.dispatch;

import app.browser.fragments.BrowserFragmentActionSupplier;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.talvono.browser.oversea.appsearch.AppSearchFragment;

/**
 * Fragment result listener whose branch is picked by kind; target must have the type its branch
 * casts it to, or a ClassCastException follows. Library cases are kept in MultiCallbackLibraryCases.
 */
public final class MultiCallback
        implements FragmentResultListener
{
    public final int kind;
    public final Object target;

    public MultiCallback( final int kind , final Object target )
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFragmentResult( final String s , final Bundle bundle )
    {
        switch( kind )
        {
            case 2:
                // Bundle.getBoolean returns false for a missing key, so the web view is closed
                // only when the flag is explicitly true.
                if( bundle.getBoolean( "close_web_on_dialog_dismiss" ) )
                {
                    ( (BrowserFragmentActionSupplier) target ).closeWeb();
                    return;
                }
                return;
            default:
                // A missing key also reads as false here.
                boolean fromWeb = bundle.getBoolean( "from_web" );
                ( (AppSearchFragment) target ).setFromWeb( fromWeb );
                break;
        }
    }
}
