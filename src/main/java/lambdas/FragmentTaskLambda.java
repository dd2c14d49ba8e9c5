package lambdas;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback bound to a fragment. Kind 2: runs the callback only while the fragment is added (the start-download
 * dialog's negative result, which must not reach a browser fragment that is gone).
 */
public final class FragmentTaskLambda implements Function0<Unit> {
    public final Fragment fragment;
    public final int kind;
    public final Function0<?> callback;

    public FragmentTaskLambda(Fragment fragment, int kind, Function0<?> callback) {
        this.fragment = fragment;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 2:
                if (fragment.isAdded()) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
