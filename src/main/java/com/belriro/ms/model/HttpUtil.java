/*
 * Declares no fields or methods, so it adds no behaviour.
 */
package com.belriro.ms.model;

public class HttpUtil {
}
