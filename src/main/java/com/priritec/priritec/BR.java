/*
 * Integer ids for bindable properties, listeners and click handlers, used as keys by binding code.
 * DataBinderMapperImpl maps these same numbers back to their names, with _all as 0.
 */
package com.priritec.priritec;

public class BR {
  public static final int _all = 0;

  public static final int isLikeTrack = 5;

  public static final int isPlaying = 1;

  public static final int isVisible = 8;

  public static final int listener = 4;

  public static final int onLikeStationClick = 9;

  public static final int onSelectStationFilterClick = 3;

  public static final int onStationClick = 10;

  public static final int onStationFilterClick = 11;

  public static final int position = 7;

  public static final int stationFiltersModel = 6;

  public static final int stationsModel = 2;
}
