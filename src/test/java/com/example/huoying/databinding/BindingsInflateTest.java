/*
 * Finds the compiled view-binding classes of two packages by listing class-path directories, calls
 * each one's static three-argument inflate by reflection under a themed context, and collects
 * every failure before asserting, so one run reports all broken layouts at once. A lower bound on
 * how many classes were tried keeps the test from passing when the scan finds nothing, for
 * instance when the classes sit in a jar rather than a directory.
 */
package com.example.huoying.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every binding class in the build inflates its layout: bind throws on a missing id, a view of the
 * wrong type or a wrong root.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /**
     * Only these packages are scanned; a binding class in any other package is never inflated.
     */
    private static final String[] PACKAGES = {"com.example.huoying.databinding", "com.gardelia.databinding"};

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Context activityTheme = new ContextThemeWrapper(app, R.style.AppTheme);
        Context dialogTheme = new ContextThemeWrapper(app, R.style._custom_dialog);
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String pkg : PACKAGES) {
            for (File f : compiledFiles(pkg)) {
                String name = f.getName();
                if (!name.endsWith("Binding.class")) {
                    continue;
                }
                // Drops the six characters of ".class", so FooBinding.class loads the class
                // FooBinding.
                Class<?> cls = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                // dialogs inflate under BaseDialog's default theme
                Context context = cls.getSimpleName().startsWith("Dialog") ? dialogTheme : activityTheme;
                // The parent only supplies layout parameters; with attachToParent false the root
                // is not added to it.
                ViewGroup parent = new FrameLayout(context);
                try {
                    ViewBinding binding = (ViewBinding) cls
                            .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, LayoutInflater.from(context), parent, false);
                    assertNotNull(binding.getRoot());
                } catch (java.lang.reflect.InvocationTargetException e) {
                    failures.add(cls.getSimpleName() + ": " + e.getCause());
                }
                // Counted whether inflate threw or not, so count is the number of binding classes
                // tried.
                count++;
            }
        }
        // Joining the messages lets the assertion show every failing binding, one per line.
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // 54 of the first commit's bindings, CommonTitle, EmptyBinding, 14 dialog/fragment ones and LayoutCast
        assertTrue("only " + count + " bindings found", count >= 71);
    }

    /** The class files of a package, from the class path's directories. */
    private static List<File> compiledFiles(String pkg) {
        List<File> out = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            // listFiles returns null when the entry is a jar or has no folder for this package,
            // hence the check; a package found in two directories is listed, and counted, twice.
            File[] files = new File(entry, pkg.replace('.', '/')).listFiles();
            if (files != null) {
                out.addAll(Arrays.asList(files));
            }
        }
        return out;
    }
}
