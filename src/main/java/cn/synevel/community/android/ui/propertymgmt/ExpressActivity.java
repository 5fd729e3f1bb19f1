/*
 * Runs a courier-tracking query. A courier chosen on another screen arrives as an
 * ExpressCompanySelectEvent, the typed waybill number is checked, and the tracking URL is handed
 * to linkToWebBrowser. Each query first passes through saveHistory, which keeps the histories list
 * matched to the ExpressHistory table, newest first. historyNames mirrors histories row for row,
 * so refreshHistory must follow every change to histories.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.CommunityApplication;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.ExpressCompanySelectEvent;
import cn.synevel.community.android.persistence.dao.ExpressHistory;
import cn.synevel.community.android.persistence.dao.ExpressHistoryDao;
import cn.synevel.community.android.ui.BaseActionBarActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Express query: the courier is picked in ExpressCompanySelectActivity, which answers with an
 * ExpressCompanySelectEvent; the waybill number is typed in, and the query opens the courier's
 * tracking page (kuaidi100, which the courier codes belong to) in the browser screen. Each query
 * is kept in the local ExpressHistory table, newest first; tapping a history row queries it again.
 */
public class ExpressActivity extends BaseActionBarActivity {

    /**
     * The first %s receives the courier code and the second the trimmed waybill number, in the
     * order clickQuery passes them.
     */
    private static final String QUERY_URL = "http://m.kuaidi100.com/index_all.html?type=%s&postid=%s";

    CommunityApplication app;
    TextView txtCompany;
    EditText editExpressCode;
    ListView historyLv;

    String companyCode;
    String companyName;
    List<ExpressHistory> histories;
    /**
     * This is the backing list of historyAdapter, where entry i labels histories.get(i). It is
     * cleared and refilled rather than replaced, so the adapter keeps reading the same list
     * object.
     */
    List<String> historyNames = new ArrayList<String>();
    ArrayAdapter<String> historyAdapter;

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        histories = app.getDaoManager().getExpressHistoryDao().queryBuilder()
                .orderDesc(ExpressHistoryDao.Properties.SearchDate).build().list();
        historyAdapter = new ArrayAdapter<String>(this, R.layout.other_public_phone_list_item, historyNames);
        historyLv.setAdapter(historyAdapter);
        refreshHistory();
        // Registration lasts until onDestroy, so an event posted while the courier selection
        // screen is in front still reaches this activity behind it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(ExpressCompanySelectEvent event) {
        companyCode = event.companyCode;
        companyName = event.companyName;
        txtCompany.setText(companyName);
    }

    void clickCompany() {
        startActivity(new Intent(this, ExpressCompanySelectActivity_.class));
    }

    void clickQuery() {
        // Trimming means a waybill typed as " 1234 " is queried and stored as "1234", and an entry
        // of only spaces counts as blank.
        String expressCode = editExpressCode.getText().toString().trim();
        if (StringUtils.isBlank(companyCode)) {
            ToastUtil.show(this, "请选择快递公司！");
            return;
        }
        if (StringUtils.isBlank(expressCode)) {
            ToastUtil.show(this, "请输入快递单号！");
            return;
        }
        saveHistory(expressCode);
        linkToWebBrowser(companyName, String.format(QUERY_URL, companyCode, expressCode));
    }

    void clickHistory(int position) {
        // position comes from the list view and is valid for histories, because historyNames is
        // built from histories in the same order.
        ExpressHistory history = histories.get(position);
        companyCode = history.getCompanyCode();
        companyName = history.getCompanyName();
        txtCompany.setText(companyName);
        editExpressCode.setText(history.getExpressCode());
        clickQuery();
    }

    /**
     * A query already in the history only gets its search date renewed and moves to the top.
     */
    private void saveHistory(String expressCode) {
        ExpressHistory history = null;
        for (ExpressHistory item : histories) {
            // A match needs both the courier code and the waybill number. StringUtils.equals
            // treats two nulls as equal and does not throw on null.
            if (StringUtils.equals(item.getCompanyCode(), companyCode) && StringUtils.equals(item.getExpressCode(), expressCode)) {
                history = item;
                break;
            }
        }
        if (history == null) {
            history = new ExpressHistory(null, companyCode, companyName, expressCode, new Date());
            app.getDaoManager().getExpressHistoryDao().insert(history);
        } else {
            history.setSearchDate(new Date());
            app.getDaoManager().getExpressHistoryDao().update(history);
            // Removing the entry and re-adding it at index 0 moves it to the top: with histories
            // [A, B, C], querying B again leaves [B, A, C].
            histories.remove(history);
        }
        histories.add(0, history);
        refreshHistory();
    }

    private void refreshHistory() {
        historyNames.clear();
        for (ExpressHistory item : histories) {
            historyNames.add(item.getCompanyName() + "  " + item.getExpressCode());
        }
        // The adapter reads historyNames directly, so the list view only redraws after this
        // notification.
        historyAdapter.notifyDataSetChanged();
    }
}
