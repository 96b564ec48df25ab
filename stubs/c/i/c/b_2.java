// Stand-in for AndroidX FileProvider under its obfuscated name: b = getUriForFile.
package c.i.c;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class b_2 extends androidx.core.content.FileProvider {

    /** getUriForFile. */
    public static Uri b(Context context, String authority, File file) {
        return getUriForFile(context, authority, file);
    }
}
