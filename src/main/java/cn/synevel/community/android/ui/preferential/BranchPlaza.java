/*
 * Makes a branch plaza record passable between Android components by writing its fields to a
 * Parcel and rebuilding a new instance from one. writeToParcel and the CREATOR handle the same
 * sixteen fields in the same order. Any field added, removed or reordered on one side must be
 * matched on the other, or every later value is read into the wrong field.
 */
package cn.synevel.community.android.ui.preferential;

import android.os.Parcel;
import android.os.Parcelable;

public class BranchPlaza extends cn.synevel.smartphonegw.dto.promotion.plaza.BranchPlaza implements Parcelable {

    public static final Parcelable.Creator<BranchPlaza> CREATOR = new Parcelable.Creator<BranchPlaza>() {
        @Override
        public BranchPlaza createFromParcel(Parcel parcel) {
            BranchPlaza br = new BranchPlaza();
            br.setAddress(parcel.readString());
            br.setName(parcel.readString());
            br.setId(parcel.readLong());
            br.setBusinessStartTime(parcel.readString());
            br.setBusinessEndTime(parcel.readString());
            br.setPhone(parcel.readString());
            br.setTrafficRoute(parcel.readString());
            br.setBusinessStartTimeInVacationDay(parcel.readString());
            br.setBusinessEndTimeInVacationDay(parcel.readString());
            br.setPlazaId(parcel.readLong());
            br.setLatitude(parcel.readString());
            br.setLongitude(parcel.readString());
            br.setLatitudeMapabc(parcel.readString());
            br.setLongitudeMapabc(parcel.readString());
            br.setPlazaName(parcel.readString());
            // Distance is read with readValue, so a null written by writeValue comes back as null
            // rather than 0.
            br.setDistance((Integer) parcel.readValue(Integer.class.getClassLoader()));
            return br;
        }

        @Override
        public BranchPlaza[] newArray(int size) {
            return new BranchPlaza[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getAddress());
        parcel.writeString(getName());
        // Null ids are written as 0, so after a round trip an unset id or plaza id reads back as
        // 0, not null.
        parcel.writeLong(getId() == null ? 0 : getId());
        parcel.writeString(getBusinessStartTime());
        parcel.writeString(getBusinessEndTime());
        parcel.writeString(getPhone());
        parcel.writeString(getTrafficRoute());
        parcel.writeString(getBusinessStartTimeInVacationDay());
        parcel.writeString(getBusinessEndTimeInVacationDay());
        parcel.writeLong(getPlazaId() == null ? 0 : getPlazaId());
        parcel.writeString(getLatitude());
        parcel.writeString(getLongitude());
        parcel.writeString(getLatitudeMapabc());
        parcel.writeString(getLongitudeMapabc());
        parcel.writeString(getPlazaName());
        parcel.writeValue(getDistance());
    }
}
