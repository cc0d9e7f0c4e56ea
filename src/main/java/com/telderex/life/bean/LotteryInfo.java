/*
 * Holds the state of one lottery draw for display: the prize, the winner image, whether drawing or
 * joining is allowed, a draw count, a win flag and a serial. There is no no-argument constructor,
 * so every instance comes from the six-argument one and the remaining fields are filled by
 * setters.
 */
package com.telderex.life.bean;

public class LotteryInfo {
    private String title;
    private String prizeId;
    private String prizeTitle;
    private String prizeImage;
    private String winnerImage;
    private boolean canDraw;
    private boolean canJoin;
    private int drawCount;

    private boolean isWin;
    private String serial;

    /**
     * Sets only six fields, and the argument order differs from the field order; title, for
     * example, is the fifth argument. After this, prizeId is null, canDraw, canJoin and hasPrize
     * are false, and drawCount is 0 until their setters run.
     */
    public LotteryInfo(String prizeTitle, String prizeImage, boolean isWin, String serial, String title,String winnerImage) {
        super();
        this.prizeTitle = prizeTitle;
        this.prizeImage = prizeImage;
        this.isWin = isWin;
        this.serial = serial;
        this.title = title;
        this.winnerImage = winnerImage;
    }

    public String getWinnerImage() {
        return winnerImage;
    }

    public void setWinnerImage(String winnerImage) {
        this.winnerImage = winnerImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCanDraw() {
        return canDraw;
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeTitle() {
        return prizeTitle;
    }

    public void setPrizeTitle(String prizeTitle) {
        this.prizeTitle = prizeTitle;
    }

    public String getPrizeImage() {
        return prizeImage;
    }

    public void setPrizeImage(String prizeImage) {
        this.prizeImage = prizeImage;
    }

    public boolean isCanJoin() {
        return canJoin;
    }

    public void setCanJoin(boolean canJoin) {
        this.canJoin = canJoin;
    }

    public boolean isIsWin() {
        return isWin;
    }

    public void setIsWin(boolean isWin) {
        this.isWin = isWin;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * hasPrize is stored apart from isWin, and nothing here keeps the two consistent.
     */
    private boolean hasPrize;

    public boolean isHasPrize() {
        return hasPrize;
    }

    public void setHasPrize(boolean hasPrize) {
        this.hasPrize = hasPrize;
    }
}
