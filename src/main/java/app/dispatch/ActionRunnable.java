package app.dispatch;

import com.liulishuo.okdownload.DownloadTask;

/**
 * Runnable whose behaviour is picked by kind. Its kinds are all library internals, kept in
 * ActionRunnableLibraryCases; here a run does nothing.
 */
public final class ActionRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public ActionRunnable( final int kind , final Object target )
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always builds the kind 10 runnable.
     */
    public ActionRunnable( DownloadTask task , int n , long l )
    {
        kind = 10;
        target = task;
    }

    @Override
    public final void run()
    {

        switch( this.kind )
        {
        }

    }
}
