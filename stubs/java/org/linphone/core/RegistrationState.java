// Stand-in for the linphone SDK (not served by any registry): only the members the app calls.
package org.linphone.core;

/** None is the state of an account that never registered (the stand-in has no SIP stack). */
public enum RegistrationState {
    None,
    Ok
}
