/*
 * Declares an empty class with no fields or methods.
 */
package com.velvelia.app2.adapter;

public class Imageadapter {

}
