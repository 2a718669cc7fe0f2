package unnamed;

/**
 * What the player wears, as the server would set it.
 */
public class Equipment {
    /**
     * -1 means no weapon.
     */
    public static int weaponId = -1;
}
