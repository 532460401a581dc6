/*
 * Receives the VideoDozor results: the stories list, the contacts, or an error text.
 */
package ru.dalmevia.videodozor.Helpers;

import java.util.List;

import ru.dalmevia.videodozor.Models.Contacts;
import ru.dalmevia.videodozor.Models.Story;

public interface IStoryCallback {
    void OnGetStories(List<Story> stories);

    void OnGetContacts(Contacts contacts);

    void OnFail(String error);
}
