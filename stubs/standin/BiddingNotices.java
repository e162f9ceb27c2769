// Part of the ad network stand-ins: a splash ad that records the win or loss notice it is sent.
package standin;

public class BiddingNotices {
    public Double winPrice;
    public Double secondPrice;
    public Double lossWinPrice;
    public String lossWinner;

    public void sendWinNotice(double price, double secondPrice) {
        this.winPrice = price;
        this.secondPrice = secondPrice;
    }

    public void sendLossNotice(double winPrice, String winner) {
        this.lossWinPrice = winPrice;
        this.lossWinner = winner;
    }
}
