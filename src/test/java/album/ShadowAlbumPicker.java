package album;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageMultipleWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Stand-in for Album's image picker screen under Robolectric. Album 2.1.3 is the real library, but
 * its picker activity is built on the old support library, which this androidx app does not have,
 * so it cannot run here. start() keeps the request the app built (through Album's own wrapper)
 * instead of opening that screen; a test reads it, then hands the picked files to the app's
 * Action as the picker would. Used with ShadowAlbumWidget and instrumentedPackages
 * "com.yanzhenjie.album".
 */
@Implements(value = ImageMultipleWrapper.class, isInAndroidSdk = false)
public class ShadowAlbumPicker {

    private static ImageMultipleWrapper started;

    @RealObject
    private ImageMultipleWrapper wrapper;

    @Implementation
    protected void start() {
        started = wrapper;
    }

    @Resetter
    public static void reset() {
        started = null;
    }

    /**
     * The request of the picker the app last opened, or null.
     */
    public static ImageMultipleWrapper started() {
        return started;
    }

    public static boolean camera() {
        return (Boolean) field("mHasCamera");
    }

    public static int columnCount() {
        return (Integer) field("mColumnCount");
    }

    /**
     * Picks these files: the picker hands them to the app's Action and closes.
     */
    @SuppressWarnings("unchecked")
    public static void pick(ArrayList<AlbumFile> files) {
        Action<ArrayList<AlbumFile>> result = (Action<ArrayList<AlbumFile>>) field("mResult");
        started = null;
        result.onAction(files);
    }

    private static Object field(String name) {
        try {
            for (Class<?> c = started.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return f.get(started);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no field " + name);
    }
}
