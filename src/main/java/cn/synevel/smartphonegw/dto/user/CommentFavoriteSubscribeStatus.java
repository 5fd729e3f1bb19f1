/*
 * Bundles the comment and favorite counts for one item with the caller's favorite and subscribe
 * state. Each state flag is paired with a nullable id, and a separate flag says whether
 * subscribing is allowed at all.
 */
package cn.synevel.smartphonegw.dto.user;

public class CommentFavoriteSubscribeStatus {
  private int commentCnt;
  private int favoriteCnt;

  /**
   * The accessors are named isFavorite and setFavorite, so bean-based tools see this property as
   * favorite rather than isFavorite. The same holds for isSubscribed, which maps to subscribed.
   */
  private boolean isFavorite;
  /**
   * This is a boxed Long, so it stays null when unset, unlike the int counts, which default to 0.
   */
  private Long favoriteId;

  private boolean canSubscribe;
  private boolean isSubscribed;
  private Long subscribeId;

  public Long getFavoriteId() {
    return favoriteId;
  }

  public Long getSubscribeId() {
    return subscribeId;
  }

  public void setFavoriteId(Long favoriteId) {
    this.favoriteId = favoriteId;
  }

  public void setSubscribeId(Long subscribeId) {
    this.subscribeId = subscribeId;
  }

  public int getCommentCnt() {
    return commentCnt;
  }

  public int getFavoriteCnt() {
    return favoriteCnt;
  }

  public boolean isFavorite() {
    return isFavorite;
  }

  public boolean isCanSubscribe() {
    return canSubscribe;
  }

  public boolean isSubscribed() {
    return isSubscribed;
  }

  public void setCommentCnt(int commentCnt) {
    this.commentCnt = commentCnt;
  }

  public void setFavoriteCnt(int favoriteCnt) {
    this.favoriteCnt = favoriteCnt;
  }

  public void setFavorite(boolean isFavorite) {
    this.isFavorite = isFavorite;
  }

  public void setCanSubscribe(boolean canSubscribe) {
    this.canSubscribe = canSubscribe;
  }

  public void setSubscribed(boolean isSubscribed) {
    this.isSubscribed = isSubscribed;
  }

  @Override
  public String toString() {
    return "CommentFavoriteSubscribeStatus [commentCnt=" + commentCnt + ", favoriteCnt=" + favoriteCnt + ", isFavorite="
        + isFavorite + ", favoriteId=" + favoriteId + ", canSubscribe=" + canSubscribe + ", isSubscribed="
        + isSubscribed + ", subscribeId=" + subscribeId + "]";
  }

}
