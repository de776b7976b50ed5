package com.lorvovex.rec.engine;

// One song the service matched to a sample, under the service reply's field names.
public final class AudioMatch {
    public String acrid;
    public String title;
    public String[] artists;
    public String album;
    public String label;
    public String releaseDate;
    public String[] genres;
    public String isrc;
    public String upc;
    public long durationMs;
}
