/*
 * Wraps one page of list results of any element type T, together with a flag for whether it is the
 * last page.
 */
package cn.synevel.community.dto.common;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PageList<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<T> list;
	/**
	 * Primitive, so an instance whose flag was never set reports false, meaning not the last page,
	 * rather than null.
	 */
	private boolean lastPage;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
