package cn.synevel.community.android.ui.preferential;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that reads fields in the same order BranchPlaza.writeToParcel writes them.
 */
final class BranchPlaza$1 implements Parcelable.Creator<BranchPlaza> {

    @Override
    public BranchPlaza createFromParcel(Parcel parcel) {
        BranchPlaza branchPlaza = new BranchPlaza();
        branchPlaza.setAddress(parcel.readString());
        branchPlaza.setName(parcel.readString());
        // Ids written as 0 for null are restored as 0.
        branchPlaza.setId(parcel.readLong());
        branchPlaza.setBusinessStartTime(parcel.readString());
        branchPlaza.setBusinessEndTime(parcel.readString());
        branchPlaza.setPhone(parcel.readString());
        branchPlaza.setTrafficRoute(parcel.readString());
        branchPlaza.setBusinessStartTimeInVacationDay(parcel.readString());
        branchPlaza.setBusinessEndTimeInVacationDay(parcel.readString());
        // PlazaId follows the nine leading fields; this position must match the writer.
        branchPlaza.setPlazaId(parcel.readLong());
        branchPlaza.setLatitude(parcel.readString());
        branchPlaza.setLongitude(parcel.readString());
        branchPlaza.setLatitudeMapabc(parcel.readString());
        branchPlaza.setLongitudeMapabc(parcel.readString());
        return branchPlaza;
    }

    @Override
    public BranchPlaza[] newArray(int i) {
        return new BranchPlaza[i];
    }
}
