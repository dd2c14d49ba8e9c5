package app.actions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import github.leavesczy.matisse.MatisseCapture;
import github.leavesczy.matisse.internal.MatisseCaptureActivity;
import github.leavesczy.matisse.internal.logic.MatisseViewModel;
import android.os.Parcelable;

/**
 * Library internals split from ActionLambda: kinds 14 and 15 are Matisse picker internals (the
 * capture activity's request, the selected media's label).
 * No caller constructs these kinds; this file stays out of the build.
 */
public final class ActionLambdaLibraryCases implements Function0 {
    public final int id;
    public final Object target;

    public ActionLambdaLibraryCases(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch(this.id) {
            case 14: {
                MatisseCaptureActivity activity = (MatisseCaptureActivity) this.target;
                // The extra is keyed by MatisseCapture's class name, so the launching side must
                // use the same key. It throws if the extra is absent.
                Parcelable extra = activity.getIntent().getParcelableExtra(MatisseCapture.class.getName());
                Intrinsics.checkNotNull(extra);
                return (MatisseCapture) extra;
            }
            case 15: {
                MatisseViewModel viewModel = (MatisseViewModel) this.target;
                return (String) viewModel.f.b.b.c();
            }
            default:
                throw new IllegalArgumentException("kind");
        }
    }
}
