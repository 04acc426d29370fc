/*
 * Loads classes from .class files under a base directory and its direct subdirectories. loadClass
 * tries the cache, then the system loader, then loadIt on the base path, then
 * loadFromSubdirectory, then Class.forName. It throws ClassNotFoundException when every step
 * fails.
 */
package rootframe;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public class PluginClassLoader extends ClassLoader {
    String path; // including trailing file.separatorChar
    /**
     * Holds the classes that loadIt defined; a loader may define a name only once, so the cache
     * stops a repeat request from defining it again.
     */
    Hashtable cache = new Hashtable();

    public PluginClassLoader(String path) {
        this.path = path;
    }

    protected synchronized Class loadClass(String className,
                                           boolean resolve)
            throws ClassNotFoundException {
        Class clazz = (Class) cache.get(className);
        if (clazz == null) {
            try {
                return findSystemClass(className);
            } catch (ClassNotFoundException ignore) {
                clazz = loadIt(path, className);
                if (clazz == null)
                    clazz = loadFromSubdirectory(path, className);
                if (clazz == null) {
                    try {
                        clazz = Class.forName(className);
                    } catch (Exception ex) {
                        clazz = null;
                    }
                }
                if (clazz == null)
                    throw new ClassNotFoundException(className);
            }
        }
        if (clazz != null && resolve)
            resolveClass(clazz);
        return clazz;
    }

    Class loadIt(String p, String cls) {
        // For example, "a.b.C" becomes "a/b/C.class", resolved against p.
        String filename = cls.replace('.', '/')
                + ".class";
        File f = new File(p, filename);
        try {
            InputStream in = new FileInputStream(f);
            int size = (int) f.length();
            byte buff[] = new byte[size];
            in.read(buff, 0, size);
            in.close();
            Class clazz = defineClass(cls, buff, 0, buff.length);
            cache.put(cls, clazz);
            return clazz;
        } catch (Exception e) {
            return null;
        }
    }

    Class loadFromSubdirectory(String p, String cls) {
        File f = new File(p);
        String[] subs = f.list();
        if (subs != null) {
            for (int i = 0; i < subs.length; i++) {
                f = new File(p, subs[i]);
                if (f.isDirectory()) {
                    // Takes the first hit, in File.list order; the concatenation adds no
                    // separator, so p must end in one.
                    Class clazz = loadIt(p + subs[i], cls);
                    if (clazz != null)
                        return clazz;
                }
            }
        }
        return null;
    }
}
