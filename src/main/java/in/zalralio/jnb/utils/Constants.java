/*
 * Holds process-wide latitude and longitude as boxed Doubles, both starting at 0.0.
 */
package in.zalralio.jnb.utils;

public class Constants {

    public static Double latitude=0.0, longitude=0.0;
}
