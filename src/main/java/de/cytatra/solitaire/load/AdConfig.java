/*
 * Holds one ad network's ids and type; Gson maps it to and from JSON.
 */
package de.cytatra.solitaire.load;

public class AdConfig {
    public String appId;
    public String interstitialId;
    public String bannerId;
    public String rewardId;
    public int adType;
}
