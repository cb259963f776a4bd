/*
 * Holds mutable static defaults: a numeric code and the base URL.
 */
package com.solsatec.beanyun.HttpRequest;

public class HttpBaseContent {

    public static int basecode = 0;
    public static String baseUrl = "https://iot-cloud.example";

}
