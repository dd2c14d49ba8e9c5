/*
 * Handles clicks on the QR screen, with kind choosing the action. Kind 0 calls
 * h_2.k(fragment).p(). Any other kind flips the camera torch: it reads the current torch state
 * from the camera, asks for the opposite, logs the target, and swaps the torch icon.
 */
package app.history.input;

import android.view.View;

import androidx.camera.core.internal.CameraUseCaseAdapter;

import app.download.binding.FragmentQrBinding;

import com.talvono.browser.oversea.search.qr.QrFragment;

import app.settings.provider.h_2;

import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class QrClickListener implements View.OnClickListener {
    public final int kind;
    public final QrFragment fragment;

    public QrClickListener(QrFragment qrFragment, int i) {
        this.kind = i;
        this.fragment = qrFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                h_2.k(this.fragment).p();
                return;
            default:
                QrFragment qrFragment = this.fragment;
                U.b_2 camera = qrFragment.camera;
                // With no camera bound, a click changes nothing.
                if (camera != null) {
                    CameraUseCaseAdapter cameraUseCaseAdapter = camera.c;
                    Integer num = (Integer) cameraUseCaseAdapter.q.e().d();
                    // Only a state value of 1 counts as on; null or any other value counts as off.
                    // For example, state 1 gives torchOn true and enableTorch false.
                    boolean torchOn = num != null && num.intValue() == 1;
                    boolean enableTorch = !torchOn;
                    Ua.a_2.d(qrFragment.getLogger(), "qr toggle torch, target:" + enableTorch);
                    cameraUseCaseAdapter.p.j(enableTorch);
                    // torchOn is the state before the click, so this branch runs when the torch is
                    // being switched off.
                    if (torchOn) {
                        FragmentQrBinding binding = qrFragment.binding;
                        // Throws if the fragment's binding has already been cleared.
                        Intrinsics.checkNotNull(binding);
                        binding.torchImage.setImageResource(2131689486);
                    } else {
                        FragmentQrBinding binding = qrFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.torchImage.setImageResource(2131689487);
                    }
                }
                return;
        }
    }
}
