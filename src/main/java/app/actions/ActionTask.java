/*
 * Packs many small deferred actions into one Function0, where the constructor's kind picks which
 * action invoke runs and target is the object that action works on. Each branch casts target to
 * the type it needs, so the pair of kind and target must match or invoke fails with a
 * ClassCastException. Branches either change UI or settings state and return Unit, or build and
 * return a value such as a DAO, a URI, a string or a directory. Any Throwable raised inside is
 * passed on unwrapped through rethrow.
 */
package app.actions;

import app.settings.provider.NavControllerKt;
import app.settings.provider.ActivityUtils;
import app.di.SessionFeatureArgs;
import app.di.BrowserTabIntentProcessor;
import app.browser.callbacks.FragmentLifecycleGuard;
import app.nav.BrowserDownloadsFragmentAction;
import app.providers.DownloadMigrations;

import databinding.CustomerServiceBinding;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.common.ViewUtils;

import com.talvono.browser.oversea.components.storage.DownloadStorage;
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserFragment;
import com.talvono.browser.oversea.data.database.BrowserDatabase_Impl;
import com.talvono.browser.oversea.data.database.DownloadDatabase;
import com.talvono.browser.oversea.data.database.InputHistoryDao_Impl;
import com.talvono.browser.oversea.data.database.ResetDownloadStatusCallback;
import com.talvono.browser.oversea.screenshot.ScreenshotFragment;
import com.talvono.browser.oversea.settings.BrowserModeSettingFragment;
import com.talvono.browser.oversea.settings.feedback.CustomerServiceFragment;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsManageExceptionsPhoneFeatureFragment;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsManagePhoneFeatureFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

