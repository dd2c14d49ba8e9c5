/*
 * Holds two untyped slots, first and second, and the constructor used decides what goes in them;
 * each method reads one of those layouts. The String constructor stores a checked url in first
 * and, for http urls, its parsed URL in second, which getHost reads. The function constructor
 * stores a compute function and a ConcurrentHashMap cache, which getOrCreate fills per class. The
 * companion's dispatchLayoutNodes walks a LayoutNode tree recursively.
 */
package app.pointer

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import app.core.MutableVector
import app.node.DelegatingNode
import app.node.NodeChainUtils
import app.node.PointerInputNode
import com.huawei.hms.framework.common.CheckParamUtils
import com.huawei.hms.network.base.util.HttpUtils
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/** Library internals split from PairHolder (Compose nodes and pointers, HMS HttpUtils); no caller constructs these. */
class PairHolderLibraryCases {
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    /**
     * Any value other than 3 puts a MutableVector backed by a 16-slot array in first and leaves
     * second null.
     */
    constructor(i: Int) {
        when (i) {
            // 3 leaves both fields empty for the delegating constructor
            3 -> return
            else -> first = MutableVector<LayoutNode>(arrayOfNulls<LayoutNode>(16))
        }
    }
    constructor(url: String) {
        var url = url
        ArrayList<Any>()
        CheckParamUtils.checkNotNull(url, "url == null")
        if (url.regionMatches(0, "ws:", 0, 3, true)) {
            url = "http:" + url.substring(3)
        } else if (url.regionMatches(0, "wss:", 0, 4, true)) {
            url = "https:" + url.substring(4)
        }
        if (!HttpUtils.isHttpOrGrsUrl(url)) {
            throw IllegalArgumentException("url not valid must be http://;https://;grs://")
        } else {
            this.first = url
            // Only urls that pass isHttpUrl are parsed. A MalformedURLException is dropped and
            // second stays null, so getHost then returns an empty string.
            if (HttpUtils.isHttpUrl(url)) {
                try {
                    second = URL(url)
                } catch (e: MalformedURLException) {
                }
            }
        }
    }

    /**
     * Delegating with 3 stops the int constructor from building a vector that these assignments
     * would replace.
     */
    constructor(compute: (Class<*>) -> Any?) : this(3) {
        first = compute
        second = ConcurrentHashMap<Class<*>, Any?>()
    }


    /**
     * Scans the changes in order and stops at the first one that PointerId.areEqual matches to
     * pointerId. With no match, obj ends null and the result is false.
     */
    fun isPointerDown(pointerId: Long): Boolean {
        val iterable = (second as PointerInputData?)!!.changes as Iterable<*>
        val iterator: Iterator<*> = iterable.iterator()
        var obj: Any? = null
        while (true) {
            if (!iterator.hasNext()) {
                obj = null
                break
            }
            obj = iterator.next()
            if (PointerId.areEqual((obj as PointerInputChange).id, pointerId)) {
                break
            }
        }
        val change = obj as PointerInputChange?
        return change?.down ?: false
    }

    /**
     * On a miss, compute runs outside any lock, so two threads may both compute. putIfAbsent keeps
     * whichever value was stored first, and both callers return that one. ConcurrentHashMap
     * rejects null values, so a compute that returns null makes putIfAbsent throw
     * NullPointerException.
     */
    fun getOrCreate(key: Class<*>): Any? {
        val map = second as MutableMap<Class<*>, Any?>
        var value = map[key]
        if (value == null) {
            value = (first as (Class<*>) -> Any?)(key)
            val existing = map.putIfAbsent(key, value)
            if (existing != null) {
                value = existing
            }
        }
        return value
    }

    fun getHost(): String {
        val url = second as URL?
        return if (url == null) "" else url.host
    }

    companion object {
        // Notifies the nodes flagged 0x100 of a settled, placed layout node, then walks its children.
        @JvmStatic
        fun dispatchLayoutNodes(node: LayoutNode) {
            val layoutDelegate: LayoutNodeLayoutDelegate = node.y
            if (layoutDelegate.c == LayoutNode.LayoutState.Idle && !layoutDelegate.e && !layoutDelegate.d && !node.F && node.L()) {
                var head: Modifier.Node? = node.x.e
                if ((head!!.d and 256) != 0) {
                    while (head != null) {
                        if ((head.c and 256) != 0) {
                            var current: Modifier.Node? = head
                            var mutableVector: MutableVector<Modifier.Node>? = null
                            while (current != null) {
                                if (current is PointerInputNode) {
                                    current.onGloballyPositioned(NodeChainUtils.requireCoordinator(current, 256))
                                } else if ((current.c and 256) != 0 && current is DelegatingNode) {
                                    // Delegates whose c carries bit 256 are gathered. The first
                                    // becomes current directly; from the second on, the earlier
                                    // one and each later one go onto a vector made on demand.
                                    // Example: with delegates A, B and C where only A and C carry
                                    // the bit, current becomes A, then C pushes A and C, length
                                    // ends at 2, and the next current is popped.
                                    var child: Modifier.Node? = current.delegate
                                    var length = 0
                                    while (child != null) {
                                        if ((child.c and 256) != 0) {
                                            if (++length == 1) {
                                                current = child
                                            } else {
                                                if (mutableVector == null) {
                                                    mutableVector = MutableVector(
                                                        arrayOfNulls<Modifier.Node>(
                                                            16
                                                        )
                                                    )
                                                }
                                                if (current != null) {
                                                    mutableVector.add(current)
                                                    current = null
                                                }
                                                mutableVector.add(child)
                                            }
                                        }
                                        child = child.f
                                    }
                                    // A single match already sits in current, so the loop goes on
                                    // with it and pops nothing.
                                    if (length == 1) {
                                        continue
                                    }
                                }
                                current = NodeChainUtils.pop(mutableVector)
                            }
                        }
                        // This is checked after the head is handled, so the first head whose d
                        // lacks bit 256 is still visited before the walk stops.
                        if ((head.d and 256) == 0) {
                            break
                        }
                        head = head.f
                    }
                }
            }
            // Cleared whether or not the notify pass ran, and before any child is visited.
            // Children follow in index order, one recursion level per tree level.
            node.E = false
            val children = node.C()
            val size: Int = children.size
            if (size > 0) {
                val content = children.content
                var i = 0
                do {
                    dispatchLayoutNodes(content[i] as LayoutNode)
                } while (++i < size)
            }
        }
    }
}
