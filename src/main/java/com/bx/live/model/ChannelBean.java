/*
 * Carries one channel (ids, names, icon, order, play URLs, an EpgBean list and the curEpg,
 * epgFullStart and epgFullEnd strings) and lets Android pass it between components as a
 * Parcelable. writeToParcel writes thirteen values in a fixed order. The Parcel constructor used
 * by CREATOR and readFromParcel both read them back in that same order, so a field that is added
 * or moved must be changed in all three places together.
 */
package com.bx.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.yc.netlib.model.EncryptUrlModel;

import java.util.ArrayList;
import java.util.List;

public class ChannelBean implements Parcelable {

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    private int classifyId;
    private String channelName;
    private String channelIcon;

    public boolean isCr() {
        return isCr;
    }

    public void setCr(boolean cr) {
        isCr = cr;
    }

    /**
     * Not written to the parcel, so a copy rebuilt through CREATOR or readFromParcel has false
     * here, whatever the source held.
     */
    private boolean isCr;
    private int channelId;
    private boolean isFavorite;
    private int isrev;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    private String order;

    public List<EncryptUrlModel> getPlayUrls() {
        return playUrls;
    }

    public void setPlayUrls(List<EncryptUrlModel> playUrls) {
        this.playUrls = playUrls;
    }

    private List<EncryptUrlModel> playUrls ;
    public ArrayList<EpgBean> getEpgs() {
        return epgs;
    }

    public void setEpgs(ArrayList<EpgBean> epgs) {
        this.epgs = epgs;
    }

    private ArrayList<EpgBean> epgs;
    private String curEpg,epgFullStart,epgFullEnd;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    private  String alias;


    public int getIsrev() {
        return isrev;
    }

    public void setIsrev(int isrev) {
        this.isrev = isrev;
    }

    public String getEpgFullEnd() {
        return epgFullEnd;
    }

    public void setEpgFullEnd(String epgFullEnd) {
        this.epgFullEnd = epgFullEnd;
    }

    public String getEpgFullStart() {
        return epgFullStart;
    }

    public void setEpgFullStart(String epgFullStart) {
        this.epgFullStart = epgFullStart;
    }

    public String getCurEpg() {
        return curEpg;
    }

    public void setCurEpg(String curEpg) {
        this.curEpg = curEpg;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the written contents carry no file descriptors that need special
        // handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classifyId);
        dest.writeString(this.alias);
        dest.writeInt(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.channelIcon);
        // The boolean is written as a byte, 1 for true and 0 for false; the readers turn any
        // nonzero byte back into true.
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeString(this.order);
        // Lists go through writeList, which writes each element by its runtime type, so element
        // classes must be ones Parcel can write. The readers use each element class's class loader
        // to rebuild them.
        dest.writeList(this.playUrls);
        dest.writeList(this.epgs);
        dest.writeInt(this.isrev);
        dest.writeString(this.curEpg);
        dest.writeString(this.epgFullStart);
        dest.writeString(this.epgFullEnd);
    }
    /**
     * Refills an existing object from a Parcel with the same steps as the Parcel constructor. Both
     * must stay in step with writeToParcel, or every later value is read from the wrong position.
     */
    public void readFromParcel(Parcel source) {

        this.classifyId = source.readInt();
        this.alias = source.readString();
        this.channelId = source.readInt();
        this.channelName = source.readString();
        this.channelIcon = source.readString();
        this.isFavorite = source.readByte() != 0;
        this.order = source.readString();
        // A fresh list is created before each readList, so after reading, playUrls and epgs are
        // never null and any list set earlier is replaced rather than appended to.
        this.playUrls =new ArrayList<>();
        source.readList(this.playUrls ,
                EncryptUrlModel.class.getClassLoader());
        this.epgs =new ArrayList<>();
        source.readList(this.epgs,
                EpgBean.class.getClassLoader());
        this.isrev = source.readInt();
        this.curEpg = source.readString();
        this.epgFullStart = source.readString();
        this.epgFullEnd = source.readString();
    }

    public ChannelBean() {
    }

    /**
     * Used by CREATOR; reads the parcel in writeToParcel's order, for example classifyId first as
     * an int, then alias as a string.
     */
    public ChannelBean(Parcel in) {
        this.classifyId = in.readInt();
        this.alias = in.readString();
        this.channelId = in.readInt();
        this.channelName = in.readString();
        this.channelIcon = in.readString();
        this.isFavorite = in.readByte() != 0;
        this.order = in.readString();
        this.playUrls =new ArrayList<>();
        in.readList(this.playUrls ,
                EncryptUrlModel.class.getClassLoader());
        this.epgs =new ArrayList<>();
        in.readList(this.epgs,
                EpgBean.class.getClassLoader());
        this.isrev = in.readInt();
        this.curEpg = in.readString();
        this.epgFullStart = in.readString();
        this.epgFullEnd = in.readString();
    }

    /**
     * The static field Android uses to build ChannelBean objects and arrays from a Parcel.
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel source) {
            return new ChannelBean(source);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };
}
