/*
 * Every write-style method, including source and sink, throws an IOException saying the system is
 * read-only, rethrown unchecked through sneakyThrow. Reads normalise the path against ROOT into a
 * relative string and try the roots list in order; each entry pairs a file system with a base
 * path. list merges what every listable root holds, metadata and openReadOnly take the first root
 * that has the file, and openReadWrite reads straight from the class loader's resource URL. Paths
 * and listed entries rejected by PoolSlot.isAllowed are treated as missing.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/// Read-only file system over the resources that a class loader can see.
public final class ResourceFileSystem extends AbstractFileSystem {

    /**
     * The absolute path "/" that all lookups resolve against and that listed entries are rebuilt
     * under.
     */
    public static final ContentFile ROOT;

    public final ClassLoader classLoader;

    /**
     * Holds ThreadContextPair entries from ClasspathRootsLoader, each pairing a file system
     * (first) with the base path inside it (second).
     */
    public final LazyValue roots;

    public final AbstractFileSystem delegate;

    public ResourceFileSystem(ClassLoader classLoader) {
        super();
        LocalFileSystem fileSystem = AbstractFileSystem.fileSystem;
        this.classLoader = classLoader;
        this.delegate = fileSystem;

        this.roots = new LazyValue(new ClasspathRootsLoader(this));
    }

    @Override
    public final Source2 source(ContentFile acceptVersionHeader) {
        throw sneakyThrow(new IOException(this + " is read-only"));
    }

    @Override
    public final void copy(ContentFile container, ContentFile event) {
        throw sneakyThrow(new IOException(this + " is read-only"));
    }

    @Override
    public final void createDirectories(ContentFile target) {
        throw sneakyThrow(new IOException(this + " is read-only"));
    }

    @Override
    public final void delete(ContentFile defaultRSocketCreator) {
        throw sneakyThrow(new IOException(this + " is read-only"));
    }

    @Override
    public final List list(ContentFile argumentFilter) {
        ContentFile root = ROOT;
        ContentFile normalizedRemainder = PathUtil.resolve(root, argumentFilter, true);
        // The path as a string relative to ROOT, for example /META-INF/x becomes META-INF/x, so it
        // can be appended to each root's base path.
        String child = normalizedRemainder.relativeTo(root).bytes.utf8();

        // Drops names found under more than one root while keeping first-seen order.
        Set unique = new LinkedHashSet();
        // One root that lists without an IOException is enough to return a result.
        boolean anySucceeded = false;

        final Iterator it = ((List) roots.getValue()).iterator();

        loop:
        while (true) {
            if (!it.hasNext()) {
                break loop;
            }
            ThreadContextPair next = (ThreadContextPair) it.next();
            AbstractFileSystem threadContexts = (AbstractFileSystem) next.first;
            ContentFile g2 = (ContentFile) next.second;
            try {
                Iterable<ContentFile> lst = (Iterable<ContentFile>) threadContexts.list(g2.child(child));

                ArrayList arr = new ArrayList();

                Iterator iter = lst.iterator();

                while (iter.hasNext()) {
                    Object item = iter.next();
                    ContentFile candidate = (ContentFile) item;

                    // Entries rejected by PoolSlot.isAllowed are dropped.
                    if (PoolSlot.isAllowed(candidate)) {
                        arr.add(item);
                    }
                }

                ArrayList destination = new ArrayList(SizeUtils.sizeOrDefault(arr));
                for (ContentFile entry : (ArrayList<ContentFile>) arr) {
                    String b = g2.bytes.utf8();
                    // Strips the root's base path and re-roots the rest under ROOT, with
                    // backslashes turned into slashes; for example, base /cp with entry
                    // /cp/res/a.txt gives w = /res/a.txt, which is then joined to ROOT.
                    String w = StringSearch.removePrefix(entry.bytes.utf8(), b);

                    ContentFile l = root.child(w.replace('\\', '/'));

                    destination.add(l);
                }

                IterableUtils.addAllTo(destination, unique);
                anySucceeded = true;
            } catch (Exception e) {
                // Only IOException is absorbed; any other exception ends the listing.
                if (!(e instanceof IOException)) {
                    throw e;
                }
                // Try the next root.
            }
        }

        if (anySucceeded) {
            return CollectionUtilsKt.toList(unique);
        }

        // Reached when every root failed or the roots list is empty.
        MiscHelper.throwFileNotFound(argumentFilter, "file not found: ");
        return null;
    }

    @Override
    public final FileMetadata metadata(ContentFile resolved) {
        if (!PoolSlot.isAllowed(resolved)) {
            return null;
        }

        ContentFile root = ROOT;
        ContentFile normalizedRemainder = PathUtil.resolve(root, resolved, true);
        String child = normalizedRemainder.relativeTo(root).bytes.utf8();

        // The first root with metadata wins, so later roots are shadowed for the same path.
        for (ThreadContextPair threadContext : (List<ThreadContextPair>) roots.getValue()) {
            AbstractFileSystem threadContexts = (AbstractFileSystem) threadContext.first;
            ContentFile g2 = (ContentFile) threadContext.second;
            FileMetadata metadata = threadContexts.metadata(g2.child(child));
            if (metadata == null) {
                continue;
            }
            return metadata;
        }

        return null;
    }

    @Override
    public final ReadHandle openReadOnly(ContentFile argumentFilter) {
        // Rejected paths fail as not found here, while metadata returns null for them.
        if (!PoolSlot.isAllowed(argumentFilter)) {
            MiscHelper.throwFileNotFound(argumentFilter, "file not found: ");
            return null;
        }

        ContentFile root = ROOT;
        ContentFile normalizedRemainder = PathUtil.resolve(root, argumentFilter, true);
        String child = normalizedRemainder.relativeTo(root).bytes.utf8();

        final Iterator it = ((List) roots.getValue()).iterator();

        loop:
        while (true) {
            if (!it.hasNext()) {
                break loop;
            }
            ThreadContextPair next = (ThreadContextPair) it.next();
            AbstractFileSystem threadContexts = (AbstractFileSystem) next.first;
            ContentFile g2 = (ContentFile) next.second;
            try {
                return threadContexts.openReadOnly(g2.child(child));
            } catch (Exception e) {
                // Only a missing file moves on to the next root; any other exception, including
                // other IOExceptions, ends the search.
                if (!(e instanceof FileNotFoundException)) {
                    throw e;
                }
                // Try the next root.
            }
        }

        MiscHelper.throwFileNotFound(argumentFilter, "file not found: ");
        return null;
    }

    @Override
    public final Source2 sink(ContentFile playerId) {
        throw sneakyThrow(new IOException(this + " is read-only"));
    }

    @Override
    public final ByteSource openReadWrite(ContentFile argumentFilter) {
        try {
            if (!PoolSlot.isAllowed(argumentFilter)) {
                MiscHelper.throwFileNotFound(argumentFilter, "file not found: ");
                return null;
            }

            ContentFile root = ROOT;
            ContentFile normalized = PathUtil.resolve(root, argumentFilter, false);
            String path = normalized.relativeTo(root).bytes.utf8();
            // Bypasses the roots list and asks the class loader directly, using the relative path
            // because ClassLoader resource names have no leading slash.
            URL resource = classLoader.getResource(path);

            if (resource != null) {
                URLConnection connection = resource.openConnection();
                // Disable caching.
                if (connection instanceof JarURLConnection) {
                    ((JarURLConnection) connection).setUseCaches(false);
                }
                InputStream inputStream = connection.getInputStream();
                return StreamReaders.createReader(inputStream);
            }

            MiscHelper.throwFileNotFound(argumentFilter, "file not found: ");
            return null;
        } catch (IOException e) {
            // Connection and stream failures leave unchecked through sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so a checked exception escapes
        // without a throws clause; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    static {
        String separator = ContentFile.SEPARATOR;
        ROOT = OkioPathOpener.openFile("/");
    }
}
