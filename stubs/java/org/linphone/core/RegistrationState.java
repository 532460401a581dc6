// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

/** None is the state of an account that has not registered yet. */
public enum RegistrationState {
    None,
    Ok,
    Failed
}
