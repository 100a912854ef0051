package com.priritec.priritec.models.stationBlock;

import com.priritec.priritec.models.stationlist.StationDetail;

import java.util.List;

/**
 * Answer of GET api/v1/stations/blocks: the stations the user has blocked.
 */
public class ResBlockListModel {

    /**
     * Null when the answer lacks blocks. Each entry nests as blocks[i].block.station.
     */
    private List<BlockModelList> blocks;

    public List<BlockModelList> getBlocks() { return blocks; }

    public static class BlockModelList {

        private Block block;

        public Block getBlock() { return block; }
    }

    public static class Block {

        private StationDetail station;

        public StationDetail getStation() { return station; }
    }
}
