/*
 * Singleton UcamsException built with a null argument, so every throw shares one instance.
 */
package ru.sybetra.ucamsmodule.Models

object ArchiveNotFoundException: UcamsException(null)
