/*
 * Runs the app's startup components named in a metadata bundle, each once and after its
 * dependencies. discoverAndInitialize finds the classes whose bundle value matches a marker string
 * and hands each to doInitialize. doInitialize builds dependencies depth first, calls create and
 * caches the result per class in mInitialized. getInstance returns one process-wide instance, so
 * every caller shares that cache.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import app.tracing.TraceNames;
import app.tracing.Tracing;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StartupInitializer {
    public static volatile StartupInitializer sInstance;
    public static final Object sLock = new Object();
    public final Context mContext;
    public final HashSet mDiscovered;
    public final HashMap mInitialized;

    public StartupInitializer(Context context) {
        // Only the application context is kept; getInstance uses the context from its first call
        // and ignores the ones passed later.
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    public static StartupInitializer getInstance(Context context) {
        // Double-checked locking on the volatile field lets only one thread build the instance.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new StartupInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        try {
            // Metadata value that marks an entry as an initializer
            String startupValue = this.mContext.getString(2131951669);
            if (bundle != null) {
                // One in-progress set is shared by the whole pass, so a cycle through any
                // discovered class is caught.
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    if (startupValue.equals(bundle.getString(key, null))) {
                        Class<?> cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            // Keys that name a class not implementing Initializer are skipped, and
                            // an unknown class name becomes a StartupException. mDiscovered is
                            // never cleared, so classes from earlier calls are passed again but
                            // return their cached results.
                            this.mDiscovered.add(cls);
                        }
                    }
                }
                Iterator iterator = this.mDiscovered.iterator();
                while (iterator.hasNext()) {
                    doInitialize((Class) iterator.next(), initializing);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }

    public final Object doInitialize(Class cls, HashSet initializing) {
        boolean tracing = Tracing.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(TraceNames.traceName(cls.getSimpleName()));
            }
            // This check comes before the cache lookup. If A needs B and B needs A, then A is
            // still in progress when B asks for it, so an IllegalStateException is thrown and each
            // enclosing call wraps it in a StartupException.
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            HashMap initialized = this.mInitialized;
            if (initialized.containsKey(cls)) {
                return initialized.get(cls);
            }
            initializing.add(cls);
            try {
                // Needs a no-argument constructor. A failure here, in a dependency or in create
                // leaves the class in the in-progress set and surfaces as a StartupException.
                Initializer initializer = (Initializer) cls.getDeclaredConstructor(null).newInstance(null);
                List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
                if (!dependencies.isEmpty()) {
                    Iterator<Class<? extends Initializer<?>>> iterator = dependencies.iterator();
                    while (iterator.hasNext()) {
                        Class<? extends Initializer<?>> dependency = iterator.next();
                        if (!initialized.containsKey(dependency)) {
                            doInitialize(dependency, initializing);
                        }
                    }
                }
                Object result = initializer.create(this.mContext);
                // The class leaves the in-progress set and enters the cache only after create
                // succeeds.
                initializing.remove(cls);
                initialized.put(cls, result);
                return result;
            } catch (Throwable t) {
                throw new StartupException(t);
            }
        } finally {
            Trace.endSection();
        }
    }
}
