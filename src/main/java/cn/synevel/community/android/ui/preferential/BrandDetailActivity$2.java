package cn.synevel.community.android.ui.preferential;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Toggle listener shared by the intro text and the stretch icon; starts in the collapsed state.
 */
class BrandDetailActivity$2 implements android.view.View.OnClickListener {
    final BrandDetailActivity activity;
    private boolean flag;
    final TextView tvBrandIntro;

    BrandDetailActivity$2(BrandDetailActivity activity, TextView textView) {
        this.activity = activity;
        tvBrandIntro = textView;
        flag = true;
    }

    @Override
    public void onClick(View view) {
        // Expanding removes the ellipsis and allows multiple lines; collapsing restores three
        // lines with an end ellipsis.
        if (flag) {
            tvBrandIntro.setEllipsize(null);
            tvBrandIntro.setSingleLine(false);
        } else {
            tvBrandIntro.setEllipsize(TextUtils.TruncateAt.END);
            tvBrandIntro.setMaxLines(3);
        }
        flag = !flag;
    }
}
