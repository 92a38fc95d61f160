/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package ball.crystal.crystalball;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "magic.crystal.permission.C2D_MESSAGE";
  }
}
