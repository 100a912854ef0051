package com.priritec.priritec.helper

/**
 * This is mutable process-wide state, so it is lost when the process dies.
 */
object AppConstants {

    /**
     * Set when the station filters changed, so the station list reloads on return.
     */
    var is_station_filter = false
}
