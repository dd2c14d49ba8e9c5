/*
 * Wraps a delegate file system and forwards listing, metadata, reads, deletes and moves to it,
 * while sink first creates any missing parent directories of the target file. The directory walk
 * in sink checks existence through this instance and asks the delegate for metadata only when a
 * mkdir call fails. list returns the delegate's entries in reverse order, and metadataOrNull
 * returns a rebuilt copy when the entry is a symlink. Checked exceptions from sink pass through
 * rethrow unchanged.
 */
package app.filesystem;

import Bb.FileHandle;
import Bb.FileMetadata;
import Bb.FileSystem;
import Bb.ForwardingFileSystem;
import Bb.Path;
import Bb.Sink;
import Bb.Source;

import Q6.ArrayDeque;
import Q6.CollectionsKt;

import d7.Intrinsics;
import d7.Reflection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A file system that creates parent directories as needed.
 */
public final class DirCreatingFileSystem extends ForwardingFileSystem {

    /**
     * Receives every forwarded call; sink also asks it for metadata when a directory cannot be
     * made.
     */
    public final FileSystem delegate;

    public DirCreatingFileSystem(FileSystem delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");

        this.delegate = delegate;
    }

    @Override
    public final void delete(Path path) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.delegate.delete(path);
    }

    @Override
    public final List list(Path dir) {
        Intrinsics.checkNotNullParameter(dir, "dir");

        Iterable paths = this.delegate.list(dir);
        ArrayList result = new ArrayList<>();
        // Entries are copied into a fresh list, so the reversal below acts on that list and not on
        // the delegate's result.
        for (Path path : (Iterable<Path>) paths) {
            Intrinsics.checkNotNullParameter(path, "path");
            result.add(path);
        }

        // Entries come back in the reverse of the delegate's order, e.g. [a, b, c] becomes [c, b,
        // a].
        CollectionsKt.reverse(result);
        return result;
    }

    @Override
    public final FileMetadata metadataOrNull(Path path) {
        Intrinsics.checkNotNullParameter(path, "path");

        FileMetadata fileMetadata = this.delegate.metadataOrNull(path);
        if (fileMetadata == null) {
            return null;
        }
        // Without a symlink target the delegate's object is returned as is; with one, a new
        // FileMetadata is built from the same field values.
        Path symlinkTarget = fileMetadata.symlinkTarget;
        if (symlinkTarget == null) {
            return fileMetadata;
        } else {
            Map extras = fileMetadata.extras;
            Intrinsics.checkNotNullParameter(extras, "extras");

            Long lastModifiedAtMillis = fileMetadata.lastModifiedAtMillis;
            Long lastAccessedAtMillis = fileMetadata.lastAccessedAtMillis;
            boolean isRegularFile = fileMetadata.isRegularFile;
            boolean isDirectory = fileMetadata.isDirectory;
            Long size = fileMetadata.size;
            Long createdAtMillis = fileMetadata.createdAtMillis;
            return new FileMetadata(isRegularFile, isDirectory, symlinkTarget, size, createdAtMillis,
                    lastModifiedAtMillis, lastAccessedAtMillis, extras);
        }

    }

    @Override
    public final FileHandle openReadOnly(Path file) {
        Intrinsics.checkNotNullParameter(file, "file");
        return this.delegate.openReadOnly(file);
    }

    @Override
    public final Sink sink(Path file) {
        try {
            Path parent = file.parent();
            if (parent != null) {
                ArrayDeque ancestors = new ArrayDeque<>();

                // Walks up from the immediate parent until it reaches an existing ancestor or the
                // root, pushing each missing one to the front, so the deque runs outermost first:
                // for /a/b/c/f.txt with only /a present it holds [/a/b, /a/b/c].
                while (parent != null && !this.exists(parent)) {
                    ancestors.addFirst(parent);
                    parent = parent.parent();
                }

                // Directories are made one level at a time in that order, because mkdir needs its
                // parent to exist; a failed mkdir is accepted only if the delegate then reports a
                // directory at that path, otherwise an IOException is thrown.
                for (Path dir : (ArrayDeque<Path>) ancestors) {
                    Intrinsics.checkNotNullParameter(dir, "dir");
                    if (!dir.toFile().mkdir()) {
                        FileMetadata metadata = this.delegate.metadataOrNull(dir);
                        if (metadata == null || !metadata.isDirectory) {
                            throw new IOException("failed to create directory: " + dir);
                        }
                    }
                }

            }

            return this.delegate.sink(file);
        } catch (Throwable thrown) {
            // rethrow throws the caught throwable itself, so callers see the original exception;
            // its return type only lets this throw statement compile.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Source source(Path file) {
        Intrinsics.checkNotNullParameter(file, "file");
        return this.delegate.source(file);
    }

    public final void atomicMove(Path source, Path target) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(target, "target");
        this.delegate.atomicMove(source, target);
    }

    @Override
    public final String toString() {
        Class type = this.getClass();
        // Yields the runtime class's simple name followed by the delegate's string form in
        // parentheses.
        return Reflection.factory.getOrCreateKotlinClass(type).getSimpleName() + "(" + this.delegate + ")";
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
