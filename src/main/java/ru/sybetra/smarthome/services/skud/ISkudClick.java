package ru.sybetra.smarthome.services.skud;

import ru.sybetra.skudmodule.Models.SkudModel;

/**
 * Taps on an intercom: open its door or play its camera.
 */
public interface ISkudClick {
    void onOpen(SkudModel skudModel);

    void onPlay(SkudModel model);
}
