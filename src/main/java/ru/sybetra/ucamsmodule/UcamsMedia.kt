package ru.sybetra.ucamsmodule

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Network.response.ApiSuccess
import ru.sybetra.ucamsmodule.UcamsManager.StreamType
import ru.sybetra.ucamsmodule.UcamsManager.deliver
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Addresses of a camera's video and pictures. Streams come from the camera's stream server
 * (host:port from its details) and carry the camera's live or archive token.
 */
class UcamsMedia internal constructor() {

    /**
     * The live stream (1 = main, up to getStreamsCount()) of the camera: HLS
     * http://…/index.m3u8, LL-HLS http://…/index.ll.m3u8 or rtsp://…. Null for a camera without
     * a stream server or live token, or a stream it does not have.
     */
    fun getStreamURL(camera: CameraModel?, type: StreamType, stream: Int): String? {
        val server = camera?.streamServer ?: return null
        val token = camera.tokenLive ?: return null
        if (stream < 1 || stream > camera.streamsCount) return null
        val number = Uri.encode(camera.number)
        val t = Uri.encode(token)
        return when (type) {
            StreamType.STREAM_TYPE_HLS -> "http://$server/hls/$number/$stream/index.m3u8?token=$t"
            StreamType.STREAM_TYPE_LLHLS -> "http://$server/hls/$number/$stream/index.ll.m3u8?token=$t"
            StreamType.STREAM_TYPE_RTSP -> "rtsp://$server/live/$number/$stream?token=$t"
        }
    }

    /** The archive as HLS from startMs on; media time 0 is startMs. Null without an archive token. */
    fun getArchURL(camera: CameraModel?, startMs: Long): String? {
        val server = camera?.streamServer ?: return null
        val token = camera.tokenArch ?: return null
        return "http://$server/hls/${Uri.encode(camera.number)}/archive/$startMs/index.m3u8?token=${Uri.encode(token)}"
    }

    /** Asks the server for a file of durationSec seconds of archive from startMs; callback gets its URL. */
    fun getArchDownloadUrl(camera: CameraModel, startMs: Long, durationSec: Int, callback: Callback.Result) =
        UcamsManager.async {
            UcamsManager.call(camera.owner) { api, auth -> api.archiveDownload(auth, camera.number, startMs, durationSec) }
                .deliver({ code, why -> callback.onError(if (code == 404) UcamsManager.NO_RECORDS else code, why) }) { answer ->
                    val url = answer.url
                    if (url.isNullOrEmpty()) callback.onError(UcamsManager.NO_CONNECTION, "no url")
                    else callback.onSuccess(url)
                }
        }

    /** The camera's current picture; small asks for the small one. */
    fun getPreviewURL(camera: CameraModel, small: Boolean): String =
        "${UcamsManager.baseUrl.orEmpty()}cams/api/cameras/${Uri.encode(camera.number)}/preview" +
            "?token=${Uri.encode(camera.tokenLive.orEmpty())}&size=${if (small) "small" else "full"}"

    /**
     * The small picture of camera number, fetched on this thread (the camera's details first
     * when its token is not at hand); null if it cannot be had.
     */
    fun getFastPreview(login: String?, number: String): Bitmap? {
        var camera = UcamsManager.withCameras().getCameraByNumber(number)?.takeIf { it.isTokenValid }
        if (camera == null) {
            val done = CountDownLatch(1)
            UcamsManager.withCameras().loadCameraDetails(login, number, true, object : Callback.CameraCallback {
                override fun onSuccess(loaded: CameraModel) {
                    camera = loaded
                    done.countDown()
                }

                override fun onError(code: Int, cause: String) = done.countDown()
            })
            if (!done.await(30, TimeUnit.SECONDS)) return null
        }
        val token = camera?.tokenLive ?: return null
        val result = UcamsManager.callOpen { it.preview(number, token, "small") }
        if (result !is ApiSuccess) return null
        val bytes = result.data.use { it.bytes() }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
