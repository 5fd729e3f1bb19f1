/*
 * Wraps one page of Comment objects, with a flag marking whether it is the final page.
 */
package cn.synevel.smartphonegw.dto;

import java.util.List;

public class GetCommentsResponse {
	private boolean isLastPage;

	private List<Comment> comments;

	/**
	 * Under JavaBeans naming, isLastPage() and setLastPage() form the property "lastPage", not
	 * "isLastPage".
	 */
	public boolean isLastPage() {
		return isLastPage;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	@Override
	public String toString() {
		return "PromotionCommentsResponse [isLastPage=" + isLastPage
				+ ", comments=" + comments + "]";
	}
	
}
