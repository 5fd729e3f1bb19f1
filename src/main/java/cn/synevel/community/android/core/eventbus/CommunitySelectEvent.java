/*
 * Event object carrying the Community a user selected, exposed as a public field.
 */
package cn.synevel.community.android.core.eventbus;

import cn.synevel.community.dto.Community;

public class CommunitySelectEvent {
    public Community community;

    public CommunitySelectEvent(Community community) {
        this.community = community;
    }
}
