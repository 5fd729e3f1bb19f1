/*
 * Returns one page of the user's comments, together with a flag saying whether this page is the
 * last.
 */
package cn.synevel.smartphonegw.dto.user;

import java.util.ArrayList;
import java.util.List;

public class MyCommentResponse {
  private List<MyComment> myComments = new ArrayList<MyComment>();
  /**
   * This defaults to false. Bean tools see it as the property lastPage because of the isLastPage
   * and setLastPage pair.
   */
  private boolean isLastPage;

  public List<MyComment> getMyComments() {
    return myComments;
  }

  public boolean isLastPage() {
    return isLastPage;
  }

  public void setMyComments(List<MyComment> myComments) {
    this.myComments = myComments;
  }

  public void setLastPage(boolean isLastPage) {
    this.isLastPage = isLastPage;
  }

  @Override
  public String toString() {
    return "MyCommentResponse [myComments=" + myComments + ", isLastPage=" + isLastPage + "]";
  }

}
