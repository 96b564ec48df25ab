// Stand-in for ExoPlayer's FrameworkMediaDrm (d.d.b.b.h0.o): only the schemes C names are supported.
package d.d.b.b.h0;

import android.media.UnsupportedSchemeException;

import d.d.b.b.b_2;

import java.util.UUID;

public class o {

    public final UUID uuid;

    public o(UUID uuid) throws UnsupportedSchemeException {
        if (!uuid.equals(b_2.d_4) && !uuid.equals(b_2.e) && !uuid.equals(b_2.f)) {
            throw new UnsupportedSchemeException("Unsupported DRM scheme: " + uuid);
        }
        this.uuid = uuid;
    }
}
