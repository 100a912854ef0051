package com.priritec.priritec.models.radio;

import com.google.gson.annotations.SerializedName;
import com.priritec.priritec.models.stationlist.StationDetail;

/**
 * The user's current radio (answer of POST, GET and PUT api/v1/radio): stream location, track, station and
 * whether the user likes the track. Also stored as Gson JSON in the preferences.
 */
public class ResRadioModel {

    private Resource resource;
    private Track track;
    private StationDetail station;
    private Meta meta;

    public Resource getResource() { return resource; }
    public void setResource(Resource resource) { this.resource = resource; }

    public Track getTrack() { return track; }
    public void setTrack(Track track) { this.track = track; }

    public StationDetail getStation() { return station; }
    public void setStation(StationDetail station) { this.station = station; }

    public Meta getMeta() { return meta; }
    public void setMeta(Meta meta) { this.meta = meta; }

    public static class Resource {

        /** URL of the track's stream. */
        private String location;

        public String getLocation() { return location; }
        public void setLocation(String location) { this.location = location; }
    }

    public static class Track {

        private int id;
        private String name;
        private Artist artist;
        private Album album;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }

        public Artist getArtist() { return artist; }
        public void setArtist(Artist artist) { this.artist = artist; }

        public Album getAlbum() { return album; }
        public void setAlbum(Album album) { this.album = album; }
    }

    public static class Artist {

        private String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    public static class Album {

        private String name;
        @SerializedName("image_location_large")
        private String imageLocationLarge;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }

        /** URL of the cover image. */
        public String getImageLocationLarge() { return imageLocationLarge; }
        public void setImageLocationLarge(String imageLocationLarge) { this.imageLocationLarge = imageLocationLarge; }
    }

    public static class Meta {

        @SerializedName("current_user_liked")
        private boolean currentUserLiked;

        public boolean getCurrentUserLiked() { return currentUserLiked; }
        public void setCurrentUserLiked(boolean currentUserLiked) { this.currentUserLiked = currentUserLiked; }
    }
}
