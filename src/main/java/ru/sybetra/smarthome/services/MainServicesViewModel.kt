package ru.sybetra.smarthome.services

import androidx.lifecycle.ViewModel

/** The services pager's view model: MainServicesFragment keeps it for its view's lifetime. */
class MainServicesViewModel : ViewModel()
