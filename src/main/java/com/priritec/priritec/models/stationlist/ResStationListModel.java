package com.priritec.priritec.models.stationlist;

import java.util.List;

/**
 * Answer of GET api/v1/stations: every station, each wrapped in a {@link Station}.
 */
public class ResStationListModel {

    /**
     * Null when the field is absent. An empty array gives an empty list.
     */
    private List<Station> stations;

    public List<Station> getStations() { return stations; }

    public static class Station {

        private StationDetail station;

        public StationDetail getStation() { return station; }
    }
}
