// Stand-in for PaperDB's Book: one file per key, holding the value's class name and its Gson JSON.
package io.paperdb;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Book {
    private final File dir;
    private final Gson gson = new Gson();

    Book(File dir) {
        this.dir = dir;
    }

    private File file(String key) {
        return new File(dir, key + ".pt");
    }

    public synchronized boolean exist(String key) {
        return file(key).exists();
    }

    /** The stored value, or null when the key is missing. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try {
            String data = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            int nl = data.indexOf('\n');
            Class<?> type = Class.forName(data.substring(0, nl), true, Book.class.getClassLoader());
            // Gson rebuilds the value here instead of PaperDB's Kryo, so a top-level collection,
            // saved under a raw class such as java.util.ArrayList, comes back holding Gson's
            // generic maps and Doubles, not the original objects.
            return (T) gson.fromJson(data.substring(nl + 1), type);
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            throw new PaperDbException("Couldn't read key " + key, e);
        }
    }

    public synchronized <T> Book write(String key, T value) {
        if (value == null) {
            throw new PaperDbException("Paper doesn't support writing null root values", null);
        }
        File f = file(key);
        File tmp = new File(dir, key + ".tmp");
        try {
            Files.createDirectories(dir.toPath());
            // The type's name goes first so read can rebuild the object without a type argument.
            String data = value.getClass().getName() + "\n" + gson.toJson(value);
            Files.write(tmp.toPath(), data.getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            throw new PaperDbException("Couldn't save key " + key, e);
        }
        return this;
    }

    public synchronized void delete(String key) {
        if (file(key).exists() && !file(key).delete()) {
            throw new PaperDbException("Couldn't delete key " + key, null);
        }
    }
}
