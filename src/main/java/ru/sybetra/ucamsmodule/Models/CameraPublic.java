package ru.sybetra.ucamsmodule.Models;

/** A camera from the public (city) list: anyone may watch it. */
public class CameraPublic extends CameraModel {
}
