/*
 * Pairs a shop's offer data, taken from ShopCommon, with a PreferentialInfoType. It converts lists
 * of ShopCommon, parcels the tid, url, name, detail and type, and renders a display string. The
 * Parcel constructor reads the same five values in the order writeToParcel writes them.
 */
package cn.synevel.community.android.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.synevel.community.android.core.enumeration.PreferentialInfoType;
import cn.synevel.community.dto.common.ShopCommon;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 可领取的商铺优惠信息的简单信息
 */
public class ShopPreferentialSimpleInfo extends ShopCommon implements Parcelable {

    /**
     * The same type value is given to every item built by one batchConvert call.
     */
    public PreferentialInfoType type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order tid, url, name, detail, type must match the Parcel constructor's read order.
        dest.writeString(super.getTid());
        dest.writeString(super.getUrl());
        dest.writeString(super.getName());
        dest.writeString(super.getDetail());
        dest.writeSerializable(type);
    }

    public ShopPreferentialSimpleInfo() {
    }

    /**
     * 批量转换
     *
     * @param list 人家的优惠信息列表
     * @return 我们需要的优惠信息简单列表
     */
    public static List<ShopPreferentialSimpleInfo> batchConvert(List<ShopCommon> list, PreferentialInfoType type) {
        // A null or empty input gives a new empty list, never null, so callers can iterate without
        // checks.
        List<ShopPreferentialSimpleInfo> results = new ArrayList<>();
        if (null == list || list.size() == 0) {
            return results;
        }

        for (ShopCommon common : list) {
            results.add(new ShopPreferentialSimpleInfo(common, type));
        }

        return results;
    }

    /**
     * Copies the four shared fields one by one; any other ShopCommon state is not carried over.
     */
    public ShopPreferentialSimpleInfo(ShopCommon shopCommon, PreferentialInfoType type) {
        this.setDetail(shopCommon.getDetail());
        this.setUrl(shopCommon.getUrl());
        this.setTid(shopCommon.getTid());
        this.setName(shopCommon.getName());
        this.type = type;
    }

    ShopPreferentialSimpleInfo(Parcel in) {
        this.setTid(in.readString());
        this.setUrl(in.readString());
        this.setName(in.readString());
        this.setDetail(in.readString());
        // readSerializable returns Object, so the cast restores the enum written by
        // writeSerializable.
        this.type = (PreferentialInfoType) in.readSerializable();
    }

    public static Parcelable.Creator<ShopPreferentialSimpleInfo> CREATOR = new Parcelable.Creator<ShopPreferentialSimpleInfo>() {
        public ShopPreferentialSimpleInfo[] newArray(int size) {
            return new ShopPreferentialSimpleInfo[size];
        }

        public ShopPreferentialSimpleInfo createFromParcel(Parcel source) {
            return new ShopPreferentialSimpleInfo(source);
        }
    };

    @Override
    public String toString() {
        // With name "A" and detail "B" this yields "【A】B"; a blank name gives only the detail,
        // which may be null.
        if (StringUtils.isNotBlank(this.getName())) {
            return "【" + this.getName() + "】" + this.getDetail();
        } else {
            return this.getDetail();
        }
    }
}
