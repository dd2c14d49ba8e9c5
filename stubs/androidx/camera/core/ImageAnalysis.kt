// Stand-in for CameraX's ImageAnalysis (androidx.camera is not served): hands camera frames to an
// analyzer on its executor. The stand-in camera delivers no frames, so the analyzer is only kept.
package androidx.camera.core

import android.util.Size
import java.util.concurrent.Executor

class ImageAnalysis private constructor(
    val targetResolution: Size?,
    val backpressureStrategy: Int
) : UseCase() {
    private var executor: Executor? = null
    private var analyzer: Analyzer? = null

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        synchronized(this) {
            this.executor = executor
            this.analyzer = analyzer
        }
    }

    fun clearAnalyzer() {
        synchronized(this) {
            executor = null
            analyzer = null
        }
    }

    class Builder {
        private var resolution: Size? = null
        private var strategy = STRATEGY_KEEP_ONLY_LATEST

        fun setTargetResolution(resolution: Size): Builder = apply { this.resolution = resolution }

        fun setBackpressureStrategy(strategy: Int): Builder = apply { this.strategy = strategy }

        fun build(): ImageAnalysis = ImageAnalysis(resolution, strategy)
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        const val STRATEGY_BLOCK_PRODUCER = 1
    }
}
