package ru.sybetra.simpleplayer;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Used after a decoder failed: offers the software decoders first, then the hardware ones, so a
 * stream the device's hardware decoder refuses still plays.
 */
public class CustomMediaCodecSelector implements MediaCodecSelector {
    @Override
    public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder,
                                                boolean requiresTunnelingDecoder)
            throws MediaCodecUtil.DecoderQueryException {
        List<MediaCodecInfo> all = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        List<MediaCodecInfo> ordered = new ArrayList<>();
        for (MediaCodecInfo info : all) {
            if (info.softwareOnly) ordered.add(info);
        }
        for (MediaCodecInfo info : all) {
            if (!info.softwareOnly) ordered.add(info);
        }
        return ordered;
    }
}
