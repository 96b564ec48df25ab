// Stand-in for ExoPlayer's FrameworkMediaDrm: only the schemes C names are supported.
package com.google.android.exoplayer2.drm;

import android.media.UnsupportedSchemeException;

import com.google.android.exoplayer2.C;

import java.util.UUID;

public class FrameworkMediaDrm {

    public FrameworkMediaDrm(UUID uuid) throws UnsupportedSchemeException {
        // These three schemes pass on every device here, whereas the platform's MediaDrm rejects a
        // scheme the device lacks.
        if (!uuid.equals(C.CLEARKEY_UUID) && !uuid.equals(C.WIDEVINE_UUID) && !uuid.equals(C.PLAYREADY_UUID)) {
            throw new UnsupportedSchemeException("Unsupported DRM scheme: " + uuid);
        }
    }
}
