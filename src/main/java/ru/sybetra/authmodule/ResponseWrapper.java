package ru.sybetra.authmodule;

import androidx.annotation.Nullable;

/** One listener for the phone/SMS flows: LOADING first, then SUCCESS with a payload or ERROR with a code. */
public interface ResponseWrapper {
    void onResponse(Status status, @Nullable Object data, @Nullable String message, int errorCode);
}
