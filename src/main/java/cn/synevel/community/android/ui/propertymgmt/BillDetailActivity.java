/*
 * Shows one utility bill fetched by id. On start it requests the bill detail and keeps the
 * response in a field, then fills meter readings, unit price, charge, pay status, a ranking
 * sentence and a year range, and draws a trend chart of community averages against the user's own
 * history. The bill type in the response decides the units, title and wording of the ranking text,
 * so it must be read before the views are filled. Two segment buttons switch between the usage
 * chart, built with the data, and a charge chart built on first tap. Two boolean extras decide
 * whether a pay action appears and what tapping it does.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.synevel.android.common.text.NumberFormatUtil;
import cn.synevel.android.common.text.SpannableUtil;
import cn.synevel.android.common.ui.ToastUtil;
import cn.synevel.community.android.R;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.ui.BaseActionBarActivity;
import cn.synevel.community.android.utils.OtherUtils;
import cn.synevel.community.dto.propertymgmt.BillDetailResponse;
import cn.synevel.community.dto.propertymgmt.PropertyBill;
import cn.synevel.community.dto.propertymgmt.Room;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.b.d;
import org.achartengine.c.e;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.StringUtils;

@EActivity(R.layout.propertymgmt_bill_detail_activity)
public class BillDetailActivity extends BaseActionBarActivity implements MenuItem.OnMenuItemClickListener {

    private static final String TAG = "BillDetailActivity";

    @ViewById(R.id.title_tv)
    TextView tvTitle;

    @ViewById(R.id.year_tv)
    TextView tvYear;

    @ViewById(R.id.charge_btn)
    Button btnCharge;
    @ViewById(R.id.usage_btn)
    Button btnUsage;

    @ViewById(R.id.prior_meter_tv)
    TextView tvPriorMeter;
    @ViewById(R.id.current_meter_tv)
    TextView tvCurrentMeter;

    @ViewById(R.id.prior_read_date_tv)
    TextView tvPriorReadDate;
    @ViewById(R.id.current_read_date_tv)
    TextView tvCurrentReadDate;

    @ViewById(R.id.usage_tv)
    TextView tvUsage;
    @ViewById(R.id.unit_price_tv)
    TextView tvUnitPrice;
    @ViewById(R.id.avg_usage_tv)
    TextView tvAvgUsage;

    @ViewById(R.id.charge_tv)
    TextView tvCharge;

    @ViewById(R.id.rank_tv)
    TextView tvRank;
    @ViewById(R.id.rank_desc_tv)
    TextView tvRankDesc;

    @ViewById(R.id.chart_layout)
    LinearLayout chartLayout;

    @ViewById(R.id.text_bill_state)
    TextView tvState;

    @ViewById(R.id.sv)
    ScrollView sv;

    /**
     * Bill id sent with the detail request in init.
     */
    @Extra("cn.synevel.community.android.extra.bill.id")
    int id;

    /**
     * Passed unchanged to the confirm screen when the pay action is tapped and allowed.
     */
    @Extra("cn.synevel.community.android.extra.room")
    Room room;

    /**
     * When true the pay menu item is kept and the pay status label stays visible; when false the
     * item is removed and the charge text is recoloured black after fillUI.
     */
    @Extra("cn.synevel.community.android.extra.billpay.true")
    boolean billPay;

    /**
     * Read only when the pay item is tapped: true opens the confirm screen, false shows a notice
     * instead.
     */
    @Extra("cn.synevel.community.android.extra.order.amount")
    boolean isTrue;

    /**
     * Taken from the response before fillUI runs; rendCurrentData compares it case-insensitively
     * with gas, water and electricity, and any other value leaves the title, average usage and
     * ranking text unset.
     */
    String type;

    /**
     * Set inside sendRequest and read later by the charge button handler to build the charge chart
     * from the same response.
     */
    BillDetailResponse detailResponse;

    Context mContext = this;

    private Menu mMenu;

    @Bean
    RemoteServiceProcessor<BillDetailResponse> businessProcessor;

    /**
     * Both chart views stay null until built: the usage chart in fillUI only when community
     * averages exist, the charge chart on the first charge tap.
     */
    View usageChartView;
    View chargeChartView;
    @ViewById(R.id.container)
    LinearLayout container;
    /**
     * Month numbers appended while chart series are built, one per community average;
     * configXyRender reads the first entry to label the x axis, so the series must be built before
     * the renderer is configured.
     */
    private List<Integer> months = new ArrayList<Integer>();

    @AfterViews
    void init() {
        // Listeners are attached before any data arrives; the charge handler reads detailResponse
        // only when tapped.
        initButton();
        this.businessProcessor.process(this, true, new DefaultRemoteService<BillDetailResponse>() {
            @Override
            public BillDetailResponse sendRequest() {
                // Stored in the field as well as returned so the charge button can later build its
                // chart from this response.
                detailResponse = RemoteClientFactory.pmRestClient().getBillDetail(id);
                return detailResponse;
            }

            @Override
            public void renderUi(BillDetailResponse result) {
                // The type must be set before fillUI because rendCurrentData branches on it for
                // units, title and ranking text.
                type = result.getPropertyBill().getType();

                fillUI(result);

                // Runs after fillUI, so when billPay is false the black colour replaces the status
                // colour fillUI gave the charge text.
                if (billPay) tvState.setVisibility(View.VISIBLE);
                else {
                    tvState.setVisibility(View.GONE);
                    tvCharge.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                tvCharge.setVisibility(View.VISIBLE);

                container.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.only_pay, menu);
        this.mMenu = menu;
        MenuItem itemContent = this.mMenu.findItem(R.id.action_pay);
        // The pay item survives only when billPay is set; otherwise it is removed from the
        // inflated menu so no pay action shows.
        if (billPay) {
            itemContent.setOnMenuItemClickListener(this);
        } else {
            this.mMenu.removeItem(itemContent.getItemId());
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Makes the two buttons act as a segmented switch: each tap marks its own button as selected,
     * unmarks the other and swaps which chart view is visible.
     */
    private void initButton() {
        btnUsage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnUsage.setBackgroundResource(R.drawable.segment_button_left_on);
                btnCharge.setBackgroundResource(R.drawable.segment_button_right);
                if (chargeChartView != null) {
                    chargeChartView.setVisibility(View.GONE);
                }
                // usageChartView is only created when community averages exist, so it is only
                // shown when that data was present.
                if (usageChartView != null) {
                    usageChartView.setVisibility(View.VISIBLE);
                }
            }
        });

        btnCharge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnCharge.setBackgroundResource(R.drawable.segment_button_left_on);
                btnUsage.setBackgroundResource(R.drawable.segment_button_right);

                // The charge chart is drawn once on the first tap and added to chartLayout; later
                // taps only show the stored view again, and nothing changes when the response has
                // no community averages.
                if (detailResponse.getCommunityAvgs() != null) {
                    if (chargeChartView == null) {
                        chargeChartView = drawChargeChart(detailResponse);
                        chartLayout.addView(chargeChartView);
                    } else {
                        chargeChartView.setVisibility(View.VISIBLE);
                    }
                    usageChartView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the text fields, colours charge and status by pay status, adds the usage chart, and
     * only then reveals the scroll view so the page appears filled.
     */
    void fillUI(BillDetailResponse detail) {
        rendCurrentData(detail);

        if (StringUtils.equalsIgnoreCase(detail.getPropertyBill().getPayStatus(), "paid")) {
            // The charge is an integer divided by 100.0 before formatting to two places, e.g.
            // 12345 becomes 123.45 and is shown after the yuan sign.
            tvCharge.setText("¥ " + NumberFormatUtil.format2(detail.getPropertyBill().getBillCharge().intValue() / 100.0, 2));
            tvState.setTextColor(getResources().getColor(R.color.c5));
            tvState.setText("已缴");
            tvCharge.setTextColor(getResources().getColor(R.color.c5));
        } else if (StringUtils.equalsIgnoreCase(detail.getPropertyBill().getPayStatus(), "unpaid")) {
            tvCharge.setText("¥ " + NumberFormatUtil.format2(detail.getPropertyBill().getBillCharge().intValue() / 100.0, 2));
            tvState.setTextColor(getResources().getColor(R.color.orange));
            tvState.setText("待缴");
            tvCharge.setTextColor(getResources().getColor(R.color.orange));
        } else if (StringUtils.equalsIgnoreCase(detail.getPropertyBill().getPayStatus(), "processing")) {
            tvCharge.setText("¥ " + NumberFormatUtil.format2(detail.getPropertyBill().getBillCharge().intValue() / 100.0, 2));
            tvState.setTextColor(getResources().getColor(R.color.c5));
            tvCharge.setTextColor(getResources().getColor(R.color.c5));
            tvState.setText("处理中");
        } else {
            // A pay status other than paid, unpaid or processing only logs an error and leaves the
            // charge text and status label as they were.
            Log.e(TAG, "参数错误");
        }

        // Drawing the usage chart here also fills months, which its renderer then uses for the
        // axis labels.
        if (detail.getCommunityAvgs() != null) {
            usageChartView = drawUsageChart(detail);
            chartLayout.addView(usageChartView);
        }
        sv.setVisibility(View.VISIBLE);
    }

    /**
     * Fills readings, dates, usage, price, title, average usage, rank, ranking sentence and year
     * label from the bill and response, choosing units and wording by the current type.
     */
    private void rendCurrentData(BillDetailResponse detail) {
        PropertyBill p = detail.getPropertyBill();

        // A missing reading or date sets empty text; readings are shown with one decimal place.
        if (p.getPriorMeterReading() != null) {// 上个月读数
            tvPriorMeter.setText(NumberFormatUtil.format2(p.getPriorMeterReading().floatValue(), 1));
        } else {
            tvPriorMeter.setText("");
        }
        if (p.getCurrentMeterReading() != null) {// 当月读数
            tvCurrentMeter.setText(NumberFormatUtil.format2(p.getCurrentMeterReading().floatValue(), 1));
        } else {
            tvCurrentMeter.setText("");
        }

        if (p.getPriorReadDate() != null) {// 上月读数日期
            tvPriorReadDate.setText(DateFormatUtils.format(p.getPriorReadDate(), "yyyy-MM-dd"));
        } else {
            tvPriorReadDate.setText("");
        }

        if (p.getCurrentReadDate() != null) {// 当月读数日期
            tvCurrentReadDate.setText(DateFormatUtils.format(p.getCurrentReadDate(), "yyyy-MM-dd"));
        } else {
            tvCurrentReadDate.setText("");
        }


        tvUsage.setText(OtherUtils.formatBillUsage(p));//用量
        tvUnitPrice.setText("¥ " + p.getUnitPriceYuan());//单价

        // Gas and water both use the cubic metre unit and electricity uses 度; a missing month
        // average shows zero in that unit.
        if (StringUtils.equalsIgnoreCase(type, "gas")) {
            tvTitle.setText(DateFormatUtils.format(p.getBillDate(), "yyyy年MM月" + OtherUtils.typeName(type)));
            if (isNotNull(detail.getCurrentMonthAvgUsage())) {
                tvAvgUsage.setText(NumberFormatUtil.format2(detail.getCurrentMonthAvgUsage().floatValue(), 1) + "m³");
            } else {
                tvAvgUsage.setText("0m³");
            }
        } else if (StringUtils.equalsIgnoreCase(type, "water")) {
            tvTitle.setText(DateFormatUtils.format(p.getBillDate(), "yyyy年MM月" + OtherUtils.typeName(type)));
            if (isNotNull(detail.getCurrentMonthAvgUsage())) {
                tvAvgUsage.setText(NumberFormatUtil.format2(detail.getCurrentMonthAvgUsage().floatValue(), 1) + "m³");
            } else {
                tvAvgUsage.setText("0m³");
            }
        } else if (StringUtils.equalsIgnoreCase(type, "electricity")) {
            if (detail.getCurrentMonthAvgUsage() != null) {
                tvAvgUsage.setText(NumberFormatUtil.format2(detail.getCurrentMonthAvgUsage().floatValue(), 1) + "度");
            } else {
                tvAvgUsage.setText("0度");
            }

            tvTitle.setText(DateFormatUtils.format(p.getBillDate(), "yyyy年MM月" + OtherUtils.typeName(type)));
        }


        tvRank.setText(String.valueOf(detail.getRank()));
        // The ranking sentence needs community averages, the user's usage and the month average;
        // if any is null the description becomes a single space.
        if (isNotNull(detail.getCommunityAvgs())
                && (isNotNull(p.getUsage())) && isNotNull(detail.getCurrentMonthAvgUsage())) {
            if (StringUtils.equalsIgnoreCase(type, "gas")) {
                String str1 = "";
                // Both values are boxed Floats, so the equality test unboxes one side to compare
                // the numbers rather than the references.
                if (detail.getCurrentMonthAvgUsage() > p.getUsage())
                    str1 = "低于小区平均用量哦！";
                else if (detail.getCurrentMonthAvgUsage().floatValue() == p.getUsage())
                    str1 = "等于小区平均用量哦！";
                else
                    str1 = "高于小区平均用量哦！";
                String content = "";
                // At 50 or above the sentence states the rank percent of households the user
                // exceeds; below 50 it states 100 minus the rank percent, e.g. rank 30 reads lower
                // than 70%.
                if (detail.getRankPercent() >= 50) {
                    StringBuilder sb = new StringBuilder("我的用气量高于小区"
                            + detail.getRankPercent() + "%的住户，");
                    // 但 (but) is added when the comparison with the average runs against the rank
                    // wording, e.g. a high rank while the month average is still above the user's
                    // usage.
                    if (detail.getCurrentMonthAvgUsage() > p.getUsage())
                        sb.append("但");
                    int pos = sb.indexOf("%");
                    content = sb.toString() + str1;
                    // Nine is the length of the fixed prefix before the number, so the styled
                    // range runs from the first digit through the % sign, e.g. rank 65 styles the
                    // text 65%.
                    CharSequence ssb = SpannableUtil.styleRange(content, 9, pos + 1, getResources().getColor(R.color.bill_line2), 16);
                    tvRankDesc.setText(ssb);
                } else {
                    StringBuilder sb = new StringBuilder("我的用气量低于小区"
                            + (100 - detail.getRankPercent()) + "%的住户，");
                    if (detail.getCurrentMonthAvgUsage() < p.getUsage())
                        sb.append("但");
                    int pos = sb.indexOf("%");
                    content = sb.toString() + str1;
                    CharSequence ssb = SpannableUtil.styleRange(content, 9, pos + 1, getResources().getColor(R.color.bill_line2), 16);
                    tvRankDesc.setText(ssb);
                }
            } else if (StringUtils.equalsIgnoreCase(type, "water")) {
                String str1 = "";
                if (detail.getCurrentMonthAvgUsage() > p.getUsage())
                    str1 = "低于小区平均用量哦！";
                else if (detail.getCurrentMonthAvgUsage().floatValue() == p.getUsage())
                    str1 = "等于小区平均用量哦！";
                else
                    str1 = "高于小区平均用量哦！";
                String content = "";
                // Water has four bands: 90 and above and below 10 use fixed sentences without the
                // comparison with the average, while 50 to 89 and 10 to 49 follow the same pattern
                // as gas.
                if (detail.getRankPercent() >= 90) {
                    content = "我不会是鱼吧，用水量超过" + detail.getRankPercent() + "%的住户！";
                    int pos = content.indexOf("%");
                    // Twelve is the number of characters before the percentage here, so the styled
                    // range covers the number and its % sign.
                    CharSequence ssb = SpannableUtil.styleRange(content, 12, pos + 1, getResources().getColor(R.color.bill_line2), 16);
                    tvRankDesc.setText(ssb);
                } else if (detail.getRankPercent() >= 50) {
                    StringBuilder sb = new StringBuilder("我的用水量高于小区" + detail.getRankPercent() + "%的住户，");
                    if (detail.getCurrentMonthAvgUsage() > p.getUsage())
                        sb.append("但");
                    int pos = sb.indexOf("%");
                    content = sb.toString() + str1;
                    CharSequence ssb = SpannableUtil.styleRange(content, 9, pos + 1, getResources().getColor(R.color.bill_line2), 16);
                    tvRankDesc.setText(ssb);
                } else if (detail.getRankPercent() >= 10) {
                    StringBuilder sb = new StringBuilder("我的用水量低于小区" + (100 - detail.getRankPercent()) + "%的住户，");
                    if (detail.getCurrentMonthAvgUsage() < p.getUsage())
                        sb.append("但");
                    int pos = sb.indexOf("%");
                    content = sb.toString() + str1;
                    CharSequence ssb = SpannableUtil.styleRange(content, 9, pos + 1, getResources().getColor(R.color.bill_line2), 16);
                    tvRankDesc.setText(ssb);
                } else {
                    content = "关心地球！环保生活！用水量低于小区" + (100 - detail.getRankPercent()) + "%的住户！";
                    int pos = content.indexOf("%");
                    // Seventeen is the prefix length of this sentence; e.g. rank 5 shows and
                    // styles 95%.
                    CharSequence ssb = SpannableUtil.styleRange(content, 17, pos + 1, getResources().getColor(R.color.bill_line2), 16);
                    tvRankDesc.setText(ssb);
                }
            } else if (StringUtils.equalsIgnoreCase(type, "electricity")) {
                String str1 = "";
                if (detail.getCurrentMonthAvgUsage() > p.getUsage())
                    str1 = "低于小区平均用量哦！";
                else if (detail.getCurrentMonthAvgUsage().floatValue() == p.getUsage())
                    str1 = "等于小区平均用量哦！";
                else
                    str1 = "高于小区平均用量哦！";
                String content = "";
                if (detail.getRankPercent() >= 50) {
                    StringBuilder sb = new StringBuilder("我的用电量高于小区" + detail.getRankPercent()
                            + "%的住户，");
                    if (detail.getCurrentMonthAvgUsage() > p.getUsage())
                        sb.append("但");
                    int pos = sb.indexOf("%");
                    content = sb.toString() + str1;
                    CharSequence ssb = SpannableUtil.styleRange(content, 9, pos + 1, getResources().getColor(R.color.bill_line2), 16);
                    tvRankDesc.setText(ssb);
                } else {
                    StringBuilder sb = new StringBuilder("我的用电量低于小区" + (100 - detail.getRankPercent())
                            + "%的住户，");
                    if (detail.getCurrentMonthAvgUsage() < p.getUsage())
                        sb.append("但");
                    int pos = sb.indexOf("%");
                    content = sb.toString() + str1;
                    CharSequence ssb = SpannableUtil.styleRange(content, 9, pos + 1, getResources().getColor(R.color.bill_line2), 16);
                    tvRankDesc.setText(ssb);
                }
            }
        } else {
            tvRankDesc.setText(" ");
        }

        // 年份范围取自小区平均数据的首尾月份
        if (isNotNull(detail.getCommunityAvgs()) && !detail.getCommunityAvgs().isEmpty()) {
            // Bill months start with a four-digit year; with 201409 as the last entry and 201508
            // as the first the label reads 2014-2015, and a single year shows alone when both
            // match.
            String year = StringUtils.substring(detail.getCommunityAvgs().get(
                    detail.getCommunityAvgs().size() - 1).getBillMonth(), 0, 4);
            String year2 = StringUtils.substring(detail.getCommunityAvgs().get(0)
                    .getBillMonth(), 0, 4);
            if (StringUtils.equals(year, year2)) {
                tvYear.setText( year);
            } else
                tvYear.setText(year + "-" + year2);
        }
    }

    /**
     * Walks the community averages from the last element to the first, so the last plots at x 0
     * and index 0 at size - 1, then plots the user history the same way; the minimum and maximum
     * with their x positions carry over from the first loop into the second, so the final bounds
     * span both lines.
     */
    private View drawUsageChart(BillDetailResponse detail) {
        org.achartengine.b.c_2 dataSet = new org.achartengine.b.c_2();

        // 1000000 starts the minimum above expected values so the first non-null value replaces
        // it, while the maximum starts at 0.
        float minUsage = 1000000;
        float maxUsage = 0;
        float minMonth = 0;
        float maxMonth = 0;
        //小区平均
        d series = new d("小区平均");
        // 设置最大最小值
        for (int i = detail.getCommunityAvgs().size() - 1; i >= 0; i--) {
            if (isNotNull(detail.getCommunityAvgs().get(i).getUsage())) {
                if (minUsage > detail.getCommunityAvgs().get(i).getUsage()) {
                    minUsage = detail.getCommunityAvgs().get(i).getUsage();
                    // With 12 averages, index 11 gives x 0 and index 0 gives x 11.
                    minMonth = detail.getCommunityAvgs().size() - i - 1;
                }
                if (maxUsage < detail.getCommunityAvgs().get(i).getUsage()) {
                    maxUsage = detail.getCommunityAvgs().get(i).getUsage();
                    maxMonth = detail.getCommunityAvgs().size() - i - 1;
                }
                series.a(detail.getCommunityAvgs().size() - i - 1,
                        detail.getCommunityAvgs().get(i).getUsage().floatValue());
                // The month is the text after the four-digit year, e.g. 201409 gives 9;
                // NumberUtils.toInt returns 0 for text it cannot parse.
                months.add(org.apache.commons.lang3.math.NumberUtils.toInt(StringUtils.substring(detail.getCommunityAvgs().get(i).getBillMonth(), 4)));
            } else {
                // A missing value resets the minimum tracking to zero and plots the point as 0, so
                // the axis range then starts at 0.
                minUsage = 0;
                minMonth = 0;
                series.a(detail.getCommunityAvgs().size() - i - 1, 0.0);
                months.add(org.apache.commons.lang3.math.NumberUtils.toInt(StringUtils.substring(detail.getCommunityAvgs().get(i).getBillMonth(), 4)));
            }
        }

        // After all points, the minimum is passed again with its value formatted to one decimal,
        // and the maximum only when it sits at a different x position, so a flat line gets one
        // such call.
        series.a(NumberFormatUtil.format2(minUsage, 1), minMonth, minUsage);
        if (minMonth != maxMonth) {
            series.a(NumberFormatUtil.format2(maxUsage, 1), maxMonth, maxUsage);
        }
        dataSet.a(series);

        //我的用量
        d series1 = new d("我的用量");

        // A null user value resets minimum, maximum and both positions to zero, which also drops
        // any range built from the community loop.
        for (int i = detail.getUserHistory().size() - 1; i >= 0; i--) {
            if (isNotNull(detail.getUserHistory().get(i).getUsage())) {
                if (minUsage > detail.getUserHistory().get(i).getUsage()) {
                    minUsage = detail.getUserHistory().get(i).getUsage();
                    // The x position is the one the point is plotted at below.
                    minMonth = detail.getUserHistory().size() - i - 1;
                }
                if (maxUsage < detail.getUserHistory().get(i).getUsage()) {
                    maxUsage = detail.getUserHistory().get(i).getUsage();
                    maxMonth = detail.getUserHistory().size() - i - 1;
                }
                series1.a(detail.getUserHistory().size() - i - 1,
                        detail.getUserHistory().get(i).getUsage().floatValue());
            } else {
                minUsage = 0;
                minMonth = 0;
                maxUsage = 0;
                maxMonth = 0;
                series1.a(detail.getUserHistory().size() - i - 1, 0.0);
            }
        }
        series1.a(NumberFormatUtil.format2(minUsage, 1), minMonth, minUsage);
        if (minMonth != maxMonth) {
            series1.a(NumberFormatUtil.format2(maxUsage, 1), maxMonth, maxUsage);
        }
        dataSet.a(series1);

        // Configuration of the chart
        org.achartengine.c.d multiRenderer = configXyRender();

        multiRenderer.c("");
        multiRenderer.a("用量走势图");
        // With a minimum of 50 and a maximum of 200 the values passed are 40.0 and 220.0, leaving
        // margin below and above the lines.
        multiRenderer.c(minUsage * 0.8);
        multiRenderer.d(maxUsage * 1.1);
        multiRenderer.o(0);

        org.achartengine.b_2 mChartView = org.achartengine.a_2.a(this, dataSet, multiRenderer);
        mChartView.setBackgroundColor(Color.WHITE);
        return mChartView;
    }

    /**
     * Mirrors drawUsageChart over charge values; here a null community charge also resets the
     * maximum, and months are appended again, so the first entry the renderer reads stays the one
     * added by the usage chart.
     */
    final View drawChargeChart(BillDetailResponse detail) {
        org.achartengine.b.c_2 dataSet = new org.achartengine.b.c_2();
        float minUsage = 1000000;
        float maxUsage = 0;
        float minMonth = 0;
        float maxMonth = 0;
        //小区平均
        d series = new d("小区平均");
        // 设置最大最小值
        for (int i = detail.getCommunityAvgs().size() - 1; i >= 0; i--) {
            if (detail.getCommunityAvgs().get(i).getCharge() != null) {
                if (minUsage > detail.getCommunityAvgs().get(i).getCharge()) {
                    minUsage = detail.getCommunityAvgs().get(i).getCharge();
                    minMonth = detail.getCommunityAvgs().size() - i - 1;
                }
                if (maxUsage < detail.getCommunityAvgs().get(i).getCharge()) {
                    maxUsage = detail.getCommunityAvgs().get(i).getCharge();
                    maxMonth = detail.getCommunityAvgs().size() - i - 1;
                }
                series.a(detail.getCommunityAvgs().size() - i - 1,
                        detail.getCommunityAvgs().get(i).getCharge().floatValue());
                months.add(org.apache.commons.lang3.math.NumberUtils.toInt(StringUtils.substring(detail.getCommunityAvgs().get(i).getBillMonth(), 4)));
            } else {
                minUsage = 0;
                minMonth = 0;
                maxUsage = 0;
                maxMonth = 0;
                series.a(detail.getCommunityAvgs().size() - i - 1, 0.0);
                months.add(org.apache.commons.lang3.math.NumberUtils.toInt(StringUtils.substring(detail.getCommunityAvgs().get(i).getBillMonth(), 4)));
            }
        }
        series.a(NumberFormatUtil.format2(minUsage, 1), minMonth, minUsage);
        if (minMonth != maxMonth) {
            series.a(NumberFormatUtil.format2(maxUsage, 1), maxMonth, maxUsage);
        }
        dataSet.a(series);

        //我的金额
        d series1 = new d("我的金额");

        for (int i = detail.getUserHistory().size() - 1; i >= 0; i--) {
            if (isNotNull(detail.getUserHistory().get(i).getCharge())) {
                if (minUsage > detail.getUserHistory().get(i).getCharge()) {
                    minUsage = detail.getUserHistory().get(i).getCharge();
                    minMonth = detail.getUserHistory().size() - i - 1;
                }
                if (maxUsage < detail.getUserHistory().get(i).getCharge()) {
                    maxUsage = detail.getUserHistory().get(i).getCharge();
                    maxMonth = detail.getUserHistory().size() - i - 1;
                }
                series1.a(detail.getUserHistory().size() - i - 1,
                        detail.getUserHistory().get(i).getCharge().floatValue());
            } else {
                minUsage = 0;
                minMonth = 0;
                maxUsage = 0;
                maxMonth = 0;
                series1.a(detail.getUserHistory().size() - i - 1, 0.0);
            }
        }
        series1.a(NumberFormatUtil.format2(minUsage, 1), minMonth, minUsage);
        if (minMonth != maxMonth) {
            series1.a(NumberFormatUtil.format2(maxUsage, 1), maxMonth, maxUsage);
        }
        dataSet.a(series1);

        // Configuration of the chart
        org.achartengine.c.d multiRenderer = configXyRender();
        multiRenderer.c("");
        multiRenderer.a("金额走势图");
        // The lower bound scales by 0.9 here rather than 0.8, e.g. a minimum of 30 gives 27.0.
        multiRenderer.c(minUsage * 0.9);
        multiRenderer.d(maxUsage * 1.1);

        org.achartengine.b_2 mChartView = org.achartengine.a_2.a(this, dataSet, multiRenderer);
        mChartView.setBackgroundColor(Color.WHITE);
        return mChartView;
    }

    private boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Builds a fresh renderer for each chart with the shared layout settings and two line
     * renderers, added average first and user second, matching the order the series are added to
     * the data set.
     */
    private org.achartengine.c.d configXyRender() {

        org.achartengine.c.d multiRenderer = new org.achartengine.c.d();
        multiRenderer
                .a(org.achartengine.c.d.a_2.HORIZONTAL);
        multiRenderer.b("月份");
        multiRenderer.e(25.0F);
        multiRenderer.a(30.0F);
        multiRenderer.b(25.0F);
        multiRenderer.c(20.0F);
        multiRenderer.f(10.0F);
        multiRenderer.o(0);
        multiRenderer.a(0.0);
        multiRenderer.b(11.0);
        multiRenderer.c(false);

        // x轴标签：从第一个月份起连续12个月
        for (int i = 0; i < 12 && !months.isEmpty(); i++) {
            // Each of 12 positions counts on from the first month and wraps after 12, e.g. a first
            // month of 9 gives 9, 10, 11, 12, 1 through 8; an empty list sets no labels.
            multiRenderer.a(i, String.valueOf((i + months.get(0) - 1) % 12 + 1));
        }

        multiRenderer.m(0);

        // 折线与图的边框
        multiRenderer.a(new int[]{20, 0, 30, 50});

        multiRenderer.p(Color.WHITE);
        multiRenderer.b(false, false);
        multiRenderer.a(false, false);
        multiRenderer.a(Paint.Align.LEFT);

        e avgRenderer = new e();
        avgRenderer.a(this.getResources().getColor(R.color.bill_line1));
        avgRenderer.a(org.achartengine.a.d.CIRCLE);
        avgRenderer.a(true);
        avgRenderer.b(false);
        avgRenderer.a(2.0F);
        // One format is shared by both line renderers; #.# shows at most one decimal, e.g. 12.34
        // as 12.3 and 12.0 as 12.
        DecimalFormat format = new DecimalFormat("#.#");
        avgRenderer.a(format);

        multiRenderer.a(avgRenderer);

        avgRenderer.b(25.0F);
        avgRenderer.b(this.getResources().getColor(R.color.normal));
        avgRenderer.a(Paint.Align.RIGHT);

        e myUsage = new e();

        myUsage.a(this.getResources().getColor(R.color.bill_line2));
        myUsage.a(org.achartengine.a.d.CIRCLE);
        myUsage.a(true);
        myUsage.b(false);
        myUsage.a(format);
        myUsage.a(2.0F);
        myUsage.b(this.getResources().getColor(R.color.normal));
        myUsage.b(25.0F);
        myUsage.a(Paint.Align.RIGHT);

        multiRenderer.a(myUsage);

        return multiRenderer;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only isTrue decides here; the item itself exists only when billPay was set in
        // onCreateOptionsMenu.
        if (isTrue) {
            Intent i = new Intent(this, BillConfirmActivity_.class);
            i.putExtra("cn.synevel.community.android.extra.room", room);
            startActivity(i);
        } else {
            ToastUtil.show(this, "您没有账单需要交纳！");
        }

        // Returning false lets the menu's usual handling, such as onOptionsItemSelected, run as
        // well.
        return false;
    }
}