import mozilla.components.browser.state.search.SearchEngine;
import mozilla.components.concept.engine.permission.SitePermissions;
import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment;
import mozilla.components.feature.sitepermissions.SitePermissionsRules;
import mozilla.components.feature.tabs.TabsUseCases;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class ActionTask implements Function0 {
    /**
     * Selects the branch in invoke; values with no case of their own fall to default.
     */
    public final int kind;
    /**
     * Its runtime type is fixed by kind, for example a Context for 27 or a String for 13.
     */
    public final Object target;

    public ActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    ViewUtils.showMessage(2131952840, (ScreenshotFragment) this.target);
                    return Unit.INSTANCE;
                }

                case 2: {
                    ((JsResult) this.target).cancel();
                    return Unit.INSTANCE;
                }


                // Passes true to updateBrowserMode for the fragment held in target.
                case 4: {
                    ((BrowserModeSettingFragment) this.target).updateBrowserMode(true);
                    return Unit.INSTANCE;
                }



                case 7: {
                    ((FragmentLifecycleGuard) this.target).handled.set(false);
                    return Unit.INSTANCE;
                }


                // Builds a new processor on every call from the four fields of the args holder,
                // passing them in the order tabs, session, then search use cases, with false as
                // the last argument.
                case 9: {
                    SessionFeatureArgs args = (SessionFeatureArgs) this.target;
                    Context context = args.context;
                    mozilla.components.feature.search.SearchUseCases storeHolder = args.storeHolder;
                    TabsUseCases tabsUseCases = args.tabsUseCases;
                    mozilla.components.feature.session.SessionUseCases sessionUseCases = args.sessionUseCases;
                    return new BrowserTabIntentProcessor(context, tabsUseCases, sessionUseCases, storeHolder, false);
                }


                // The info layout follows getShowFeedbackInfo, but the reply list is made visible
                // either way.
                case 11: {
                    CustomerServiceFragment fragment = (CustomerServiceFragment) this.target;
                    CustomerServiceBinding binding = fragment.getBinding();
                    ConstraintLayout feedbackInfo = binding.infoLayout;
                    feedbackInfo.setVisibility(fragment.getShowFeedbackInfo() ? View.VISIBLE : View.GONE);
                    CustomerServiceBinding currentBinding = fragment.getBinding();
                    RecyclerView recyclerView = currentBinding.replyList;
                    recyclerView.setVisibility(View.VISIBLE);
                    return Unit.INSTANCE;
                }

                // Hands back target unchanged, so target must be a String.
                case 13: {
                    return (String) this.target;
                }

                case 14: {
                    SitePermissions.Status block = SitePermissions.Status.BLOCKED;
                    ((SitePermissionsManageExceptionsPhoneFeatureFragment) this.target).updateStatus(block);
                    return Unit.INSTANCE;
                }

                case 15: {
                    SitePermissionsRules.Action block = SitePermissionsRules.Action.BLOCKED;
                    ((SitePermissionsManagePhoneFeatureFragment) this.target).updateAction(block);
                    return Unit.INSTANCE;
                }


                // requireArguments throws if the dialog has no arguments bundle, and getString
                // yields null when KEY_SOURCE is absent.
                case 17: {
                    return ((DownloadCancelDialogFragment) this.target).requireArguments().getString("KEY_SOURCE");
                }



                // Creates the download database at most once with double-checked locking on the
                // companion: the unlocked read avoids locking once an instance exists, and the
                // second read inside the lock keeps two threads from both building one.
                case 20: {
                    DownloadStorage downloadStorage = (DownloadStorage) this.target;
                    DownloadDatabase.Companion companion = DownloadDatabase.Companion;
                    Context context = downloadStorage.context;
                    DownloadDatabase database = DownloadDatabase.Companion.getINSTANCE();
                    if (database == null) {
                        synchronized (companion) {
                            database = DownloadDatabase.Companion.getINSTANCE();
                            if (database == null) {
                                RoomDatabase.Builder builder = Room.databaseBuilder(context, DownloadDatabase.class,
                                        "browser-download-db");
                                ResetDownloadStatusCallback callback = new ResetDownloadStatusCallback();
                                builder.addCallback(callback);
                                // Migrations go from version 1 step by step to 10; the destructive
                                // fallbacks then rebuild the database, dropping its rows, when no
                                // migration path or a downgrade is met.
                                builder.addMigrations(DownloadMigrations.migration1To2, DownloadMigrations.migration2To3,
                                        DownloadMigrations.migration3To4, DownloadMigrations.migration4To5,
                                        DownloadMigrations.migration5To6, DownloadMigrations.migration6To7,
                                        DownloadMigrations.migration7To8, DownloadMigrations.migration8To9,
                                        DownloadMigrations.migration9To10);
                                builder.allowMainThreadQueries();
                                builder.fallbackToDestructiveMigration();
                                builder.fallbackToDestructiveMigrationOnDowngrade();
                                // The new instance is stored before the lock is released, so later
                                // callers take the fast path.
                                DownloadDatabase.Companion.setINSTANCE(database = (DownloadDatabase) builder.build());
                            }
                        }
                    }
                    // Every call returns a DAO from the shared instance, not from a fresh
                    // database.
                    return database.getDownloadDao();
                }

                case 21: {
                    NavControllerKt.navigateIfCurrent(ActivityUtils.findNavController((ExternalAppBrowserFragment) this.target), 2131296696, new BrowserDownloadsFragmentAction(null), null);
                    return Unit.INSTANCE;
                }

                // Wraps the given database in a new DAO each time; nothing is cached here.
                case 24: {
                    return new InputHistoryDao_Impl((BrowserDatabase_Impl) this.target);
                }

                // Only the first result URL is used; an empty list makes get(0) throw
                // IndexOutOfBoundsException, which leaves through the catch unchanged.
                case 25: {
                    return Uri.parse(((SearchEngine) this.target).getResultUrls().get(0));
                }

                // Returns the app cache directory, first making sure it exists on disk.
                case 27: {
                    Context context = (Context) this.target;
                    File cacheDir = context.getCacheDir();
                    if (cacheDir == null) {
                        throw new IllegalStateException("cacheDir == null");
                    }
                    // The result of mkdirs is ignored, since it is false both on failure and when
                    // the directory already exists.
                    cacheDir.mkdirs();
                    return cacheDir;
                }


                // Reached by every kind not listed above, such as 1, 3 or 5, so all of those need
                // a text field as target.
                default: {
                    TextInputEditText editText = (TextInputEditText) this.target;
                    ActivityUtils.hideKeyboard(editText);
                    editText.clearFocus();
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // The Throwable is rethrown as is, not wrapped, so callers see the original exception
            // type.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original object is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
