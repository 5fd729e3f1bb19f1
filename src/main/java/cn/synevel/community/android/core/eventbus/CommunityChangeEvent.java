/*
 * Event object carrying the Community that changed, read through its public field.
 */
package cn.synevel.community.android.core.eventbus;

import cn.synevel.community.dto.Community;

public class CommunityChangeEvent {
    public Community community;

    public CommunityChangeEvent(Community community) {
        this.community = community;
    }
}
