package com.priritec.priritec.models.likeUnLikeStation;

import com.priritec.priritec.models.stationlist.StationDetail;

import java.util.List;

/**
 * Answer of GET api/v1/stations/likes: the stations the user likes.
 */
public class LikesListModel {

    /**
     * Gson leaves this null when the answer has no likes field. Each entry nests as
     * likes[i].like.station.
     */
    private List<LikeModelList> likes;

    public List<LikeModelList> getLikes() { return likes; }

    public static class LikeModelList {

        private Like like;

        public Like getLike() { return like; }
    }

    public static class Like {

        private StationDetail station;

        public StationDetail getStation() { return station; }
    }
}
