/*
 * Shows a plaza's introduction, opening hours and traffic route, read from the extras "intro",
 * "business time" and "traffic". init calls updateUI, which passes each value to setText together
 * with its section layout and divider line. A missing intent, missing extras or an empty value
 * hides that section.
 */
package cn.synevel.community.android.ui.preferential;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.ui.BaseActionBarActivity;

/**
 * 卖场首页介绍，经营时间，交通路线
 * 
 */
public class PlazaHomeInfoActivity extends BaseActionBarActivity {

    void init(){

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        updateUI();
    }

    private void updateUI() {
        Intent i = this.getIntent();
        Bundle b = null;
        String intro_value = null;
        String business_value = null;
        String traffic_value = null;
        if (i != null) {
            b = i.getExtras();
        }
        if (b!=null){
            intro_value = b.getString("intro");
            business_value = b.getString("business time");
            traffic_value = b.getString("traffic");
        }

        // 设置介绍,营业，交通
        setText(findViewById(R.id.tv_intro_detail), intro_value, findViewById(R.id.intro_layout), findViewById(R.id.intro_line));
        setText(findViewById(R.id.tv_time_content), business_value, findViewById(R.id.time_layout), findViewById(R.id.time_line));
        setText(findViewById(R.id.tv_traffic_content), traffic_value, findViewById(R.id.traffic_layout), findViewById(R.id.traffic_line));
    }

    /**
     * view must be a TextView. Null or empty text hides v1 and v2 and clears the text; otherwise
     * both are shown and the text is set.
     */
    private void setText(View view, String text, View v1, View v2) {
        if (TextUtils.isEmpty(text)) {
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            ((TextView)view).setText("");
        } else {
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
            ((TextView)view).setText(text);
        }
    }
}
