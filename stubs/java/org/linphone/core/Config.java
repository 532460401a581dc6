// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

/** Configuration made from a config file and a factory config file; it only keeps the paths. */
public class Config {
    private final String path;
    private final String factoryPath;

    Config(String path, String factoryPath) {
        this.path = path;
        this.factoryPath = factoryPath;
    }
}
