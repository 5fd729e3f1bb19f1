/*
 * Turns raw values into display text and resources for distances, property bills and payment
 * methods, and loads images with a size and quality suffix appended to their URLs. Type strings
 * are matched case-insensitively, and null or unrecognised types fall back to "--" or to resource
 * 0. The image helper reads screen density, the image quality setting and the current network type
 * from the application singleton.
 */
package cn.synevel.community.android.utils;

import android.net.ConnectivityManager;
import android.widget.ImageView;

import cn.synevel.android.common.image.ImageLoader;
import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.enumeration.PayType;
import cn.synevel.community.dto.propertymgmt.PropertyBill;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

public class OtherUtils {
    /**
     * Values under 1000 stay whole meters; from 1000 up the value is divided into kilometers with
     * one decimal, e.g. 1500 gives "1.5千米", while an exact 2000 uses "0.#" and gives "2千米" instead
     * of "2.0千米".
     */
    public static String formatDistance(int i) {
        if (i >= 1000) {
            DecimalFormat decimalFormat = i % 1000 == 0 ? new DecimalFormat("0.#") : new DecimalFormat("0.0");
            return decimalFormat.format(i / 1000.0) + "千米";
        } else {
            return i + "米";
        }
    }

        public static String formatDistance(float distance) {
        // Input is read as kilometers: below 1, negatives included, it becomes truncated meters,
        // e.g. 0.25 gives "250米"; otherwise "#.#" drops a trailing zero, so 1.0 gives "1千米".
        if (distance < 1) {
            return (int)(distance * 1000) + "米";
        }

        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        return decimalFormat.format(distance) + "千米";
    }

    public static String formatBillUsage(PropertyBill bill) {
        // Water and gas usage get the "m³" unit and electricity gets "度"; a null usage shows as
        // zero with the same unit, and other types keep "--".
        String usage = "--";
        if (StringUtils.equalsIgnoreCase(bill.getType(), "water")) {
            usage = bill.getUsage() != null ? NumberFormatUtil.format2(bill.getUsage().floatValue(), 1) + "m³" : "0m³";
        } else if (StringUtils.equalsIgnoreCase(bill.getType(), "electricity")) {
            usage = bill.getUsage() != null ? NumberFormatUtil.format2(bill.getUsage().floatValue(), 1) + "度" : "0度";
        } else if (StringUtils.equalsIgnoreCase(bill.getType(), "gas")) {
            usage = bill.getUsage() != null ? NumberFormatUtil.format2(bill.getUsage().floatValue(), 1) + "m³" : "0m³";
        }
        return usage;
    }

    public static int typeIcon(String type) {
        // Returns 0 when the type is null or unknown, so callers need to treat 0 as meaning no
        // icon.
        int ret = 0;
        if (StringUtils.equalsIgnoreCase(type, "water")) {
            ret = R.drawable.propertymgmt_bill_water_icon;
        } else if (StringUtils.equalsIgnoreCase(type, "electricity")) {
            ret = R.drawable.propertymgmt_bill_electricity_icon;
        } else if (StringUtils.equalsIgnoreCase(type, "gas")) {
            ret = R.drawable.propertymgmt_bill_gas_icon;
        } else if (StringUtils.equalsIgnoreCase(type, "property_mgmt")) {
            ret = R.drawable.ic_bill_property;
        } else if (StringUtils.equalsIgnoreCase(type, "garbage")) {
            ret = R.drawable.ic_bill_trash;
        } else if (StringUtils.equalsIgnoreCase(type, "park")) {
            ret = R.drawable.ic_bill_parking;
        }
        return ret;
    }

    public static String typeName(String type) {
        // Unknown types show "--".
        String ret = "--";
        if (StringUtils.equalsIgnoreCase(type, "water")) {
            ret = "水费";
        } else if (StringUtils.equalsIgnoreCase(type, "electricity")) {
            ret = "电费";
        } else if (StringUtils.equalsIgnoreCase(type, "gas")) {
            ret = "燃气费";
        } else if (StringUtils.equalsIgnoreCase(type, "property_mgmt")) {
            ret = "物业费";
        } else if (StringUtils.equalsIgnoreCase(type, "garbage")) {
            ret = "垃圾清运费";
        } else if (StringUtils.equalsIgnoreCase(type, "park")) {
            ret = "停车费";
        }
        return ret;
    }

    /**
     * 账单支付方式
     */
    public static String formatPayMethod(String payType) {
        // Matches the enum constant names case-insensitively, so "alipay" and "ALIPAY" both map;
        // null or other values give "--".
        String ret = "--";

        if (StringUtils.equalsIgnoreCase(payType, PayType.UNIONPAY.name())) {
            ret = "银联";
        } else if (StringUtils.equalsIgnoreCase(payType, PayType.ALIPAY.name())) {
            ret = "支付宝";
        } else if (StringUtils.equalsIgnoreCase(payType, PayType.WEIXIN.name())) {
            ret = "微信支付";
        }

        return ret;
    }

    public static void setImageWithUrlStr(String imgUrlStr, ImageView imageView, int fallbackResource,String dimensionInDp) {

        CommunityApplication communityApplication = CommunityApplication_.getInstance();
        // A non-null size must be an integer string, or Integer.valueOf throws; it is scaled to
        // pixels, truncated and appended after "!", e.g. "48" at density 2.0 gives "!96".
        if(dimensionInDp != null){
            int dimension = Integer.valueOf(dimensionInDp);
            int addr = (int)(dimension * communityApplication.density);
            imgUrlStr = imgUrlStr + "!" + addr;
        }
        String timgUrlstr = imgUrlStr;
        // Setting 0 appends "n" unless the current network is Wi-Fi, setting 2 always appends it,
        // and any other setting keeps the URL as built.
        switch (communityApplication.imageQualitySetting) {
            case 0:
                if(communityApplication.curNetworkState == ConnectivityManager.TYPE_WIFI)
                    timgUrlstr = imgUrlStr;
                else
                    timgUrlstr = imgUrlStr+"n";
                break;
            case 2:
                timgUrlstr = imgUrlStr+"n";
                break;
            default:
                break;
        }
        ImageLoader.getInstance().displayWithOptions(timgUrlstr, imageView, fallbackResource,null,false);

    }
}
