/*
 * Holds the optional download id passed to the downloads screen as navigation arguments, with
 * value equality on that id.
 */
package app.downloads;


import app.di.ContextHolder2;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserDownloadFragmentArgs implements androidx.navigation.NavArgs {
    public final String id;

    public BrowserDownloadFragmentArgs(String id) {
        this.id = id;
    }

    public static final BrowserDownloadFragmentArgs fromBundle(Bundle bundle) {
        // The class loader is set before reading so the bundle can unpack its contents with this
        // app's classes.
        bundle.setClassLoader(BrowserDownloadFragmentArgs.class.getClassLoader());
        // A bundle without "id" gives a null id, the same as the no-argument constructor.
        String id = bundle.containsKey("id") ? bundle.getString("id") : null;
        return new BrowserDownloadFragmentArgs(id);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BrowserDownloadFragmentArgs)) {
            return false;
        } else {
            BrowserDownloadFragmentArgs that = (BrowserDownloadFragmentArgs)other;
            return Intrinsics.areEqual(this.id, that.id);
        }
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals, since equals treats two null ids as equal.
        return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return ContextHolder2.appendWithSuffix(new StringBuilder("BrowserDownloadFragmentArgs(id="), this.id, ")");
    }

    public BrowserDownloadFragmentArgs() {
        this(null);
    }
}
