// Stand-in for the NodeMedia player SDK (cn.nodemedia, not served by any registry): only the members the app calls.
package cn.nodemedia;

/** Receives player events as a code and a message. */
public interface NodePlayerDelegate {
    void onEventCallback(NodePlayer player, int event, String message);
}
