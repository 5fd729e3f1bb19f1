/*
 * Event carrying a repair order review: its id, star level and text content, all set at
 * construction.
 */
package cn.synevel.community.android.core.eventbus;

public class RepairingServiceReviewEvent {
    public int tid;
    public int level;//星级
    public String content;//内容
    public RepairingServiceReviewEvent(int tid, int level, String content){
        this.tid = tid;
        this.level = level;
        this.content = content;
    }
}
