/*
 * Plain holder for one audio entry: an int id, display name, path, artist, a duration kept as
 * text, a file size as a long, and two int markers, all set through setters. Nothing here loads or
 * checks the values. toString prints all eight fields, while artist and the music marker can be
 * set but have no getter here.
 */
package com.lordavia.fakecall.javabean;

public class MusicInfo {
    private int id;
    private String displayName;//代表Music的名称
    private String data;//代表Music的路径
    private String artist;
    private String time;//代表Music的时长
    private long size;//代表Music的文件大小
    /**
     * ismusic and isRingtone are plain ints with no meaning given here, so any value is kept as
     * set, not only 0 or 1.
     */
    private int ismusic;
    private int isRingtone;

    @Override
    public String toString() {
        return "MusicInfo{" +
                "id=" + id +
                ", display_name='" + displayName + '\'' +
                ", data='" + data + '\'' +
                ", artist='" + artist + '\'' +
                ", time=" + time +
                ", size=" + size +
                ", ismusic=" + ismusic +
                ", is_ringtone=" + isRingtone +
                '}';
    }

    public int getIsRingtone() {
        return isRingtone;
    }

    public void setIsRingtone(int isRingtone) {
        this.isRingtone = isRingtone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Artist only reaches other code through toString, since there is no getter for it.
     */
    public void setArtist(String artist) {
        this.artist = artist;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setIsMusic(int ismusic) {
        this.ismusic = ismusic;
    }

}
