/*
 * JPA entity for CSM_VisitorLocus, one recorded visit of a Visitor: its IP and place, the page
 * visited, where the visitor came from and when. The page, keyword, search engine and referrer are
 * each held as lazy many-to-one links to their own lookup tables (VisitorLocusURL,
 * VisitorLocusKeyword, VisitorLocusSearchEngine, VisitorSource), so repeated values can share one
 * row.
 */
package cn.com.midelia.csm.model.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 访客的一次访问轨迹
 */
@Entity
@Table(name = "CSM_VisitorLocus")
public class VisitorLocus implements Serializable {
	private static final long serialVersionUID = -8779284601834052947L;

	@Id
	@GeneratedValue
	private Integer id;// 主键

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "VisitorID")
	private Visitor visitor;// 访客

	private String ip;// 访客IP

	private String location;// IP所在地

	/**
	 * Lazily loaded and optional by JPA default; any of these four links may be null, e.g. a
	 * direct visit with no search engine leaves keyword and searchEngine unset.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "KeywordID")
	private VisitorLocusKeyword keyword;// 搜索关键词

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PageUrlID")
	private VisitorLocusURL pageUrl;// 访问页面

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SearchEngineID")
	private VisitorLocusSearchEngine searchEngine;// 搜索引擎

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "SourceID")
	private VisitorSource source;// 来源网址

	/**
	 * TIMESTAMP keeps both date and time of day, unlike a DATE mapping.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date visitDate;// 访问时间

	/**
	 * Soft-delete flag, false by default; rows stay in the table when it is set.
	 */
	private boolean deleted;// 是否已删除

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Visitor getVisitor() {
		return visitor;
	}

	public void setVisitor(Visitor visitor) {
		this.visitor = visitor;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public VisitorLocusKeyword getKeyword() {
		return keyword;
	}

	public void setKeyword(VisitorLocusKeyword keyword) {
		this.keyword = keyword;
	}

	public VisitorLocusURL getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(VisitorLocusURL pageUrl) {
		this.pageUrl = pageUrl;
	}

	public VisitorLocusSearchEngine getSearchEngine() {
		return searchEngine;
	}

	public void setSearchEngine(VisitorLocusSearchEngine searchEngine) {
		this.searchEngine = searchEngine;
	}

	public Date getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(Date visitDate) {
		this.visitDate = visitDate;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * These accessors map the SourceID link declared with the other three lookups above.
	 */
	public VisitorSource getSource() {
		return source;
	}

	public void setSource(VisitorSource source) {
		this.source = source;
	}
}
