/*
 * One object stands in for several library callbacks, and each casts the shared target to the type
 * it needs. The snapping approach needs a decay spec, class lookup a package fragment provider,
 * window insets an app bar and size an image painter. Calling a method whose type does not match
 * target throws ClassCastException. The secondary constructors only choose what target holds.
 */
package app.bridge

import android.view.View
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.core.impl.Quirks
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.snapping.AnimationResult
import androidx.compose.foundation.gestures.snapping.ApproachAnimation
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import coil.compose.AsyncImagePainter
import coil.compose.`AsyncImagePainter$updateRequest$2$1$size$$inlined$mapNotNull$1`
import coil.size.Size
import coil.size.SizeResolver
import kotlinx.coroutines.flow.first
import com.google.android.material.appbar.AppBarLayout
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass

/** Library internals split from ViewBridge (Compose snapping, kotlin-reflect, CameraX quirks, Material app bar, coil-compose); no caller constructs these. */
class ViewBridgeLibraryCases(val target: Any?) : SizeResolver, ApproachAnimation<Float, AnimationVector1D>, OnApplyWindowInsetsListener {

    constructor(quirks: Quirks) : this(quirks.get(TorchFlashRequiredFor3aUpdateQuirk::class.java))

    constructor(capacity: Int) : this(q1.b_2<Any>(capacity))

    @Suppress("UNCHECKED_CAST")
    override suspend fun approachAnimation(
        scope: ScrollScope,
        offset: Float,
        yVelocity: Float,
        onAnimationStep: (delta: Float) -> Unit
    ): AnimationResult<Float, AnimationVector1D> {
        // The animation starts at 0 with yVelocity as its speed, and the distance handed on is
        // |offset| signed by the velocity. For example, offset -120 with yVelocity 800 gives 120,
        // and a zero velocity gives 0.
        val animationState = AnimationState(0.0f, yVelocity)
        val scrollDimension = Math.abs(offset)
        val dir = Math.signum(yVelocity)
        return androidx.compose.foundation.gestures.snapping.b_2.b(
            scope,
            dir * scrollDimension,
            offset,
            animationState,
            target as DecayAnimationSpec<Float>,
            onAnimationStep
        )
    }

    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val fqName = javaClass.c()
        val outer = javaClass.B()
        // A nested class resolves its outer class first, recursively. It yields null when that
        // fails or when the classifier found is not a ClassDescriptor.
        if (outer != null) {
            // Nested classes are looked up in the scope of their outer class
            val outerDescriptor = resolveClass(outer)
            val innerScope = outerDescriptor?.x0()
            val classifier = innerScope?.d(javaClass.name, NoLookupLocation.FROM_JAVA_LOADER)
            return classifier as? ClassDescriptor
        } else {
            val parentName = fqName.e()
            // Only the first fragment for parentName is searched; with none, the result is null.
            val fragment = (target as LazyJavaPackageFragmentProvider).b(parentName).firstOrNull()
            return if (fragment != null) {
                val scope = fragment.k.d
                scope.w(javaClass.name, javaClass)
            } else null
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val appBar: AppBarLayout = target as AppBarLayout
        // When the app bar does not fit system windows, the stored insets become null, so any
        // inset it held is dropped.
        val lastInsets = if (appBar.fitsSystemWindows) insets else null
        // The draw flag and layout are updated only when the stored insets change, so repeated
        // equal insets cause no relayout. The insets are returned unchanged, not consumed.
        if (appBar.g != lastInsets) {
            appBar.g = lastInsets
            val hasStatusBarForeground = appBar.v != null
            appBar.setWillNotDraw(!hasStatusBarForeground || appBar.getTopInset() <= 0)
            appBar.requestLayout()
        }
        return insets
    }

    override suspend fun size(): Size {
        val flow = (target as AsyncImagePainter).g
        // Suspends until the flow gives its first mapped value.
        return `AsyncImagePainter$updateRequest$2$1$size$$inlined$mapNotNull$1`(flow).first()
    }
}
