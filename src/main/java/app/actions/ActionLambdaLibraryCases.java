package app.actions;

import app.state.MutableValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import github.leavesczy.matisse.MatisseCapture;
import github.leavesczy.matisse.internal.MatisseCaptureActivity;
import github.leavesczy.matisse.internal.logic.MatisseViewModel;
import android.os.Parcelable;

/**
 * Library internals split from ActionLambda: kinds 14, 15 and 17 are Matisse picker internals (the
 * capture activity's request, the selected media's label, the top bar menu's dismiss).
 * No app caller constructs these kinds (kind 17's only caller is the Matisse top bar,
 * app/media2/MediaTopBarKt, left out with it); this file stays out of the build.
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
            case 17: {
                MutableValue value = (MutableValue) this.target;
                value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("kind");
        }
    }
}
