/*
 * Holds a string-to-string map loaded at construction from a serialized file. The no-arg
 * constructor reads from external storage, and only when it is mounted; the Context constructor
 * reads from the app's private files. Both take the write lock around the load and always end with
 * a non-null map, which is empty if the file is missing, unreadable or holds another type. readMap
 * lets only HashMap and String classes be deserialized. ReadUnlocker releases a read lock, so
 * whoever took it must call release exactly once.
 */
package com.jm.ads;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class PersistentStore {
    /**
     * Both constructors set this to null before loading, so this initial map is never kept.
     */
    HashMap<String, String> entries = new HashMap<>();

    Context context;
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    static boolean isSdCardMounted() {
        // Unlike CacheDirectories, this does not catch exceptions from the storage-state lookup.
        return Environment.getExternalStorageState().equals(StringCipher.decrypt("", ""));
    }

    public PersistentStore() {
        this.entries = null;
        System.currentTimeMillis();
        if (isSdCardMounted()) {
            this.lock.writeLock().lock();
            try {
                final File externalStorageDirectory = Environment.getExternalStorageDirectory();
                // The decoded suffix is appended with no separator added, unlike the file name
                // below, which gets File.separator.
                final File file = new File(externalStorageDirectory.getCanonicalPath() + StringCipher.decrypt("", ""));
                if (!file.exists()) {
                    file.mkdirs();
                }
                final File file2 = new File(file.getCanonicalPath() + File.separator + StringCipher.decrypt("", ""));
                this.entries = readMap(file2);
                // An exception such as an IOException from getCanonicalPath is swallowed and
                // leaves entries null, and the check after this block then replaces it with an
                // empty map.
                if (this.entries == null) {
                    this.entries = new HashMap<>();
                }
            } catch (Exception ex) {
            } finally {
                this.lock.writeLock().unlock();
            }
            System.currentTimeMillis();
        }
        if (this.entries == null) {
            this.entries = new HashMap<>();
        }
    }

    public PersistentStore(final Context context) {
        this.context = context;
        this.entries = null;
        System.currentTimeMillis();
        // getFileStreamPath resolves a plain name inside the app's private files directory, and
        // the file need not exist because readMap then returns null.
        final File fileStreamPath = this.context.getFileStreamPath(StringCipher.decrypt("", ""));
        this.lock.writeLock().lock();
        try {
            this.entries = readMap(fileStreamPath);
            if (this.entries == null) {
                this.entries = new HashMap<>();
            }
        } catch (Exception ex) {
        } finally {
            this.lock.writeLock().unlock();
        }
        System.currentTimeMillis();
    }

    // Reads a serialized map from the file; returns null if it is missing or not a map
    private static HashMap<String, String> readMap(final File file) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            objectInputStream = new ObjectInputStream(fileInputStream) {
                @Override
                protected Class<?> resolveClass(final ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    final String name = desc.getName();
                    // A stream holding any other class fails with InvalidClassException before
                    // that class is loaded, and the catch below turns this into null.
                    if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "Unexpected class in map file");
                    }
                    return super.resolveClass(desc);
                }
            };
            final Object object = objectInputStream.readObject();
            if (object != null && object instanceof HashMap<?, ?>) {
                return (HashMap<String, String>) object;
            }
            return null;
        } catch (Throwable t) {
            return null;
        } finally {
            try {
                // Closing the object stream also closes the file stream it wraps; the file stream
                // is closed directly only when the wrapper was never built.
                if (objectInputStream != null) {
                    objectInputStream.close();
                } else if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException ex2) {
            }
        }
    }

    public final class ReadUnlocker {
        /**
         * This must pair with an earlier readLock().lock() on the same thread, because unlocking a
         * read lock that is not held throws IllegalMonitorStateException.
         */
        public final void release() {
            PersistentStore.this.lock.readLock().unlock();
        }
    }

    public final class EmptyHolder {
    }
}
