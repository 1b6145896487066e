/*
 * Query filter bean holding a route id, a ticket id, a start date text and a count.
 */
package com.bellelia.wasu.zhdj.model;

/**
 * Filter of the route and ticket date queries. Fields left null are not sent.
 */
public class ProductDateFilter {
    /**
     * Boxed types rather than primitives, so an id that was never set stays null instead of
     * becoming 0.
     */
    private Long routeId;
    private Long ticketId;
    private String startDate;
    /**
     * num can only be set here; this class has no getter that reads it back.
     */
    private Integer num;

    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
