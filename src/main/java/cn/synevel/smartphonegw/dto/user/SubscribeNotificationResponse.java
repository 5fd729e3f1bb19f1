/*
 * Carries the notifications returned to a user in one reply, grouped into brand, plaza and
 * interest-activity subscription lists plus system notifications, together with a lastTime
 * timestamp. The four lists start as empty ArrayLists, so a reader that never calls a setter gets
 * empty lists rather than null, while lastTime starts as null. The class holds no logic beyond
 * getters, setters and toString.
 */
package cn.synevel.smartphonegw.dto.user;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubscribeNotificationResponse {
    /**
     * Each setter stores the given list reference itself, so later changes made through that list
     * show up here too, and passing null replaces the empty default with null.
     */
    private List<SubscribeNotificationOfBrand> subscribeNotificationOfBrands = new ArrayList<SubscribeNotificationOfBrand>();
    private List<SubscribeNotificationOfPlaza> subscribeNotificationOfPlazas = new ArrayList<SubscribeNotificationOfPlaza>();
    private List<SubscribeNotificationOfInterestActivity> subscribeNotificationOfInterestActivities = new ArrayList<SubscribeNotificationOfInterestActivity>();
    /**
     * Unlike its neighbours this field has no private modifier, so classes in the same package can
     * read or assign it directly as well as through the accessors.
     */
    List<SystemNotification> systemNotifications = new ArrayList<SystemNotification>();
    /**
     * Stays null until setLastTime is called, and toString then prints lastTime=null.
     */
    private Date lastTime;

    public List<SubscribeNotificationOfBrand> getSubscribeNotificationOfBrands() {
        return subscribeNotificationOfBrands;
    }

    public List<SubscribeNotificationOfPlaza> getSubscribeNotificationOfPlazas() {
        return subscribeNotificationOfPlazas;
    }

    public List<SubscribeNotificationOfInterestActivity> getSubscribeNotificationOfInterestActivities() {
        return subscribeNotificationOfInterestActivities;
    }

    public void setSubscribeNotificationOfBrands(List<SubscribeNotificationOfBrand> subscribeNotificationOfBrands) {
        this.subscribeNotificationOfBrands = subscribeNotificationOfBrands;
    }

    public void setSubscribeNotificationOfPlazas(List<SubscribeNotificationOfPlaza> subscribeNotificationOfPlazas) {
        this.subscribeNotificationOfPlazas = subscribeNotificationOfPlazas;
    }

    public void setSubscribeNotificationOfInterestActivities(List<SubscribeNotificationOfInterestActivity> subscribeNotificationOfInterestActivities) {
        this.subscribeNotificationOfInterestActivities = subscribeNotificationOfInterestActivities;
    }

    public List<SystemNotification> getSystemNotifications() {
        return systemNotifications;
    }

    public Date getLastTime() {
        return lastTime;
    }

    public void setSystemNotifications(List<SystemNotification> systemNotifications) {
        this.systemNotifications = systemNotifications;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public String toString() {
        return "SubscribeNotificationResponse [subscribeNotificationOfBrands=" + subscribeNotificationOfBrands + ", subscribeNotificationOfPlazas=" + subscribeNotificationOfPlazas + ", subscribeNotificationOfInterestActivities=" + subscribeNotificationOfInterestActivities + ", systemNotifications=" + systemNotifications + ", lastTime=" + lastTime + "]";
    }
}
