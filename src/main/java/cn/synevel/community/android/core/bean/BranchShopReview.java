/*
 * Parcelable review holding an id, text content and a float rating, so it can be passed between
 * Android components.
 */
package cn.synevel.community.android.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BranchShopReview implements Parcelable {
    public int reviewId;
    public String content;
    public float rating;

    public static Parcelable.Creator<BranchShopReview> CREATOR = new Parcelable.Creator<BranchShopReview>() {
        public BranchShopReview[] newArray(int size) {
            return new BranchShopReview[size];
        }

        // Delegates to the Parcel constructor below, which reads fields in the same order
        // writeToParcel wrote them.
        public BranchShopReview createFromParcel(Parcel source) {
            return new BranchShopReview(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (int, string, float) must match the read order in the Parcel
        // constructor, or the fields get mixed up.
        dest.writeInt(this.reviewId);
        dest.writeString(this.content);
        dest.writeFloat(this.rating);
    }

    public BranchShopReview() {
    }

    BranchShopReview(Parcel in) {
        this.reviewId = in.readInt();
        this.content = in.readString();
        this.rating = in.readFloat();
    }
}
