/*
 * Puts several unrelated interfaces on one shared field, value; each method casts value to the
 * type it works on. The constructors decide what value starts as: a list, a cache, a sparse array
 * or an annotations holder. A method whose cast does not match what value holds fails with a
 * ClassCastException. The heap methods keep a max-heap in a MutableList<Int>, and the drawing
 * methods change the transform or size of a draw state.
 */
package app.core

import android.util.LruCache
import android.util.SparseArray
import androidx.camera.camera2.internal.ProcessingCaptureSession
import androidx.compose.foundation.gestures.`ScrollingLogic$doFlingAnimation$2$a`
import animation.AnimationSpec
import annotations.Annotated
import annotations.Annotations
import kotlin.coroutines.Continuation
import deserialization.ClassData
import deserialization.ClassDataFinder
import deserialization.HistoryFragmentState
import descriptors.PackageFragmentProvider
import drawing.BookmarksDao
import fling.FlingHandler
import fling.FlingResult
import futures.FutureCallback
import geometry.OffsetUtils
import geometry.SizeUtils
import graphics.AviaryMatrix
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.ContinuationImpl
import androidx.camera.core.Logger
import names.ClassId
import providers.PackageFragments
import sizes.Sizes
import util.TaskLogger

/** Library internals split from HolderWrapper (kotlin-reflect, Compose, CameraX); no caller constructs these. */
open class HolderWrapperLibraryCases : ClassDataFinder, FlingHandler, Annotated, FutureCallback {
    @JvmField
    var value: Any? = null

    constructor(value: Int, int: Byte) {
        // Argument 13 gives the list the heap methods need; any other value gives a cache of at
        // most 128 entries.
        this.value = if (value == 13) {
            ArrayList<Any?>()
        } else {
            LruCache<Any, Any>(128)
        }
    }

    constructor(context: Annotations?) {
        // A null argument fails through throwNotNullError(0), with an IllegalArgumentException
        // that names the parameter annotations.
        if (context == null) {
            throwNotNullError(0)
        }
        this.value = context
    }

    constructor(navController: Int, bookmarkCount: Int) {
        // Only 12 gives a list; every other count gives a sparse array with an initial capacity of
        // 10.
        this.value = if (bookmarkCount != 12) {
            SparseArray<Any?>(10)
        } else {
            ArrayList<Any?>()
        }
    }

    override fun findClass(classId: ClassId): ClassData? {
        // The package's fragments are tried in order, and the first class data found wins.
        // Fragments of other types, or without a class finder, are passed over, and null means no
        // fragment knew the class.
        for (element in PackageFragments.packageFragments(value as PackageFragmentProvider, classId.packageFqName)) {
            (element as? HistoryFragmentState)?.classFinder()?.findClass(classId)?.let {
                return it
            }
        }
        return null
    }

    override fun performFling(
        scope: `ScrollingLogic$doFlingAnimation$2$a`,
        initialVelocity: Float,
        y: Float,
        fling: Function1<Float, Unit>,
        continuation: Continuation<Any?>
    ): Any {
        val o = androidx.compose.foundation.gestures.snapping.b_2.a(
            scope,
            initialVelocity.toFloat(),
            TaskLogger.create(0.0f, y.toFloat()),
            value as AnimationSpec,
            fling,
            continuation as ContinuationImpl
        )
        // The suspension marker is passed back unchanged so that the caller suspends; any other
        // result is the finished fling.
        return if (o === CoroutineSingletons.COROUTINE_SUSPENDED) o else o as FlingResult
    }

    // Max-heap insert; a value equal to the first or last stored element is skipped
    fun pushHeap(x: Int) {
        val battery: MutableList<Int> = value as MutableList<Int>
        if (battery.isNotEmpty() && (battery[0] == x || battery[battery.size - 1] == x)) return
        val battery1: Int = battery.size
        battery.add(x)
        var emblemId: Int = battery1
        while (emblemId > 0) {
            // This equals (i - 1) / 2 for every i > 0: index 3 gives 1 and index 2 gives 0.
            val parent: Int = ((emblemId + 1) ushr 1) - 1
            val transform = battery[parent]
            // Worked example: for [9, 5, 7], pushing 8 appends it at index 3. Its parent 5 moves
            // down to index 3, then 8 <= 9 at index 0 stops the climb, giving [9, 8, 7, 5].
            if (x <= transform) break
            battery[emblemId] = transform
            emblemId = parent
        }
        battery[emblemId] = x
    }

    fun addRect(left: Float, top: Float, right: Float, bottom: Float, direction: Int) {
        val rb = value as BookmarksDao.DrawState
        rb.transform().addRect(left, top, right, bottom, direction)
    }

