package album;

import android.content.Context;

import com.yanzhenjie.album.api.widget.Widget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Goes with ShadowAlbumPicker: Album's default look for its picker screen is read through the old
 * support library and Album's own resources, neither of which this androidx app has. The picker
 * screen does not run here, so it gets no look.
 */
@Implements(value = Widget.class, isInAndroidSdk = false)
public class ShadowAlbumWidget {

    @Implementation
    protected static Widget getDefaultWidget(Context context) {
        return null;
    }
}
