/*
 * Exposes annotations computed lazily: compute runs through a storage-manager lazy value when
 * isEmpty or iterator first reads it.
 */
package app.storage.annotations

import delegates.getValue
import descriptors.AnnotationDescriptor
import descriptors.Annotations
import storage.StorageManager

open class LazyAnnotations(
    storageManager: StorageManager,
    compute: Function0<List<AnnotationDescriptor>>
) : Annotations {
    private val annotations by storageManager.createLazyValue(compute)

    override fun isEmpty(): Boolean = annotations.isEmpty()

    final override fun iterator(): Iterator<AnnotationDescriptor> = annotations.iterator()
}