    fun resize(widthChange: Float, heightChange: Float, deltaWidth: Float, deltaHeight: Float) {
        val rb = value as BookmarksDao.DrawState
        val matrix = rb.transform()
        val size = rb.size()
        val width = (SizeUtils.width(size) - (deltaWidth + widthChange)).toFloat()
        val height = (SizeUtils.height(size) - (deltaHeight + heightChange)).toFloat()
        val newSize = Sizes.pack(width, height)
        // Worked example: size 100x50 with resize(10, 5, 20, 5) becomes 70x40. Because the check
        // runs before setSize and translate, a negative result leaves both the size and the matrix
        // unchanged.
        require(SizeUtils.width(newSize) >= 0.0f && SizeUtils.height(newSize) >= 0.0f) {
            "Width and height must be greater than or equal to zero"
        }
        rb.setSize(newSize)
        matrix.translate(widthChange, heightChange)
    }

    fun scaleAroundPivot(scaleX: Float, scaleY: Float, pivot: Long) {
        val aviaryMatrix: AviaryMatrix = (value as BookmarksDao.DrawState).transform()
        // Wrapping the scale in a move to the pivot and back makes the scaling happen around the
        // pivot rather than the origin.
        aviaryMatrix.translate(OffsetUtils.x(pivot), OffsetUtils.y(pivot))
        aviaryMatrix.scale(scaleX, scaleY)
        aviaryMatrix.translate(-OffsetUtils.x(pivot), -OffsetUtils.y(pivot))
    }

    // Removes every copy of the heap's maximum and returns it
    fun popHeap(): Int {
        val battery: MutableList<Int> = value as MutableList<Int>

        if (battery.size <= 0) {
            // error throws IllegalStateException, so popping an empty heap never returns a value.
            error("Set is empty")
        }

        val top: Int = battery[0]
        // Repeats while the root still equals the old maximum. Worked example: [9, 9, 4] becomes
        // [9, 4] after the first pass and [4] after the second, and 9 is returned. The isNotEmpty
        // check ends the loop once the last element has been removed.
        while (battery.isNotEmpty() && battery[0] == top) {
            battery[0] = battery.last()
            battery.removeAt(battery.size - 1)
            val size: Int = battery.size
            // Indices from size / 2 upward have no children, so sifting stops there.
            val firstLeaf: Int = battery.size ushr 1
            var emblemId = 0
            while (emblemId < firstLeaf) {
                val item: Int = battery[emblemId]
                val right = (emblemId + 1) shl 1
                val left = right - 1
                val leftItem = battery[left]
                // When the right child exists and is larger than the left, only the right child is
                // compared with the item. When the two children are equal, the left child is
                // chosen.
                if (right < size) {
                    val rightItem = battery[right]
                    if (rightItem > leftItem) {
                        if (rightItem > item) {
                            battery[emblemId] = rightItem
                            battery[right] = item
                            emblemId = right
                            continue // right is new emblemId, keep sifting down
                        } else {
                            break
                        }
                    }
                }
                if (leftItem > item) {
                    battery[emblemId] = leftItem
                    battery[left] = item
                    emblemId = left
                } else {
                    break
                }
            }
        }
        return top
    }

    override fun onSessionOpenFailed(e: Throwable) {
        Logger.e("ProcessingCaptureSession", "open session failed ", e)
        // After the failure is logged, the session is closed before a() is called on it.
        val processingCaptureSession: ProcessingCaptureSession = value as ProcessingCaptureSession
        processingCaptureSession.close()
        processingCaptureSession.a()
    }

    fun moveTo(x: Float, y: Float) {
        (value as BookmarksDao.DrawState).transform().translate(x, y)
    }

    override fun getAnnotations(): Annotations {
        // A null here fails through throwNotNullError(1), with an IllegalStateException that names
        // getAnnotations.
        val annotations = value as Annotations?
        if (annotations == null) {
            throwNotNullError(1)
        }
        return annotations
    }

    override fun onSuccess(data: Any?) {
        // Only the cast is made; no state changes on success.
        data as Void?
    }

    companion object {
        // Reports a null passed to the constructor (0) or returned from getAnnotations (1)
        @JvmStatic
        fun throwNotNullError(skippedFrames: Int): Nothing {
            // Any code other than 1 takes the argument branch, which has three format slots
            // (parameter, class, "<init>") and throws IllegalArgumentException. Code 1 has two
            // slots (class, method) and throws IllegalStateException.
            val s = if (skippedFrames != 1) {
                "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            } else {
                "@NotNull method %s.%s must not return null"
            }
            val format = String.format(
                s,
                *arrayOfNulls<Any>(
                    if (skippedFrames != 1) 3 else 2
                ).apply {
                    this[0] =
                        if (skippedFrames != 1) "annotations" else "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
                    this[1] =
                        if (skippedFrames != 1) "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl" else "getAnnotations"
                    if (skippedFrames != 1) {
                        this[2] = "<init>"
                    }
                }
            )
            val illegalStateException =
                if (skippedFrames != 1) IllegalArgumentException(format) else IllegalStateException(
                    format
                )
            throw illegalStateException
        }
    }
}
