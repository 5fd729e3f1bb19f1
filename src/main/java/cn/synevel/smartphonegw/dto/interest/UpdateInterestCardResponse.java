/*
 * Pairs a list of interest cards with an update time and offers nothing beyond plain accessors and
 * toString.
 */
package cn.synevel.smartphonegw.dto.interest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpdateInterestCardResponse {

    /**
     * Starts empty, so a response with no cards needs no setter call. updateTime has no default
     * and stays null until set.
     */
    private List<InterestCard> interestCards = new ArrayList<InterestCard>();

    private Date updateTime;

    public List<InterestCard> getInterestCards() {
        return interestCards;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setInterestCards(List<InterestCard> interestCards) {
        this.interestCards = interestCards;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "UpdateInterestCardResponse [interestCards=" + interestCards
                + ", updateTime=" + updateTime + "]";
    }
}
