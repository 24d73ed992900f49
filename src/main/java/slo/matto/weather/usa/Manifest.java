/*
 * Exposes one permission name string as a constant on a nested permission class.
 */
package slo.matto.weather.usa;

public final class Manifest {
    public static final class permission
     { public static final String C2D_MESSAGE = "slo.matto.weather.usa.permission.C2D_MESSAGE";
     }
}
