/*
 * Stand-in for the AS client's login bean (the maker's own library, not served):
 * what a logged-in ticket keeps in the cache.
 */
package com.ralvalor.rcs.as.memcache.bean;

import java.io.Serializable;

public class CacheLoginBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ecCode;
	private String ticket;
	private long ticketPeriod;
	private String userIdentify;

	public void setEcCode(String ecCode) {
		this.ecCode = ecCode;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setTicketPeriod(long ticketPeriod) {
		this.ticketPeriod = ticketPeriod;
	}

	public void setUserIdentify(String userIdentify) {
		this.userIdentify = userIdentify;
	}
}
