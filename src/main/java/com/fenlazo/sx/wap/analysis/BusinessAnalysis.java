/*
 * Declares an empty class with no fields or methods.
 */
package com.fenlazo.sx.wap.analysis;

public class BusinessAnalysis {

}
