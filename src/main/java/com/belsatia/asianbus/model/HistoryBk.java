/*
 * Holder for one past booking as the history list shows it: its id, journey date, route ends and
 * ticket number, set once in the constructor and read through getters.
 */
package com.belsatia.asianbus.model;

public class HistoryBk {

    String id,jDate,routeFrom,routeTo,ticketNo;

    /**
     * One booking of the history list; every field stays text exactly as passed.
     */
    public HistoryBk(String id_, String jDate_, String routeFrom_, String routeTo_, String ticketNo_){
        id = id_;
        jDate = jDate_;
        routeFrom = routeFrom_;
        routeTo = routeTo_;
        ticketNo = ticketNo_;
    }

    /**
     * The booking's service id, which HistoryAdapter.getBookingId hands out by list position.
     */
    public String getId(){
        return  id;
    }
    public String getjDate(){
        return  jDate;
    }
    public String getRouteFrom(){
        return  routeFrom;
    }
    public String getRouteTo(){
        return  routeTo;
    }
    public String getTicketNo(){
        return  ticketNo;
    }
}
