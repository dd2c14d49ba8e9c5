/*
 * A DisposableResult whose dispose does nothing, for cases with nothing to release.
 */
package app.popup;

import runtime.DisposableResult;

public final class EmptyAction implements DisposableResult {
    @Override
    public void dispose() {
    }
}
