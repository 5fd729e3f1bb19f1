package cn.synevel.android.common.text;

import org.b.a.b.d.a_2;

public class TextHelper  extends a_2
{
}
