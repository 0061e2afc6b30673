/*
 * Pairs a seat number with its price, both kept as strings and read back through getters.
 */
package com.belsatia.asianbus.model;

public class HistoryDtl {

    String seatno,price;

    public HistoryDtl(String seatno_, String price_){
        seatno = seatno_;
        price = price_;
    }

    public String getSeatno(){
        return  seatno;
    }
    public String getPrice(){
        return  price;
    }
}
