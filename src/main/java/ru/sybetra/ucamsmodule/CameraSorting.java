package ru.sybetra.ucamsmodule;

/**
 * Order of the private camera list; value is what the server's sort parameter takes.
 */
public enum CameraSorting {
    CAM_ORDER_USER("user"),
    CAM_ORDER_ADDRESS_ASC("address"),
    CAM_ORDER_TITLE_ASC("title"),
    CAM_ORDER_CREATE_DESC("created");

    public final String value;

    CameraSorting(String value) {
        this.value = value;
    }
}
