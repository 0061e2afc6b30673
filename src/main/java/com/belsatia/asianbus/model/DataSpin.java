package com.belsatia.asianbus.model;

public class DataSpin {String  srcdest;
    /**
     * Stores the given text as is, null included, with no trimming or checks.
     */
    public DataSpin(String srcdest_){
        srcdest = srcdest_;
    }

    public String getSrcdest() {
        return srcdest;
    }

    public void setSrcdest(String srcdest) {
        this.srcdest = srcdest;
    }

    // The spinner's ArrayAdapter shows each item by its text.
    @Override
    public String toString() {
        return srcdest;
    }
}
