package ru.sybetra.skudmodule.Models;

/** What is known of the intercom call being handled: the user, the intercom and its camera. */
public class StatModel {
    private final String login;
    private int skudId;
    private String skudCamera;

    public StatModel(String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }

    public int getSkudId() {
        return skudId;
    }

    public void setSkudId(int skudId) {
        this.skudId = skudId;
    }

    public String getSkudCamera() {
        return skudCamera;
    }

    public void setSkudCamera(String skudCamera) {
        this.skudCamera = skudCamera;
    }
}
