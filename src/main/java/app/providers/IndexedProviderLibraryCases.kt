/*
 * Computes one value per invoke from the object in source, and kind picks how. Kind 11 builds a
 * BookmarkHelper from a BookmarkFragment's context, and 14 reads an AppSearchFragment's view model
 * state. Kind 1 decodes a GIF stream into an animated drawable. Kinds 4 to 9 each read one keyed
 * value from what the source's r0() returns. Kinds without a case return null.
 */
package app.providers

import android.graphics.Bitmap
import com.talvono.browser.oversea.appsearch.AppSearchFragment
import com.talvono.browser.oversea.library.bookmarks.BookmarkFragment
import com.talvono.browser.oversea.library.bookmarks.BookmarkHelper
import android.graphics.Movie
import android.os.Build
import coil.transform.PixelOpacity
import ha.b_2
import ha.p_2
import ha.v_2
import ha.y_2
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.prompt.Choice
import mozilla.components.feature.prompts.dialog.MultiButtonDialogFragment
import mozilla.components.feature.prompts.dialog.SaveLoginDialogFragment

/** Library internals split from IndexedProvider (coil GIF decoder, feature-prompts dialogs) and kinds 11 and 14, whose
 * BookmarkHelper and AppSearchViewModel.state are not in the tree; no caller constructs these kinds. */
class IndexedProviderLibraryCases(@JvmField val kind: Int, @JvmField val source: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            11 -> BookmarkHelper((source as BookmarkFragment).requireContext(), false)
            14 -> (source as AppSearchFragment).viewModel.state
            1 -> {
                val decoder = source as coil.decode.e_2
                val imageSource = decoder.a
                // When decoder.c is set, the image source is wrapped before decoding; otherwise it
                // is read as is.
                val bufferedSource = if (decoder.c) {
                    A.a_2.k(c3.f_2(imageSource.h()))
                } else {
                    imageSource.h()
                }
                val movie: Movie? = bufferedSource.use { Movie.decodeStream(it.C0()) }
                // A null Movie, or one with zero width or height, ends the decode with
                // IllegalStateException "Failed to decode GIF.". The use block above has already
                // closed the source by then.
                check(movie != null && movie.width() > 0 && movie.height() > 0) { "Failed to decode GIF." }

                val options = decoder.b
                // An opaque GIF gets RGB_565 when options.g allows it. A requested HARDWARE config
                // falls back to ARGB_8888, because Movie frames are drawn by a software canvas,
                // which cannot draw into a hardware bitmap. Any other requested config is kept.
                val config = if (movie.isOpaque && options.g) {
                    Bitmap.Config.RGB_565
                } else if (options.b == Bitmap.Config.HARDWARE) {
                    Bitmap.Config.ARGB_8888
                } else {
                    options.b
                }
                val drawable = e3.a_2(movie, config, options.e)

                // The animation parameters are looked up but not applied; fixed defaults are set instead.
                val parameters = options.l
                parameters.a["coil#repeat_count"]
                drawable.q = -1
                parameters.a["coil#animation_start_callback"]
                parameters.a["coil#animation_end_callback"]
                parameters.a["coil#animated_transformation"]
                drawable.r = null
                drawable.s = PixelOpacity.UNCHANGED
                drawable.t = false
                drawable.invalidateSelf()

                c3.a_2(drawable, false)
            }
            4 -> (source as b_2).r0().getBoolean("KEY_MANY_ALERTS")
            // A missing KEY_CHOICES key yields an empty array, never null. Below API 33, filtering
            // can shorten the array: [c1, x, c2] becomes [c1, c2].
            5 -> {
                val arg = (source as p_2).r0()
                // API 33 adds the typed overload; below it, elements that are not Choice become
                // null before filterNotNull runs.
                val choices = if (Build.VERSION.SDK_INT >= 33) {
                    arg.getParcelableArray("KEY_CHOICES", Choice::class.java)
                } else {
                    val any = arg.getParcelableArray("KEY_CHOICES")
                    if (any != null) {
                        val tArray = Array(any.size) { index ->
                            any[index] as? Choice
                        }
                        val filtered = tArray.filterNotNull()
                        filtered.toTypedArray()
                    } else {
                        null
                    }
                }
                (choices as Array<Choice?>?) ?: emptyArray()
            }

            6 -> (source as MultiButtonDialogFragment).r0().getString("KEY_NEUTRAL_BUTTON_TITLE")
            // Unlike kinds 6 and 9, which return null for a missing key, an absent KEY_MESSAGE
            // throws NullPointerException here.
            7 -> (source as v_2).r0().getString("KEY_MESSAGE")!!
            8 -> e0.l.q((source as SaveLoginDialogFragment).r0(), "KEY_LOGIN_ICON", Bitmap::class.java) as Bitmap?
            9 -> (source as y_2).r0().getString("KEY_LABEL_INPUT")
            12 -> {
                source as BrowserStore
                qa.b_2.d_2()
            }
            else -> null
        }
    }
}
