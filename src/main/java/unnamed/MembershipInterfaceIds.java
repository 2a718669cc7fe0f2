/*
 * Sprite and interface ids shared by MembershipInterface and MembershipAltInterface. Each screen
 * passes selectButtonSpriteB before selectButtonSpriteA to its buttons.
 */
package unnamed;

public class MembershipInterfaceIds {
    public static final int headerSpriteId = 2245;
    public static final int benefitsSpriteId = 2242;
    public static final int rankSpriteIdA = 2243;
    public static final int rankSpriteIdB = 2244;
    public static final int selectButtonSpriteA = 2240;
    public static final int selectButtonSpriteB = 2241;
    public static final int membershipInterfaceId = 84000;
    public static final int membershipAltInterfaceId = 76070;
}
