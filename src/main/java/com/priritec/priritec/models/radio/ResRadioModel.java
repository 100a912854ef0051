package com.priritec.priritec.models.radio;

import com.google.gson.annotations.SerializedName;
import com.priritec.priritec.models.stationlist.StationDetail;

/**
 * The user's current radio (answer of POST, GET and PUT api/v1/radio): stream location, track, station and
 * whether the user likes the track. Also stored as Gson JSON in the preferences.
 */
public class ResRadioModel {

    /**
     * Gson leaves any part that is absent from the JSON null, so each level needs a check before
     * use.
     */
    private Resource resource;
    private Track track;
    /**
     * This is the same StationDetail type as the station list, so station ids compare directly
     * across answers.
     */
    private StationDetail station;
    private Meta meta;

    public Resource getResource() { return resource; }

    public Track getTrack() { return track; }

    public StationDetail getStation() { return station; }

    public Meta getMeta() { return meta; }

    public static class Resource {

        /** URL of the track's stream. */
        private String location;

        public String getLocation() { return location; }
    }

    public static class Track {

        /**
         * Stays 0 when the answer has no id.
         */
        private int id;
        private String name;
        private Artist artist;
        private Album album;

        public int getId() { return id; }

        public String getName() { return name; }

        public Artist getArtist() { return artist; }

        public Album getAlbum() { return album; }
    }

    public static class Artist {

        private String name;

        public String getName() { return name; }
    }

    public static class Album {

        private String name;
        @SerializedName("image_location_large")
        private String imageLocationLarge;

        public String getName() { return name; }

        /** URL of the cover image. */
        public String getImageLocationLarge() { return imageLocationLarge; }
    }

    public static class Meta {

        /**
         * Defaults to false when the field is absent. This is the only field here with a setter.
         */
        @SerializedName("current_user_liked")
        private boolean currentUserLiked;

        public boolean getCurrentUserLiked() { return currentUserLiked; }
        public void setCurrentUserLiked(boolean currentUserLiked) { this.currentUserLiked = currentUserLiked; }
    }
}
