/*
 * Event carrying a chosen courier company's name and code, both set directly.
 */
package cn.synevel.community.android.core.eventbus;

public class ExpressCompanySelectEvent {
    public String companyName;
    public String companyCode;
}
