/*
 * Holds the main and secondary resolution arrays, each guarded by its own lock object, plus flags
 * for dual-stream support and load state.
 */
package com.elvoro.iVMS.entity.stream;

import com.mobile.streamconfig.Resolution;

public final class ResolutionList {
    public Resolution[] resolutions = null;
    public final Object resolutionLock = new Object();

    public Resolution[] secondaryResolutions = null;
    public final Object secondaryLock = new Object();

    public boolean dualStream = true;
    public boolean loaded = false;

    public final Resolution[] getResolutions() {
        synchronized (resolutionLock) {
            // Returns a shallow copy read under the lock, or null when nothing is set, so changes
            // to the copy do not reach the stored array.
            return (resolutions == null ? null : resolutions.clone());
        }
    }

    public final Resolution[] getSecondaryResolutions() {
        synchronized (secondaryLock) {
            return (secondaryResolutions == null ? null : secondaryResolutions.clone());
        }
    }
}
