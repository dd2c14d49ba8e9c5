package app.actions;

import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import github.leavesczy.matisse.MediaResource;
import github.leavesczy.matisse.internal.MatisseActivity;
import github.leavesczy.matisse.internal.MatisseActivity$a;
import github.leavesczy.matisse.internal.MatisseVideoViewActivity;
import github.leavesczy.matisse.internal.logic.MatisseViewModel;
import android.os.Parcelable;

/**
 * Library internals split from SecondaryActionLambda: kind 2 is the Mozilla feature-sitepermissions
 * coroutine scope, kinds 14, 15 and 17 are Matisse picker internals (activity launcher, video view
 * resource, selected media).
 * No caller constructs these kinds; this file stays out of the build.
 */
public final class SecondaryActionLambdaLibraryCases implements Function0 {
    public final int id;
    public final Object target;

    public SecondaryActionLambdaLibraryCases(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch(this.id) {
            case 2: {
                ((mozilla.components.feature.sitepermissions.SitePermissionsFeature) this.target).k.getClass();
                return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
            }
            case 14: {
                MatisseActivity activity = (MatisseActivity) this.target;
                return new MatisseActivity$a(activity);
            }
            case 15: {
                MatisseVideoViewActivity activity = (MatisseVideoViewActivity) this.target;
                // The extra key is the literal "MediaResource", and the launcher must use it. It
                // throws if the extra is absent.
                Parcelable extra = activity.getIntent().getParcelableExtra("MediaResource");
                Intrinsics.checkNotNull(extra);
                return (MediaResource) extra;
            }
            case 17: {
                MatisseViewModel viewModel = (MatisseViewModel) this.target;
                return viewModel.i().b.d;
            }
            default:
                throw new IllegalArgumentException("kind");
        }
    }
}
