// Stand-in for the NodeMedia player SDK (cn.nodemedia, not served by any registry): only the members the app calls.
package cn.nodemedia;

import android.view.Surface;

/** Told about the life of the surface a player view draws on. */
public interface RenderCallback {
    void onSurfaceCreated(Surface surface);

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroyed();
}
