package cn.synevel.android.common.text;

import org.b.a.b.d_2;
import org.b.a.b.b.a_2;

public class PhoneValidator
{
    public static boolean isMobile(String phone){
        if(d_2.c(phone))
            return false;
        if(d_2.f(phone) != 11)
            return false;
        if(!d_2.i(phone, "1"))
            return false;
        if(!a_2.d(phone))
            return false;
        return true;
    }
}
