// Stand-in for ExoPlayer's MediaSource (d.d.b.b.l0.m): each source keeps its Uri.
package d.d.b.b.l0;

import android.net.Uri;

public abstract class m {

    public final Uri uri;

    protected m(Uri uri) {
        this.uri = uri;
    }
}
