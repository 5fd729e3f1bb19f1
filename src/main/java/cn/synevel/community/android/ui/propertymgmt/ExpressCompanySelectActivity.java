/*
 * Shows a two-pane picker of express delivery companies: a left list of category keys and a right
 * list of company names for the chosen key. Each category maps to one string of "code,name"
 * entries. Picking a category splits that string into the right-hand list, and picking a company
 * posts an ExpressCompanySelectEvent with its code and name on the default EventBus, then closes
 * the screen. init() must run after catLv and comLv are bound, because it sets their adapters and
 * makes the first selection.
 */
package cn.synevel.community.android.ui.propertymgmt;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.synevel.community.android.R;
import cn.synevel.community.android.core.eventbus.ExpressCompanySelectEvent;
import cn.synevel.community.android.ui.BaseActionBarActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ExpressCompanySelectActivity extends BaseActionBarActivity {

    /**
     * Static lookup shared by every instance and only read after the static block fills it. Each
     * key must also appear in cats, or selectCat would split a null string.
     */
    private static Map<String, String> map = new HashMap<String, String>();

    static {
        map.put("常用快递", "ems,EMS;shentong,申通快递;shunfeng,顺丰速运;yuantong,圆通速递;yunda,韵达快运;zhongtong,中通速递;"
                + "huitongkuaidi,汇通快运;tiantian,天天快递;zhaijisong,宅急送;youzhengguonei,中国邮政;debangwuliu,德邦物流;quanfengkuaidi,全峰快递");
        map.put("A", "aae,AAE-中国;anjie,安捷快递;anxindakuaixi,安信达");
        map.put("B", "bht,BHT国际快递;baifudongfang,百福东方;biaojikuaidi,彪记快递");
        map.put("C", "changyuwuliu,长宇物流;lijisong,成都立即送");
        map.put("D", "dhl,DHL;dsukuaidi,D速物流;debangwuliu,德邦物流;datianwuliu,大田物流;dpex,DPEX;disifang,递四方");
        map.put("E", "ems,EMS");
        map.put("F", "fedex,FedEx - 国际;feikangda,飞康达;feikuaida,飞快达;fenghuangkuaidi,凤凰快递");
        map.put("G", "ganzhongnengda,港中能达物流;gongsuda,共速达;guangdongyouzhengwuliu,广东邮政物流;guotongkuaidi,国通快递");
        map.put("H", "haihongwangsong,海红;huitongkuaidi,汇通快运;hengluwuliu,恒路物流;haiwaihuanqiu,海外环球;huaxialongwuliu,华夏龙");
        map.put("J", "jjwl,佳吉物流;jialidatong,嘉里大通;jiayiwuliu,佳怡物流;jinguangsudikuaijian,京广速递;jindawuliu,金大物流;jykd,晋越快递;jixianda,急先达;jymwl,加运美");
        map.put("K", "kuaijiesudi,快捷速递");
        map.put("L", "lianb,联邦快递;longbanwuliu,龙邦速递;lijisong,立即送;lejiedi,乐捷递;lianhaowuliu,联昊通");
        map.put("M", "minghangkuaidi,民航快递;meiguokuaidi,美国快递;menduimen,门对门");
        map.put("O", "ocs,OCS");
        map.put("P", "peisihuoyunkuaidi,配思货运");
        map.put("Q", "quanfengkuaidi,全峰快递;quanyikuaidi,全一快递;quanchenkuaidi,全晨快递;quanjitong,全际通;quanritongkuaidi,全日通");
        map.put("R", "rufengda,如风达");
        map.put("S", "shentong,申通快递;shunfeng,顺丰速运;sue,速尔快递;shenghuiwuliu,盛辉物流;shengfeng,盛丰物流;santaisudi,三态速递;saiaodi,赛澳递");
        map.put("T", "tnt,TNT;tiantian,天天快递;tiandihuayu,天地华宇");
        map.put("U", "ups,UPS");
        map.put("W", "wanjiawuliu,万家物流;wxwl,万象物流;wenjiesudi,文捷航空速递;wuyuan,伍圆");
        map.put("X", "xinbangwuliu,新邦物流;xinfengwuliu,信丰物流");
        map.put("Y", "yuantong,圆通速递;yunda,韵达快运;yuanchengwuliu,远成物流;yafengsudi,亚风速递;yuanweifeng,源伟丰;"
                + "youshuwuliu,优速快递;yuanzhijiecheng,元智捷诚;yuefengwuliu,越丰物流;yad,源安达;yinjiesudi,"
                + "银捷速递;yuntongkuaidi,运通快递;yibangwuliu,一邦速递");
        map.put("Z", "zhaijisong,宅急送;coe,中国东方（COE）;youzhengguonei,中国邮政;zhongtong,中通速递;zhongtiekuaiyun,中铁快运;"
                + "zhongyouwuliu,中邮物流;zhimakaimen,芝麻开门;zhongxinda,忠信达");
    }

    ListView catLv;
    ListView comLv;
    private String[] cats;
    /**
     * Raw "code,name" entries of the selected category, kept in the same order as companys so a
     * row position indexes both.
     */
    private String[] currentCompany;
    /**
     * Starts at -1 so the first selectCat(0) is not skipped by the same-position check.
     */
    private int currentCatPosition = -1;
    private BgColorArrayAdapter<String> catAdapter;
    private ArrayAdapter<String> comAdpater;
    /**
     * Backing list for comAdpater: it is cleared and refilled in place, so the adapter keeps its
     * reference.
     */
    private List<String> companys = new ArrayList<String>();

    void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Order sets both the left list's rows and the index that selectCat receives; every entry
        // is a key in map.
        cats = new String[]{"常用快递", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "O", "P", "Q", "R", "S",
                "T", "U", "W", "X", "Y", "Z"};
        catAdapter = new BgColorArrayAdapter<String>(this, R.layout.other_public_phone_cat_list_item, cats);
        catLv.setAdapter(catAdapter);

        comAdpater = new ArrayAdapter<String>(this, R.layout.other_public_phone_list_item, companys);
        comLv.setAdapter(comAdpater);

        // Shows the first category when the screen opens.
        selectCat(0);
    }

    void selectCat(int currentCatPosition) {
        // Tapping the category that is already selected does nothing, which keeps the list and the
        // highlight as they are.
        if (this.currentCatPosition == currentCatPosition) return;
        this.currentCatPosition = currentCatPosition;
        String string = map.get(cats[currentCatPosition]);
        companys.clear();

        // entries are "code,name" pairs separated by ';'
        currentCompany = string.split(";");
        for (String s : currentCompany) {
            // Keeps only the display name: the entry "aae,AAE-中国" becomes "AAE-中国". Selecting
            // position 1 ("A") therefore yields three rows.
            companys.add(StringUtils.substringAfter(s, ","));
        }

        comAdpater.notifyDataSetChanged();
        // The category list is redrawn as well so BgColorArrayAdapter moves the highlight to the
        // new position.
        catAdapter.notifyDataSetChanged();
    }

    void selectCompany(int position) {
        Intent intent = new Intent(this, ExpressActivity_.class);
        // Row position indexes currentCompany, which lines up with the displayed names because
        // both come from the same split.
        String tel = currentCompany[position];

        ExpressCompanySelectEvent event = new ExpressCompanySelectEvent();
        // Text before the first comma is the code and the text after it is the name, so
        // "shunfeng,顺丰速运" gives code "shunfeng".
        event.companyCode = StringUtils.substringBefore(tel, ",");
        event.companyName = StringUtils.substringAfter(tel, ",");
        EventBus.getDefault().post(event);

        // Closes this screen right after posting, so whoever subscribed gets the choice once the
        // picker is gone.
        finish();
    }

    /**
     * Colours each category row by comparing its position with the outer currentCatPosition: the
     * selected row gets c0 and all others c6.
     */
    private class BgColorArrayAdapter<T> extends ArrayAdapter<T> {

        public BgColorArrayAdapter(Context context, int resource, T[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are re-coloured each time, because a reused view may still hold the
            // other colour.
            convertView = super.getView(position, convertView, parent);
            if (currentCatPosition == position) {
                convertView.setBackgroundColor(getResources().getColor(R.color.c0));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.c6));
            }
            return convertView;
        }
    }
}
