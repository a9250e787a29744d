/*
 * Lists the names of the classes that sit directly in one package, searching every class path
 * location the context class loader reports for the package's folder. Each location is either a
 * folder on disk, whose class files are read, or a jar, whose entries are filtered by path.
 * Neither case goes into subpackages. The results go into one set, so a class found in several
 * locations is listed once.
 */
package com.brineno.riddlegenerator.shadow;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ARouter finds its generated route tables by scanning the app's dex files, and there are none under
 * Robolectric: list the classes of the package from the class path instead (folders and jars).
 * Enabled for every test by src/test/resources/robolectric.properties ("shadows=").
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        // Resource names use slashes, so "com.a.b" becomes "com/a/b". This is both the resource
        // looked up and the prefix that jar entries must match.
        String dir = packageName.replace('.', '/');
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Enumeration<URL> urls = loader.getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                // URL paths are percent-encoded (a space appears as "%20"), so the path is decoded
                // before it names a real folder on disk.
                File[] files = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)).listFiles();
                // listFiles answers null when the path is not a readable folder; that location is
                // skipped.
                if (files == null) continue;
                for (File file : files) {
                    String name = file.getName();
                    // Only class files directly in the folder count. Subfolders, which hold
                    // subpackages, are not searched.
                    if (file.isFile() && name.endsWith(".class")) {
                        // "Foo$1.class" becomes "com.a.b.Foo$1", so nested and anonymous classes
                        // are listed too.
                        classNames.add(packageName + "." + name.substring(0, name.length() - ".class".length()));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // With dir "com/a/b" (7 characters), the search for another '/' starts at
                    // index 8. "com/a/b/X.class" has none there and is kept; "com/a/b/c/Y.class"
                    // has one and is dropped as a subpackage.
                    if (name.startsWith(dir + "/") && name.endsWith(".class") && name.indexOf('/', dir.length() + 1) < 0) {
                        // The entry path already holds the package, so swapping slashes for dots
                        // gives the full class name.
                        classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                    }
                }
            }
        }
        return classNames;
    }
}
