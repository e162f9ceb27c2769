// Stand-in for the ks (kuaishou) ad SDK's splash ad: a plain ad object that records the win or loss notice it is sent.
package com.kwad.sdk.api;

public class KsSplashScreenAd {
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
