/*
 * Builds the list of classpath roots that resource lookups search. invoke asks the class loader
 * for its roots, keeps only the file: ones as directory roots, and then handles each manifest
 * found inside a jar. For each such jar it finds the zip's end record, follows a zip64 locator
 * when there is one, reads the central directory into an index and wraps it in a zip file system.
 * The list it returns holds the directory roots first and the jar roots after them.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

/**
 * okio's ResourceFileSystem roots: the class loader's directories and the jar files holding a
 * manifest, each jar opened as a zip file system. It stood in ServiceFactory as kind 10, which
 * nothing in the app uses; ResourceFileSystem (library code) builds it by its name.
 */
public final class ClasspathRootsLoader implements NullaryFunction {
  /**
   * Holds the ResourceFileSystem; invoke casts it back to reach that file system's class loader
   * and system file system.
   */
  public final Object payload;

  public ClasspathRootsLoader(ResourceFileSystem payload) {
    this.payload = payload;
  }

  @Override
  public final Object invoke() {
    try {
      // Collects the classpath roots: plain directories and the jar files holding a manifest.
      ResourceFileSystem resourceFileSystem = (ResourceFileSystem) payload;
      ClassLoader classLoader = resourceFileSystem.classLoader;
      FileSystemBase systemFileSystem = resourceFileSystem.systemFileSystem;

      Enumeration<URL> resources = classLoader.getResources("");
      ArrayList directoryRoots = new ArrayList<>();
      for (URL url : Collections.list(resources)) {
        ValuePair root = null;
        // Only file: URLs become directory roots; a root with any other protocol is skipped.
        if (ArrayUtil.equal(url.getProtocol(), "file")) {
          FsPath path = PathConverters.toPath(new File(url.toURI()));
          root = new ValuePair(systemFileSystem, path);
        }
        if (root != null) {
          directoryRoots.add(root);
        }
      }

      Enumeration<URL> manifests = classLoader.getResources("META-INF/MANIFEST.MF");
      ArrayList jarRoots = new ArrayList<>();
      for (URL url : Collections.list(manifests)) {
        String spec = url.toString();
        if (!TextMatching.startsWith(spec, "jar:file:", false)) {
          continue;
        }
        int bang = TextIndexing.lastIndexOf(6, spec, "!");
        if (bang == -1) {
          continue;
        }
        // Cutting out the part between "jar:" and the last "!" leaves the jar's own file URI, so
        // "jar:file:/x/a.jar!/META-INF/MANIFEST.MF" gives "file:/x/a.jar".
        FsPath zipPath = PathConverters.toPath(new File(URI.create(spec.substring(4, bang))));
        FileHandle handle = systemFileSystem.openReadOnly(zipPath);
        ZipArchiveFileSystem zipFileSystem;
        try {
          long size = handle.size();
          // The scan starts 22 bytes before the end, so a file shorter than 22 bytes is rejected
          // at once.
          long scanOffset = size - 22L;
          if (scanOffset < 0L) {
            throw new IOException("not a zip: size=" + handle.size());
          }
          // This bounds the backward scan, so at most 65537 start offsets are tried; for a
          // 100-byte file the scan runs from offset 78 down to 0.
          long stopOffset = Math.max(size - 65558L, 0L);

          // Scans backwards for the end of central directory record.
          EocdRecord record;
          int commentLength;
          while (true) {
            BufferedFileSource source = new BufferedFileSource(handle.source(scanOffset));
            try {
              if (source.readIntLe() == 101010256) {
                int diskNumber = source.readShortLe() & 0xffff;
                int diskWithCentralDir = source.readShortLe() & 0xffff;
                long entryCount = source.readShortLe() & 0xffff;
                // The archive is refused as spanned unless the entry count on this disk equals the
                // total and both disk numbers are zero.
                if (entryCount != (source.readShortLe() & 0xffff) || diskNumber != 0 || diskWithCentralDir != 0) {
                  throw new IOException("unsupported zip: spanned");
                }
                source.skip(4L);
                long centralDirectoryOffset = source.readIntLe() & 0xffffffffL;
                commentLength = source.readShortLe() & 0xffff;
                record = new EocdRecord(commentLength, entryCount, centralDirectoryOffset);
                // This consumes the comment without keeping it.
                source.readUtf8(commentLength);
                break;
              }
            } finally {
              source.close();
            }
            // On a miss the scan steps back one byte and opens a fresh source there.
            scanOffset--;
            if (scanOffset < stopOffset) {
              throw new IOException("not a zip: end of central directory signature not found");
            }
          }

          // A zip64 locator, if present, points to the record with the real counts.
          long locatorOffset = scanOffset - 20L;
          if (locatorOffset > 0L) {
            BufferedFileSource locator = new BufferedFileSource(handle.source(locatorOffset));
            try {
              if (locator.readIntLe() == 117853008) {
                int diskWithCentralDir = locator.readIntLe();
                long zip64RecordOffset = locator.readLongLe();
                // The total disk count must be 1 for the archive to be accepted.
                if (locator.readIntLe() != 1 || diskWithCentralDir != 0) {
                  throw new IOException("unsupported zip: spanned");
                }
                BufferedFileSource zip64Source = new BufferedFileSource(handle.source(zip64RecordOffset));
                try {
                  int signature = zip64Source.readIntLe();
                  if (signature != 101075792) {
                    throw new IOException("bad zip: expected "
                            + ZipFiles.hex(101075792) + " but was "
                            + ZipFiles.hex(signature));
                  }
                  // This skips the record size and the two version fields to reach the disk
                  // numbers.
                  zip64Source.skip(12L);
                  int diskNumber = zip64Source.readIntLe();
                  int diskWithCentralDirStart = zip64Source.readIntLe();
                  long entryCount = zip64Source.readLongLe();
                  if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                    throw new IOException("unsupported zip: spanned");
                  }
                  zip64Source.skip(8L);
                  long centralDirectoryOffset = zip64Source.readLongLe();
                  // The zip64 counts and offset replace the ones already read, while the comment
                  // length from the first record is kept.
                  record = new EocdRecord(commentLength, entryCount, centralDirectoryOffset);
                } catch (Throwable t) {
                  // If closing fails here, that failure is attached as suppressed to the error
                  // that is being thrown, so the first cause is the one reported.
                  try {
                    zip64Source.close();
                  } catch (Throwable c) {
                    ThrowableCompat.addSuppressed(t, c);
                  }
                  throw t;
                }
                zip64Source.close();
              }
            } catch (Throwable t) {
              try {
                locator.close();
              } catch (Throwable c) {
                ThrowableCompat.addSuppressed(t, c);
              }
              throw t;
            }
            locator.close();
          }

          ArrayList entries = new ArrayList<>();
          BufferedFileSource centralDirectory = new BufferedFileSource(handle.source(record.centralDirectoryOffset));
          try {
            long entryCount = record.entryCount;
            for (long index = 0L; index < entryCount; index++) {
              ZipEntryInfo entry = ZipFiles.readEntry(centralDirectory);
              // A local header that begins at or after the central directory marks the archive as
              // broken.
              if (entry.offset >= record.centralDirectoryOffset) {
                throw new IOException("bad zip: local file header offset >= central directory offset");
              }
              // Entries the filter rejects are left out of the index.
              if (ClasspathFilter.keepPath(entry.canonicalPath)) {
                entries.add(entry);
              }
            }
          } catch (Throwable t) {
            try {
              centralDirectory.close();
            } catch (Throwable c) {
              ThrowableCompat.addSuppressed(t, c);
            }
            throw t;
          }
          centralDirectory.close();

          LinkedHashMap index = ZipFiles.buildIndex(entries);
          zipFileSystem = new ZipArchiveFileSystem(zipPath, systemFileSystem, index);
        } catch (Throwable t) {
          if (handle != null) {
            try {
              handle.close();
            } catch (Throwable c) {
              ThrowableCompat.addSuppressed(t, c);
            }
          }
          throw t;
        }
        // The handle is only closed here because the index has been fully built; a failure at this
        // close is ignored.
        try {
          handle.close();
        } catch (Throwable ignored) {
        }
        // Each jar root is paired with ResourceFileSystem.ROOT, so a lookup starts at the top of
        // the jar.
        jarRoots.add(new ValuePair(zipFileSystem, ResourceFileSystem.ROOT));
      }
      return ListOps.plus(directoryRoots, jarRoots);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /** Rethrows the throwable unchanged without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The method never returns; its return type only lets callers write "throw".
    throw (T) thrown;
  }
}
