/*
 * Holds a status code, a message and an untyped data payload.
 */
package com.velvelia.app2.model;

public class XiaMenResponse {
    private int status;
    private String msg;
    private Object data;
}
