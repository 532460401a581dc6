package ru.sybetra.smarthomemodule;

import java.util.List;

import ru.sybetra.smarthomemodule.Models.Hub;

/**
 * Answers of the smart-home calls. They arrive on the manager's network thread; code is an HTTP
 * status or a local code (700 for a failure the server did not report).
 */
public class Callback {

    public interface Result {
        void OnSuccess();

        void OnFail(int errorCode, String errorMessage);
    }

    public interface HubsListResult {
        void OnSuccess(List<Hub> hubs);

        void OnFail(int errorCode, String errorMessage);
    }
}
