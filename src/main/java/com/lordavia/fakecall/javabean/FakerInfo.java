/*
 * Describes one fake-call setup: a name and number, a photo choice, music and vibration settings,
 * a device index and a time string. FakerInfoDao fills it through the full constructor or the
 * setters and reads it back through the getters. AlarmScheduler puts it into an Intent extra,
 * which is why it implements Parcelable. writeToParcel and the protected Parcel constructor must
 * handle the same fields in the same order and with the same types, and CREATOR is what Android
 * uses to rebuild the object from a Parcel.
 */
package com.lordavia.fakecall.javabean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 管理员个人资料
 */
public class FakerInfo implements Parcelable {
    /**
     * Long rather than long so that null can mean "not stored yet"; FakerInfoDao.hasKey tests for
     * null and updateKeyAfterInsert fills it after an insert.
     */
    private Long id;//主键

    private String adminName;//管理员名称

    private String adminPhoneNum;//管理员号码

    private boolean photosFlag;//是否使用联系人照片标识位

    private String contactPhotoId;//联系人照片id

    private String adminPicPath;//管理员图片路径

    private boolean playMusicFlag;//播放音乐标识位

    private String musicPath;//音乐路径

    private boolean playVirFlag;//播放震动标识位

    private int virPosition;//震动模式位置

    private int deviceNamePosition;//接受方设备位置

    /**
     * Kept as free text; nothing in this class checks its format.
     */
    private String time;//管理员设置的时间

    @Override
    public String toString() {
        // The labels follow the property names in FakerInfoDao.Properties rather than the Java
        // field names.
        return "FakerInfo{" +
                "id=" + id +
                ", adminname='" + adminName + '\'' +
                ", adminphonenum='" + adminPhoneNum + '\'' +
                ", photos_flag=" + photosFlag +
                ", contact_photo_id='" + contactPhotoId + '\'' +
                ", adminpicpath='" + adminPicPath + '\'' +
                ", playmusicflag=" + playMusicFlag +
                ", musicpath='" + musicPath + '\'' +
                ", playvirflag=" + playVirFlag +
                ", virpositon=" + virPosition +
                ", devicenamepositon=" + deviceNamePosition +
                ", time='" + time + '\'' +
                '}';
    }

    /**
     * Argument order follows column indexes 0 to 11, which is how FakerInfoDao.readEntity calls
     * it.
     */
    public FakerInfo(Long id, String adminName, String adminPhoneNum, boolean photosFlag, String contactPhotoId, String adminPicPath, boolean playMusicFlag, String musicPath, boolean playVirFlag, int virPosition, int deviceNamePosition, String time) {
        this.id = id;
        this.adminName = adminName;
        this.adminPhoneNum = adminPhoneNum;
        this.photosFlag = photosFlag;
        this.contactPhotoId = contactPhotoId;
        this.adminPicPath = adminPicPath;
        this.playMusicFlag = playMusicFlag;
        this.musicPath = musicPath;
        this.playVirFlag = playVirFlag;
        this.virPosition = virPosition;
        this.deviceNamePosition = deviceNamePosition;
        this.time = time;
    }

    /**
     * Leaves id and every String null, every flag false and both positions 0, so a new object has
     * no key until it is inserted.
     */
    public FakerInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdminName() {
        return this.adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getAdminPhoneNum() {
        return this.adminPhoneNum;
    }

    public void setAdminPhoneNum(String adminPhoneNum) {
        this.adminPhoneNum = adminPhoneNum;
    }

    public boolean isPhotosFlag() {
        return this.photosFlag;
    }

    public void setPhotosFlag(boolean photosFlag) {
        this.photosFlag = photosFlag;
    }

    public String getContactPhotoId() {
        return this.contactPhotoId;
    }

    public void setContactPhotoId(String contactPhotoId) {
        this.contactPhotoId = contactPhotoId;
    }

    public String getAdminPicPath() {
        return this.adminPicPath;
    }

    public void setAdminPicPath(String adminPicPath) {
        this.adminPicPath = adminPicPath;
    }

    public boolean isPlayMusicFlag() {
        return this.playMusicFlag;
    }

    public void setPlayMusicFlag(boolean playMusicFlag) {
        this.playMusicFlag = playMusicFlag;
    }

    public String getMusicPath() {
        return this.musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public boolean isPlayVirFlag() {
        return this.playVirFlag;
    }

    public void setPlayVirFlag(boolean playVirFlag) {
        this.playVirFlag = playVirFlag;
    }

    public int getVirPosition() {
        return this.virPosition;
    }

    public void setVirPosition(int virPosition) {
        this.virPosition = virPosition;
    }

    public int getDeviceNamePosition() {
        return this.deviceNamePosition;
    }

    public void setDeviceNamePosition(int deviceNamePosition) {
        this.deviceNamePosition = deviceNamePosition;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key travels too, so a copy read back still names its stored row.
        dest.writeValue(this.id);
        dest.writeString(this.adminName);
        dest.writeString(this.adminPhoneNum);
        // Booleans travel as one byte, 1 for true and 0 for false; the reading side treats any
        // non-zero byte as true.
        dest.writeByte((byte) (this.photosFlag ? 1 : 0));
        dest.writeString(this.contactPhotoId);
        dest.writeString(this.adminPicPath);
        dest.writeByte((byte) (this.playMusicFlag ? 1 : 0));
        dest.writeString(this.musicPath);
        dest.writeByte((byte) (this.playVirFlag ? 1 : 0));
        // Ints follow the last boolean; reading them in any other order would shift every later
        // field.
        dest.writeInt(this.virPosition);
        dest.writeInt(this.deviceNamePosition);
        dest.writeString(this.time);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; id goes through readValue,
     * so a null key comes back as null.
     */
    protected FakerInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.adminName = in.readString();
        this.adminPhoneNum = in.readString();
        this.photosFlag = in.readByte() != 0;
        this.contactPhotoId = in.readString();
        this.adminPicPath = in.readString();
        this.playMusicFlag = in.readByte() != 0;
        this.musicPath = in.readString();
        this.playVirFlag = in.readByte() != 0;
        this.virPosition = in.readInt();
        this.deviceNamePosition = in.readInt();
        this.time = in.readString();
    }

    /**
     * Static CREATOR that Parcelable needs; createFromParcel delegates to the protected
     * constructor, and newArray allocates an empty array of the requested length.
     */
    public static final Parcelable.Creator<FakerInfo> CREATOR = new Parcelable.Creator<FakerInfo>() {
        @Override
        public FakerInfo createFromParcel(Parcel source) {
            return new FakerInfo(source);
        }

        @Override
        public FakerInfo[] newArray(int size) {
            return new FakerInfo[size];
        }
    };
}
