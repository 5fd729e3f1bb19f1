/*
 * Accepts a mobile number only if it is exactly 11 characters, starts with "1" and consists solely
 * of digits, so signs, spaces and separators are rejected.
 */
package cn.synevel.android.common.text;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class PhoneValidator
{
    public static boolean isMobile(String phone){
        if(StringUtils.isBlank(phone))
            return false;
        if(StringUtils.length(phone) != 11)
            return false;
        if(!StringUtils.startsWith(phone, "1"))
            return false;
        if(!NumberUtils.isDigits(phone))
            return false;
        return true;
    }
}
