/*
 * Holds the shared ids for the crypto tracker and logs interfaces: their root ids and the sprite
 * ids of each header and sub-panel.
 */
package unnamed;

public class CryptoInterfaceIds {
    public static final int CRYPTO_TRACKER_ID = 90000;
    public static final int CRYPTO_LOGS_ID = 91000;
    public static final int TRACKER_HEADER_ID = 2231;
    public static final int LOGS_HEADER_ID = 2233;
    public static final int TRACKER_SUB_ID = 2232;
    public static final int LOGS_SUB_ID = 2234;
}
