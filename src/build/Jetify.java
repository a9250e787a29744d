// Build step: SmartRefreshLayout 2.1.0 (io.github.scwang90, the newest served) is compiled against the
// old Android support library, whose classes no registry here serves; Gradle's Jetifier would move its
// references to AndroidX. This does the same for the class files under the given folders (after the
// AARs are unzipped into target/classes), with ASM's remapper. Files that refer to none of the old
// names are left as they are, so it can run again.
// Usage: java -cp asm.jar:asm-commons.jar Jetify.java DIR...
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public class Jetify {
    // old name (a class, or a package ending in '/') -> new name
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    static final Remapper REMAPPER = new Remapper() {
        @Override
        public String map(String name) {
            for (String[] entry : MAP) {
                String old = entry[0];
                if (name.equals(old) || (name.startsWith(old) && (old.endsWith("/") || name.charAt(old.length()) == '$'))) {
                    return entry[1] + name.substring(old.length());
                }
            }
            return name;
        }
    };

    public static void main(String[] args) throws IOException {
        int changed = 0;
        for (String dir : args) {
            if (!Files.isDirectory(Paths.get(dir))) {
                continue;
            }
            List<Path> files;
            try (Stream<Path> walk = Files.walk(Paths.get(dir))) {
                files = walk.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path file : files) {
                byte[] in = Files.readAllBytes(file);
                if (!new String(in, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) {
                    continue;
                }
                ClassReader reader = new ClassReader(in);
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, REMAPPER), 0);
                byte[] out = writer.toByteArray();
                if (!Arrays.equals(in, out)) {
                    Files.write(file, out);
                    changed++;
                }
            }
        }
        System.out.println("Jetify: " + changed + " class files moved to AndroidX names");
    }
}
