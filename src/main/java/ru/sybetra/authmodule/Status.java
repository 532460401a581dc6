package ru.sybetra.authmodule;

/** Stage of a request reported through ResponseWrapper. */
public enum Status {
    LOADING,
    SUCCESS,
    ERROR
}
