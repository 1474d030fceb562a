/*
 * Carries a chain-list result with the same shape as CbdResultTotal: two int counters, an array of
 * letters and a list of LianSuoHotelResult entries. All are stored by reference.
 */
package cn.elritia.hotel.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 连锁酒店
 */
public class LianSuoHotelTotal implements Serializable {
    private static final long serialVersionUID = 1L;

    private int totalput;
    private int retmsg;
    private String[] letters;
    private List<LianSuoHotelResult> districts;

    public int getTotalput() {
        return totalput;
    }
    public void setTotalput(int totalput) {
        this.totalput = totalput;
    }
    public int getRetmsg() {
        return retmsg;
    }
    public void setRetmsg(int retmsg) {
        this.retmsg = retmsg;
    }
    /**
     * Returns the stored array itself, so a caller that edits it changes this object too.
     */
    public String[] getLetters() {
        return letters;
    }
    public void setLetters(String[] letters) {
        this.letters = letters;
    }
    public List<LianSuoHotelResult> getDistricts() {
        return districts;
    }
    public void setDistricts(List<LianSuoHotelResult> districts) {
        this.districts = districts;
    }    
}
