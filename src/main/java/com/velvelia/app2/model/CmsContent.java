/*
 * Serializable holder for content settings. Three permission values and a catalog are each kept as
 * a String beside a boolean Changed flag, while content has no flag. Setting a value never touches
 * its flag, so callers must set both.
 */
package com.velvelia.app2.model;

import java.io.Serializable;

public class CmsContent implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized copies readable after compatible changes,
	 * such as added fields.
	 */
	private static final long serialVersionUID = -2546611410988031593L;

	/**
	 * Kept as text rather than a boolean, and this class reads no meaning into the value.
	 */
	private String allowComment;
	/**
	 * False until setAllowCommentChanged is called, and the same holds for the other Changed
	 * flags.
	 */
	private boolean allowCommentChanged;
	private String allowPraise;
	private boolean allowPraiseChanged;
	private String allowShare;
	private boolean allowShareChanged;
	private String catalog;
	private boolean catalogChanged;
	private String content;
	
	public String getAllowComment() {
		return allowComment;
	}
	public void setAllowComment(String allowComment) {
		this.allowComment = allowComment;
	}
	public boolean isAllowCommentChanged() {
		return allowCommentChanged;
	}
	public void setAllowCommentChanged(boolean allowCommentChanged) {
		this.allowCommentChanged = allowCommentChanged;
	}
	public String getAllowPraise() {
		return allowPraise;
	}
	public void setAllowPraise(String allowPraise) {
		this.allowPraise = allowPraise;
	}
	public boolean isAllowPraiseChanged() {
		return allowPraiseChanged;
	}
	public void setAllowPraiseChanged(boolean allowPraiseChanged) {
		this.allowPraiseChanged = allowPraiseChanged;
	}
	public String getAllowShare() {
		return allowShare;
	}
	public void setAllowShare(String allowShare) {
		this.allowShare = allowShare;
	}
	public boolean isAllowShareChanged() {
		return allowShareChanged;
	}
	public void setAllowShareChanged(boolean allowShareChanged) {
		this.allowShareChanged = allowShareChanged;
	}
	public String getCatalog() {
		return catalog;
	}
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
	public boolean isCatalogChanged() {
		return catalogChanged;
	}
	public void setCatalogChanged(boolean catalogChanged) {
		this.catalogChanged = catalogChanged;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
