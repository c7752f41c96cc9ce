/*
 * Caches the current resolution, frame rate and bitrate for a main and a sub stream. load stores a
 * StreamPara, reads its current indices and resolves each one against the options in a
 * ResolutionList. The getters return those cached objects: type 1 selects the sub stream and any
 * other type selects the main stream. The setters only forward new indices to the StreamPara, so
 * the cached values show them only after load runs again.
 */
package com.elvoro.iVMS.entity.stream;

import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;
import com.mobile.streamconfig.StreamPara;

public final class StreamSettings {
    public boolean configured = false;
    public StreamPara streamPara = null;

    private Resolution subResolution = null;
    private Resolution mainResolution = null;
    private FrameRate subFrameRate = null;
    private FrameRate mainFrameRate = null;
    private Bitrate subBitrate = null;
    private Bitrate mainBitrate = null;

    public final Resolution getResolution(int type) {
        Resolution re = null;

        if (1 == type) {
            re = subResolution;
        } else {
            re = mainResolution;
        }

        return re;
    }

    public final void setResolution(int type, int index) {
        if (null != streamPara) {
            streamPara.SetResolution(type, index);
        }
    }

    /**
     * Resolutions are matched first because the frame-rate and bitrate options are read from the
     * matched resolution. The list must already hold its arrays, since each getter's result is
     * iterated directly.
     */
    public final void load(StreamPara streamPara, ResolutionList list) {
        this.streamPara = streamPara;

        Resolution[] resolutions = null;
        FrameRate[] frs = null;

        int curResIndex = -1;
        int curFrmIndex = -1;

        // Sub-stream values are resolved only when the list reports dual-stream support; otherwise
        // they keep whatever they held before.
        if (list.dualStream) {
            curResIndex = streamPara.GetResolution(1);
            resolutions = list.getSecondaryResolutions();
            subResolution = null;
            for (Resolution res : resolutions) {
                if (res.getIndex() == curResIndex) {
                    subResolution = res;
                    break;
                }
            }
        }

        curResIndex = streamPara.GetResolution(0);
        resolutions = list.getResolutions();
        mainResolution = null;
        for (Resolution res : resolutions) {
            if (res.getIndex() == curResIndex) {
                mainResolution = res;
                break;
            }
        }

        if (list.dualStream && subResolution != null) {
            curFrmIndex = streamPara.GetFrameRate(1);

            frs = subResolution.getFrameRates();
            for (FrameRate fr : frs) {
                if (fr.getIndex() == curFrmIndex) {
                    subFrameRate = fr;
                    break;
                }
            }
        }

        curFrmIndex = streamPara.GetFrameRate(0);

        // With no matching main resolution there are no frame-rate options, so the loop is
        // skipped.
        frs = mainResolution != null ? mainResolution.getFrameRates() : new FrameRate[0];
        for (FrameRate fr : frs) {
            if (fr.getIndex() == curFrmIndex) {
                mainFrameRate = fr;
                break;
            }
        }

        if (list.dualStream) {
            subBitrate = null;
            int curBitrate = streamPara.GetBitrate(1);

            if (subResolution != null && subResolution.getBitrates() != null)
                for (Bitrate br : subResolution.getBitrates()) {
                    if (br.getIndex() == curBitrate) {
                        subBitrate = br;
                        break;
                    }
                }
            // When the reported value matches no listed option, a Bitrate is built from the raw
            // value: the top bit is masked off and the rest divided by 1024, so 3072 becomes 3
            // with the label "3K".
            if (subBitrate == null) {
                int vbrate = (curBitrate & 0x7FFFFFFF) / 1024;
                subBitrate = new Bitrate(curBitrate, vbrate, vbrate + "K");
            }

        }
        mainBitrate = null;
        int curBitrate = streamPara.GetBitrate(0);
        if (mainResolution != null && mainResolution.getBitrates() != null)
            for (Bitrate br : mainResolution.getBitrates()) {
                if (br.getIndex() == curBitrate) {
                    mainBitrate = br;
                    break;
                }
            }
        if (mainBitrate == null) {
            int vbrate = (curBitrate & 0x7FFFFFFF) / 1024;
            mainBitrate = new Bitrate(curBitrate, vbrate, vbrate + "K");
        }
    }

    public final FrameRate getFrameRate(int type) {
        FrameRate pra = null;
        if (1 == type) {
            pra = subFrameRate;
        } else {
            pra = mainFrameRate;
        }

        return pra;
    }

    public final void setFrameRate(int type, int index) {
        if (null != streamPara) {
            streamPara.SetFrameRate(type, index);
        }
    }

    public final Bitrate getBitrate(int type) {
        Bitrate bitrate = null;
        if (1 == type) {
            bitrate = subBitrate;
        } else {
            bitrate = mainBitrate;
        }

        return bitrate;
    }

    public final void setBitrate(int type, int index) {
        // Requires load to have stored a StreamPara first.
        streamPara.SetBitrate(type, index);
    }
}
